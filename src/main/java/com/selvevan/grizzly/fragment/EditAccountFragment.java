/*
 * Shows the account settings layout on SettingsViewModel and passes on those activity results that
 * come with data.
 */
package com.selvevan.grizzly.fragment;

import android.content.Intent;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.EmptyBinding;
import com.selvevan.grizzly.viewmodel.SettingsViewModel;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * Edit profile section: account (Facebook/Instagram, e-mail, password, help, legal, cache).
 */
public class EditAccountFragment extends BaseFragment<EmptyBinding, SettingsViewModel> {

    public static EditAccountFragment newInstance() {
        return new EditAccountFragment();
    }

    @Override
    public ViewModelBindingConfig<SettingsViewModel> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.fragment_edit_account, SettingsViewModel.class, BR.viewModel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is dropped here, so handleActivityResult only ever receives
        // non-null data; a cancelled result that still carries an Intent does reach it.
        if (data != null) {
            getViewModel().handleActivityResult(requestCode, resultCode, data);
        }
    }
}
