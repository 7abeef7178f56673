/*
 * Abstract binding base that only adds a click listener field for subclasses and passes its
 * constructor arguments to ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ClickableBinding extends ViewDataBinding {
    protected View.OnClickListener clickListener;

    protected ClickableBinding(Object component, View view, int fieldCount) {
        super(component, view, fieldCount);
    }
}
