/*
 * Binds activity_email_settings to ChangeEmailViewModel; the only input it passes is whether to
 * show the password field, as a boolean extra.
 */
package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.ContactBinding;
import com.selvevan.grizzly.viewmodel.ChangeEmailViewModel;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * Changes the account's e-mail; the password field shows only for accounts that have one.
 */
public class EmailSettingsActivity extends BaseViewModelActivity<ContactBinding, ChangeEmailViewModel> {

    public static Intent newIntent(Context context, boolean showPasswordField) {
        // The caller decides: pass false for an account without a password so the field stays
        // hidden. The key must match the one the view model reads.
        return new Intent(context, EmailSettingsActivity.class).putExtra("extra_show_password_field", showPasswordField);
    }

    @Override
    public ViewModelBindingConfig<ChangeEmailViewModel> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_email_settings, ChangeEmailViewModel.class, BR.viewModel);
    }
}
