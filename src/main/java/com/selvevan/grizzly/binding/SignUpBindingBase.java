/*
 * Abstract binding base that holds an included toolbar binding and a ViewFlipper from the subclass
 * constructor, together with a bindable SignUpViewModel field that subclasses set.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.viewmodel.SignUpViewModel;

public abstract class SignUpBindingBase extends ViewDataBinding {
    @NonNull
    public final ToolbarBinding4 toolbar;
    @NonNull
    public final ViewFlipper viewFlipper;

    @Bindable
    protected SignUpViewModel viewModel;

    protected SignUpBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ToolbarBinding4 toolbar,
        ViewFlipper viewFlipper) {
        super( _bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
            this.viewFlipper = viewFlipper;
    }
}
