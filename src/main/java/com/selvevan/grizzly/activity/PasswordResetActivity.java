/*
 * Hosts the password-reset form. The activity only builds its Intent, which carries no extras, and
 * binds PasswordResetFragment to the activity_password_reset layout as viewModel, which handles
 * the request.
 */
package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.PasswordResetBinding;
import com.selvevan.grizzly.viewmodel.PasswordResetFragment;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * Asks for the e-mail a password-reset mail goes to.
 */
public class PasswordResetActivity extends BaseViewModelActivity<PasswordResetBinding, PasswordResetFragment> {

    /**
     * No extras: the e-mail is typed on the screen.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, PasswordResetActivity.class);
    }

    @Override
    public ViewModelBindingConfig<PasswordResetFragment> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_password_reset, PasswordResetFragment.class, BR.viewModel);
    }
}
