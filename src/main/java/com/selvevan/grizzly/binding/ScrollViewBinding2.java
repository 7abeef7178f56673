/*
 * Abstract data-binding base for layouts rooted in a ScrollView. It passes the binding component,
 * root view and observable-slot count to ViewDataBinding and exposes the scroll view.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ScrollViewBinding2
extends ViewDataBinding {


    public final ScrollView scrollView;

    protected ScrollViewBinding2(Object object, View view, int localFieldCount, ScrollView scrollView, TextView textView) {
        super(object, view, localFieldCount);
        this.scrollView = scrollView;
    }
}
