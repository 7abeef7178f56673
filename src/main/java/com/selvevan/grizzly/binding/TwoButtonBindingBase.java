/*
 * Abstract data-binding base for a layout with two buttons, exposed as public final fields that
 * the constructor assigns once, in argument order.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TwoButtonBindingBase extends ViewDataBinding {
    @NonNull
    public final Button firstButton;
    
    @NonNull
    public final Button secondButton;
    
    protected TwoButtonBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, Button firstButton, Button secondButton) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }
}
