/*
 * Declares how the sign-up screen is started and wired: createIntent builds a plain launch intent,
 * and the binding config pairs layout activity_sign_up with SignUpViewModel, set on the layout's
 * viewModel variable.
 */
package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.SignUpBindingBase;
import com.selvevan.grizzly.viewmodel.SignUpViewModel;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * E-mail sign-up in two steps; finishes with RESULT_OK once the account exists.
 */
public class SignUpActivity extends BaseViewModelActivity<SignUpBindingBase, SignUpViewModel> {

    /**
     * Carries no extras, so the caller passes nothing to the screen.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SignUpActivity.class);
    }

    @Override
    public ViewModelBindingConfig<SignUpViewModel> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_sign_up, SignUpViewModel.class, BR.viewModel);
    }
}
