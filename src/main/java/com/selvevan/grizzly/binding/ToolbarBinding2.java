/*
 * Abstract binding that exposes a single androidx Toolbar passed to its constructor;
 * ToolbarOnlyBinding is one subclass that supplies it.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding2 extends ViewDataBinding {

    public final Toolbar toolbar;

    protected ToolbarBinding2(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

}
