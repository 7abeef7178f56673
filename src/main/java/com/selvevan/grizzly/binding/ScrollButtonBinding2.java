/*
 * Abstract data-binding base that keeps a ScrollView and an AppCompatButton from the subclass,
 * plus a click listener field that subclasses assign.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollButtonBinding2 extends ViewDataBinding {
    public final ScrollView scrollView;
    public final AppCompatButton submitButton;

    /**
     * Starts null; only subclasses assign it.
     */
    protected View.OnClickListener mCallback;

    protected ScrollButtonBinding2(Object component, View view, int localFieldCount,
            ScrollView scrollView, AppCompatButton submitButton) {
        super(component, view, localFieldCount);
        this.scrollView = scrollView;
        this.submitButton = submitButton;
    }
}
