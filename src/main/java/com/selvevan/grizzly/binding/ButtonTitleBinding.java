/*
 * Abstract data-binding holder that exposes a button and a title text view, both found by the
 * subclass and passed to the constructor, as public final fields.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonTitleBinding extends ViewDataBinding {
    public final Button button;
    public final TextView titleView;

    protected ButtonTitleBinding(final Object o, final View view, final int n, final Button button, final TextView titleView) {
        super(o, view, n);
        this.button = button;
        this.titleView = titleView;
    }
}
