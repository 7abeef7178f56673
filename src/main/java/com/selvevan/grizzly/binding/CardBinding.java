/*
 * Abstract base that holds a ProfileVerificationFragment for subclasses and passes the binding
 * component, root view and local field count straight to ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.viewmodel.ProfileVerificationFragment;

public abstract class CardBinding extends ViewDataBinding {


    protected ProfileVerificationFragment viewModel;

    protected CardBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount
        );
    }

}
