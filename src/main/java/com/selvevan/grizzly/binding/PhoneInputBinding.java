/*
 * Abstract base for a phone-entry screen. It exposes the country picker, the phone input field and
 * a StatefulLayout as public views, and holds a PhoneEntryViewModel and a SubmitListener host for
 * subclasses to bind. The constructor keeps those three views and forwards the component, root and
 * local field count to ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;
import com.selvevan.grizzly.activity.SubmitListener;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.PhoneEntryViewModel;

public abstract class PhoneInputBinding extends ViewDataBinding {
    public final CountryCodePicker countryPicker;
    public final TextInputEditText phoneInput;
    public final StatefulLayout stateLayout;



    protected PhoneEntryViewModel viewModel;

    protected SubmitListener host;

    protected PhoneInputBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CountryCodePicker countryPicker
        , TextInputEditText phoneInput
        , StatefulLayout stateLayout
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.countryPicker = countryPicker;
        this.phoneInput = phoneInput;
        this.stateLayout = stateLayout;
    }

}
