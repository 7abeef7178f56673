/*
 * Abstract binding base that holds a bindable PhotoFilterOption view model for subclasses and
 * forwards its constructor arguments to ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.photofilter.PhotoFilterOption;

public abstract class PhotoFilterOptionBindingBase extends ViewDataBinding {

    @Bindable
    protected PhotoFilterOption viewModel;

    protected PhotoFilterOptionBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);

    }
}
