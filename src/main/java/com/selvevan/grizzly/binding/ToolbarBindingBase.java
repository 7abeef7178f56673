/*
 * Abstract data-binding base that exposes an included toolbar binding as a public final field,
 * plus a password view model held for subclasses to bind.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.viewmodel.PasswordViewModel;

public abstract class ToolbarBindingBase extends ViewDataBinding {
    @NonNull
    public final ToolbarBinding4 toolbar;
    
    protected PasswordViewModel mViewModel;
    
    protected ToolbarBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, ToolbarBinding4 toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
    }
}
