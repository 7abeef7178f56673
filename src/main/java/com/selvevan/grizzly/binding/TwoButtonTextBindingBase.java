/*
 * Abstract data-binding base for a layout with two buttons and a TextView, each exposed as a
 * public final field that the constructor assigns once; it declares no variables itself.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TwoButtonTextBindingBase extends ViewDataBinding {
    @NonNull
    public final Button firstButton;
    
    @NonNull
    public final Button secondButton;
    
    @NonNull
    public final TextView textView;
    
    protected TwoButtonTextBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, Button firstButton, Button secondButton, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.textView = textView;
    }
}
