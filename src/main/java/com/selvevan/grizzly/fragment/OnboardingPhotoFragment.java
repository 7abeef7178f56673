/*
 * Binds the photo onboarding layout to PhotoPickerViewModel and forwards both activity results and
 * permission results, so the steps the view model starts come back to it.
 */
package com.selvevan.grizzly.fragment;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.ProfileBinding2;
import com.selvevan.grizzly.viewmodel.PhotoPickerViewModel;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;
import cz.kinst.jakub.viewmodelbinding.ViewModelFragment;

/**
 * Onboarding step: add a profile photo (pick, crop, upload).
 */
public class OnboardingPhotoFragment extends ViewModelFragment<ProfileBinding2, PhotoPickerViewModel> {

    public static OnboardingPhotoFragment newInstance() {
        return new OnboardingPhotoFragment();
    }

    @Override
    public ViewModelBindingConfig<PhotoPickerViewModel> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.fragment_onboarding_photo, PhotoPickerViewModel.class, BR.viewModel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, cancelled ones and null data included; filtering is left to
        // the view model.
        getViewModel().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results take the same route, with all request codes.
        getViewModel().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
