/*
 * Abstract binding base that exposes a layout's scroll view and text view as public final fields,
 * plus a protected title for subclasses to bind.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextScrollBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final android.widget.TextView textView;
    protected String title;

    protected TextScrollBinding(Object DataBindingUtil, View child, int variableCount
            , android.widget.ScrollView scrollView
            , android.widget.TextView textView
    ) {
        // variableCount is passed on as the ViewDataBinding base's count of observable slots.
        super(DataBindingUtil, child, variableCount);
        this.scrollView = scrollView;
        this.textView = textView;
    }
}
