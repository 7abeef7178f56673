/*
 * Hosts the verification flow, which lives in ProfileVerificationViewModel, and passes it the two
 * system callbacks it needs: activity results and runtime permission results. Both are forwarded
 * unfiltered after the base class has seen them, so the view model owns the request codes.
 */
package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.StatefulContentBinding;
import com.selvevan.grizzly.viewmodel.ProfileVerificationViewModel;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * Photo verification: copy the sample pose, take a photo, submit; finishes with RESULT_OK once submitted.
 */
public class ProfileVerificationActivity extends BaseViewModelActivity<StatefulContentBinding, ProfileVerificationViewModel> {

    public static Intent newIntent(Context context) {
        return new Intent(context, ProfileVerificationActivity.class);
    }

    @Override
    public ViewModelBindingConfig<ProfileVerificationViewModel> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_profile_verification, ProfileVerificationViewModel.class, BR.viewModel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getViewModel().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the view model would never see permission answers delivered to
        // this activity.
        getViewModel().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
