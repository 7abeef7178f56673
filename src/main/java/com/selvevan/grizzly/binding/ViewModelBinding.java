/*
 * Abstract binding with no exposed views that keeps a protected EditProfileViewModel slot for
 * subclasses to set and read.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.viewmodel.EditProfileViewModel;

public abstract class ViewModelBinding extends ViewDataBinding {

    protected EditProfileViewModel mViewModel;

    protected ViewModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
