/*
 * Binds the privacy layout to PrivacySettingsFragment, hands it the host activity as its
 * FragmentNavigator, and passes permission results to its onPermissionsResult.
 */
package com.selvevan.grizzly.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.SwitchItemBinding;
import com.selvevan.grizzly.callback.FragmentNavigator;
import com.selvevan.grizzly.viewmodel.PrivacySettingsFragment;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * Edit profile section: privacy (hide age/distance/seen, invisible mode, fingerprint lock, notifications,
 * delete account).
 */
public class EditPrivacyFragment extends BaseFragment<SwitchItemBinding, PrivacySettingsFragment> {

    public static EditPrivacyFragment newInstance() {
        return new EditPrivacyFragment();
    }

    @Override
    public ViewModelBindingConfig<PrivacySettingsFragment> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.fragment_edit_privacy, PrivacySettingsFragment.class, BR.viewModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement FragmentNavigator, or this cast throws
        // ClassCastException while the fragment is created; requireActivity succeeds here because
        // onCreate runs after the fragment is attached.
        getViewModel().setNavigator((FragmentNavigator) requireActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every request code is passed on; telling its own requests apart is left to the view
        // model.
        getViewModel().onPermissionsResult(requestCode, permissions, grantResults);
    }
}
