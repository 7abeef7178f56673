/*
 * Abstract data-binding holder for a layout with a scroll view and one button. It keeps a
 * protected click listener that subclasses set and apply.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollButtonBinding extends ViewDataBinding {
    public final AppCompatButton button;
    protected View.OnClickListener clickListener;
    public final ScrollView scrollView;

    protected ScrollButtonBinding(final Object o, final View view, final int n, final ScrollView scrollView, final AppCompatButton button) {
        super(o, view, n);
        this.scrollView = scrollView;
        this.button = button;
    }
}
