/*
 * Abstract view binding base for screens with an included toolbar binding and a SignInFragment
 * view model. SignInBinding extends it and stores its view model here.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.viewmodel.SignInFragment;

public abstract class BaseBindingWithToolbar extends ViewDataBinding {
    public final ToolbarBinding4 toolbar;
    protected SignInFragment viewModel;

    protected BaseBindingWithToolbar(Object bindingComponent, View root, int localFieldCount, ToolbarBinding4 toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
    }
}
