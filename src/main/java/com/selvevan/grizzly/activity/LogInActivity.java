/*
 * Hosts the sign-in screen, with all form logic in SignInFragment, which is bound to the
 * activity_log_in layout as viewModel. Results of activities started from this screen are passed
 * on to the view model, so it owns whatever request codes it uses.
 */
package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.BaseBindingWithToolbar;
import com.selvevan.grizzly.viewmodel.SignInFragment;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * E-mail sign-in; finishes with RESULT_OK and the extras "has_photo" and "verified".
 */
public class LogInActivity extends BaseViewModelActivity<BaseBindingWithToolbar, SignInFragment> {

    public static Intent createIntent(Context context) {
        return new Intent(context, LogInActivity.class);
    }

    @Override
    public ViewModelBindingConfig<SignInFragment> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_log_in, SignInFragment.class, BR.viewModel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called after super, so the base class sees the result first; every result is forwarded,
        // whatever its request code.
        getViewModel().forwardActivityResult(requestCode, resultCode, data);
    }
}
