/*
 * Hosts the onboarding steps in a frame and acts as their Refreshable host. The three callbacks
 * onPermissionGranted, proceed and dismiss all advance the view model with goToNextPage, so every
 * step ends the same way. The has_photo and verified flags from createIntent travel with the
 * launch Intent.
 */
package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.FrameBinding;
import com.selvevan.grizzly.callback.Refreshable;
import com.selvevan.grizzly.viewmodel.OnboardingFragment;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * Onboarding after sign-in or sign-up: location permission, then a photo, then verification, each step
 * only while it is missing; then the main screen.
 */
public class OnboardingActivity extends BaseViewModelActivity<FrameBinding, OnboardingFragment> implements Refreshable {

    public static Intent createIntent(Context context, boolean hasPhoto, boolean verified) {
        return new Intent(context, OnboardingActivity.class)
                .putExtra("has_photo", hasPhoto)
                .putExtra("verified", verified);
    }

    @Override
    public ViewModelBindingConfig<OnboardingFragment> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_onboarding, OnboardingFragment.class, BR.viewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation from saved state, which leaves whatever the system restores in the
        // frame instead of showing the page a second time.
        if (savedInstanceState == null) {
            getViewModel().showCurrentPage();
        }
    }

    @Override
    public void onPermissionGranted() {
        // A granted permission counts as finishing the step.
        getViewModel().goToNextPage();
    }

    @Override
    public void proceed() {
        getViewModel().goToNextPage();
    }

    @Override
    public void dismiss() {
        getViewModel().goToNextPage();
    }
}
