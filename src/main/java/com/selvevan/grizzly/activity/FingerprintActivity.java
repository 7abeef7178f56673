/*
 * Covers the app with the fingerprint lock screen and holds the rule for when it appears: base
 * screens call isLockDue on resume and start this activity when it returns true. The view model
 * drives authentication and reports back through setAuthenticated and the MessageActions calls,
 * which write to one subtitle view or toggle the fingerprint image. Back then either returns
 * RESULT_OK or closes the app's screens.
 */
package com.selvevan.grizzly.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.ItemInfoBinding;
import com.selvevan.grizzly.callback.MessageActions;
import com.selvevan.grizzly.utility.AppPreferences;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.viewmodel.ItemInfoViewModel;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * The fingerprint lock: unlock with a fingerprint or the device credential. Back without unlocking leaves
 * the app.
 */
public class FingerprintActivity extends BaseViewModelActivity<ItemInfoBinding, ItemInfoViewModel> implements MessageActions {

    /** With the lock on, it asks again when the app was away (no screen of it shown) for longer than this. */
    static final long LOCK_AFTER_MS = 60_000;

    /**
     * Starts false, and only setAuthenticated changes it, so back exits until then.
     */
    private boolean authenticated;

    public static Intent newIntent(Context context) {
        return new Intent(context, FingerprintActivity.class);
    }

    /**
     * Whether the screen coming up must be covered by the lock: the lock is on (privacy settings), the user is
     * signed in, and the app was last seen unlocked (the fingerprint timestamp: the last unlock, or the last time a
     * screen left while unlocked) longer ago than {@link #LOCK_AFTER_MS}.
     */
    static boolean isLockDue(Activity screen) {
        AppPreferences store = SessionManager.getInstance().getStore();
        // This screen is excluded so that its own onResume in the base class does not start a
        // second lock on top of itself. For example, with the last stamp at t, a resume at t +
        // 50000 ms gives 50000, which is not over 60000, so there is no lock; at t + 90000 ms the
        // screen locks.
        return !(screen instanceof FingerprintActivity) && store.isFingerprintEnabled() && SessionManager.getInstance().isLoggedIn()
                && System.currentTimeMillis() - store.getFingerprintTimestamp() > LOCK_AFTER_MS;
    }

    @Override
    public ViewModelBindingConfig<ItemInfoViewModel> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_fingerprint, ItemInfoViewModel.class, BR.viewModel);
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    @Override
    public void onBackPressed() {
        if (authenticated) {
            setResult(RESULT_OK);
            super.onBackPressed();
        } else {
            // finishAffinity closes this activity and the activities below it in the task that
            // share its affinity, so the screens underneath cannot be reached.
            finishAffinity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getViewModel().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getViewModel().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showError(String error) {
        getBinding().subtitleText.setText(error);
    }

    @Override
    public void showHint(String hint) {
        getBinding().subtitleText.setText(hint);
    }

    @Override
    public void showSuccess() {
        getBinding().subtitleText.setText(R.string.fingerprint_success);
    }

    @Override
    public void clearMessage() {
        // Null text leaves the subtitle empty.
        getBinding().subtitleText.setText(null);
    }

    @Override
    public void setFingerprintVisible(boolean visible) {
        getBinding().imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
