/*
 * Signed-out entry screen bound to LoginFragment. onCreate turns two phrases in the terms line
 * into tappable links that call the view model, and results of activities started from here are
 * passed on to the view model's onActivityResult.
 */
package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.WelcomeBinding;
import com.selvevan.grizzly.viewmodel.LoginFragment;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * The signed-out start: log in, sign up, phone sign-up, Facebook, privacy and terms.
 */
public class WelcomeActivity extends BaseViewModelActivity<WelcomeBinding, LoginFragment> {

    public static Intent newIntent(Context context) {
        return new Intent(context, WelcomeActivity.class);
    }

    @Override
    public ViewModelBindingConfig<LoginFragment> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_welcome, LoginFragment.class, BR.viewModel);
    }

    /** "Terms" and "Privacy Policy" in the line under the buttons open those pages. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the text the layout already holds; the link phrases must appear in it literally,
        // with the same case.
        String text = getBinding().termsView.getText().toString();
        SpannableString spannable = new SpannableString(text);
        // Only the first occurrence of each phrase becomes a link.
        link(spannable, text, getString(R.string.welcome_terms_link), () -> getViewModel().openTerms());
        link(spannable, text, getString(R.string.welcome_privacy_link), () -> getViewModel().openPrivacyPolicy());
        getBinding().termsView.setText(spannable);
        // Without LinkMovementMethod the TextView does not dispatch taps to ClickableSpan, so the
        // links would not react.
        getBinding().termsView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void link(SpannableString spannable, String text, String word, Runnable action) {
        int start = text.indexOf(word);
        if (start < 0) {
            return;
        }
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                action.run();
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, so the base activity handles the result first and the view model
        // sees every result, whatever its request code.
        getViewModel().onActivityResult(requestCode, resultCode, data);
    }
}
