/*
 * Binds the location onboarding layout to PermissionFragment, extending the library's
 * ViewModelFragment directly rather than BaseFragment, and hands permission results to the view
 * model.
 */
package com.selvevan.grizzly.fragment;

import androidx.annotation.NonNull;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.ViewModelBindingBase;
import com.selvevan.grizzly.viewmodel.PermissionFragment;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;
import cz.kinst.jakub.viewmodelbinding.ViewModelFragment;

/**
 * Onboarding step: asks for the location permission.
 */
public class OnboardingLocationFragment extends ViewModelFragment<ViewModelBindingBase, PermissionFragment> {

    public static OnboardingLocationFragment newInstance() {
        return new OnboardingLocationFragment();
    }

    @Override
    public ViewModelBindingConfig<PermissionFragment> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.fragment_onboarding_location, PermissionFragment.class, BR.viewModel);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super runs first; the view model then receives every request code, not only its own.
        getViewModel().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
