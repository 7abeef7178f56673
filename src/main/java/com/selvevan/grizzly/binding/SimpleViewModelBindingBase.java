/*
 * Abstract data-binding base that declares no views, only a protected snap message item for
 * subclass layouts to bind from. Its constructor just passes its arguments to ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.chat.item.SnapMessageItem;

public abstract class SimpleViewModelBindingBase extends ViewDataBinding {
    protected SnapMessageItem viewModel;
    
    protected SimpleViewModelBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
