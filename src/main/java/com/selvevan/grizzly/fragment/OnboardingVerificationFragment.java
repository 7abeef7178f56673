/*
 * Binds the verification onboarding layout to ProfileVerificationFragment and sends activity
 * results to it.
 */
package com.selvevan.grizzly.fragment;

import android.content.Intent;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.CardBinding;
import com.selvevan.grizzly.viewmodel.ProfileVerificationFragment;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;
import cz.kinst.jakub.viewmodelbinding.ViewModelFragment;

/**
 * Onboarding step: profile verification.
 */
public class OnboardingVerificationFragment extends ViewModelFragment<CardBinding, ProfileVerificationFragment> {

    public static OnboardingVerificationFragment newInstance() {
        return new OnboardingVerificationFragment();
    }

    @Override
    public ViewModelBindingConfig<ProfileVerificationFragment> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.fragment_onboarding_verification, ProfileVerificationFragment.class, BR.viewModel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code and result code reaches onVerificationResult, as do null data and
        // cancelled results, so that method has to check which request it is answering.
        getViewModel().onVerificationResult(requestCode, resultCode, data);
    }
}
