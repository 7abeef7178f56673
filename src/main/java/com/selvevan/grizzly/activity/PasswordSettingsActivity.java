/*
 * Hosts the password settings screen. The activity only builds a plain Intent and binds
 * PasswordViewModel to the activity_password_settings layout as viewModel, where both actions are
 * handled.
 */
package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.ToolbarBindingBase;
import com.selvevan.grizzly.viewmodel.PasswordViewModel;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * Changes the password of the signed-in account, or sends a reset mail.
 */
public class PasswordSettingsActivity extends BaseViewModelActivity<ToolbarBindingBase, PasswordViewModel> {

    /**
     * No extras: the screen works on the account that is signed in.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, PasswordSettingsActivity.class);
    }

    @Override
    public ViewModelBindingConfig<PasswordViewModel> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_password_settings, PasswordViewModel.class, BR.viewModel);
    }
}
