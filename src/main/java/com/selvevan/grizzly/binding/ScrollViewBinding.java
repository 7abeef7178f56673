/*
 * Abstract binding that exposes the root ScrollView. The TextView handed to the constructor is not
 * stored, so a subclass that needs it must keep its own reference.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ScrollViewBinding extends ViewDataBinding {

    public final ScrollView scrollView;

    protected ScrollViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ScrollView scrollView, TextView textView1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
    }

}
