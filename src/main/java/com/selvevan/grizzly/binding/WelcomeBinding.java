/*
 * Abstract base for the welcome layout, storing a LoginFragment model and five views: three
 * Buttons plus the titleView and termsView TextViews. WelcomeScreenBinding extends it and wires
 * click listeners and visibility onto these fields.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.viewmodel.LoginFragment;

public abstract class WelcomeBinding extends ViewDataBinding {

    /**
     * This field is set by WelcomeScreenBinding.setViewModel and read at click time, so a click
     * while it is null does nothing.
     */
    protected LoginFragment mViewModel;
    public final Button acceptButton;
    public final Button cancelButton;
    public final TextView titleView;
    public final Button nextButton;
    public final TextView termsView;

    protected WelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount, Button acceptButton,
                          Button cancelButton, TextView titleView, ImageView imageView, ImageView logo, Button nextButton, TextView title, TextView termsView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acceptButton = acceptButton;
        this.cancelButton = cancelButton;
        this.titleView = titleView;
        this.nextButton = nextButton;
        this.termsView = termsView;
    }

}
