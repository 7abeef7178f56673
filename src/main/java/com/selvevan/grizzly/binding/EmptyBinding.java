/*
 * Abstract data-binding base that exposes no views and keeps only a SettingsViewModel field for
 * subclasses, passing construction straight to ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.viewmodel.SettingsViewModel;

public abstract class EmptyBinding extends ViewDataBinding {

    protected SettingsViewModel viewModel;

    protected EmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
                             ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
