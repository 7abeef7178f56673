/*
 * Abstract data-binding base that declares no views, only a protected permission view model for
 * subclass layouts to bind from.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.viewmodel.PermissionFragment;

public abstract class ViewModelBindingBase extends ViewDataBinding {
    protected PermissionFragment mViewModel;
    
    protected ViewModelBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
