/*
 * Confirms the user with a fingerprint, with the device lock screen credential as fallback. On
 * Android M and later, onResume checks permission, then initFingerprint checks the secure lock
 * screen, hardware and enrolled fingerprints and builds a user-authenticated AES key in the
 * Android key store plus an encrypting cipher. The cipher is wrapped in a CryptoObject that the
 * auth callback listens with; older versions complete at once. Sensor callbacks are re-posted to
 * the UI thread and shown through the activity's MessageActions. Success records a timestamp,
 * marks the FingerprintActivity authenticated and leaves the screen.
 */
package com.selvevan.grizzly.viewmodel;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.FingerprintActivity;
import com.selvevan.grizzly.binding.ItemInfoBinding;
import com.selvevan.grizzly.callback.MessageActions;
import com.selvevan.grizzly.utility.FingerprintAuthCallback;
import com.selvevan.grizzly.utility.PermissionUtils;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.utility.AnalyticsTracker;

import cz.kinst.jakub.viewmodelbinding.ViewModel;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class ItemInfoViewModel extends ViewModel<ItemInfoBinding> implements FingerprintAuthCallback.FingerprintListener {

    private FingerprintAuthCallback authCallback;
    private KeyStore keyStore;
    private Cipher cipher;
    private FingerprintManager.CryptoObject cryptoObject;

    /**
     * Rethrows with the activity's class name so a host without MessageActions fails with a clear
     * message.
     */
    private MessageActions getMessageActions() {
        try {
            return (MessageActions) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().getClass().toString()
                + " must implement " + MessageActions.class.toString());
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void initFingerprint() {
        // Each attempt starts from a cleared message and a visible fingerprint prompt; only a
        // missing secure lock screen hides the prompt again.
        getMessageActions().clearMessage();
        getMessageActions().setFingerprintVisible(true);

        KeyguardManager keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
        FingerprintManager fingerprintManager = (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);

        if (keyguardManager == null || !keyguardManager.isKeyguardSecure()) {
            getMessageActions().showError(getString(R.string.fingerprint_lock_screen));
            getMessageActions().setFingerprintVisible(false);
            return;
        }

        if (!PermissionUtils.hasFingerprintPermission()) {
            getMessageActions().showError(getString(R.string.fingerprint_permission));
            return;
        }

        // The hardware check has no return, so the enrolled-fingerprints check below decides
        // whether setup goes on.
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            getMessageActions().showError(getString(R.string.fingerprint_not_hw));
        }

        if (fingerprintManager == null || !fingerprintManager.hasEnrolledFingerprints()) {
            getMessageActions().showError(getString(R.string.fingerprint_not_set));
            return;
        }

        // Once the key store has been obtained, later calls return here, so later resumes reuse
        // whatever callback and crypto object the first call made.
        if (keyStore != null) {
            return;
        }

        boolean ks = initKeyStore();
        // Short-circuit: the cipher is only built when the key store and key were set up.
        boolean c = ks && initCipher();

        if (!c) {
            getMessageActions().showError(getString(R.string.fingerprint_error));
        } else {
            cryptoObject = new FingerprintManager.CryptoObject(cipher);
            authCallback = new FingerprintAuthCallback(fingerprintManager, this);
        }
    }
    @TargetApi(Build.VERSION_CODES.M)
    private boolean initKeyStore() {
        try {
            // A failed lookup leaves its variable null, which the check below turns into false.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }

        KeyGenerator keyGen = null;
        try {
            keyGen = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            e.printStackTrace();
        }

        if (keyGen == null || keyStore == null) {
            return false;
        }

        try {
            // The Android key store has to be loaded, with a null parameter, before it is used.
            keyStore.load(null);
            // The key under the surge_key alias can encrypt and decrypt with CBC and PKCS7 padding
            // and is usable only after the user authenticates.
            keyGen.init(new
                KeyGenParameterSpec.Builder(
                "surge_key",
                KeyProperties.PURPOSE_ENCRYPT |
                    KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setUserAuthenticationRequired(true)
                .setEncryptionPaddings(
                    KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build());

            keyGen.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException
            | CertificateException | IOException exc) {
            exc.printStackTrace();
            return false;
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean initCipher() {
        try {
            // The transformation matches the key's parameters, AES/CBC/PKCS7Padding, or cipher
            // init would reject the key.
            cipher = Cipher.getInstance(
                KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException |
            NoSuchPaddingException e) {
            e.printStackTrace();
        }

        if (cipher == null) {
            return false;
        }

        try {
            keyStore.load(null);
            // Reads the key made in initKeyStore. Initialising in encrypt mode is where an
            // invalidated key raises KeyPermanentlyInvalidatedException, for example after the
            // lock screen or enrolled fingerprints change.
            SecretKey key = (SecretKey) keyStore.getKey("surge_key",
                null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            e.printStackTrace();
            return false;
        } catch (KeyStoreException | CertificateException
            | UnrecoverableKeyException | IOException
            | NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        runOnUiThread(() -> handleCredentialResult(requestCode, resultCode));
    }

    private void handleCredentialResult(final int requestCode, final int resultCode) {
        // 23 is the request code of the device credential screen
        if (requestCode == 23) {
            if (resultCode == Activity.RESULT_OK) {
                completeAuthentication();
            } else {
                getActivity().onBackPressed();
            }
        }
    }

    public void launchCredential() {
        launchCredentialIntent();
    }

    @Override
    public void onAuthFailed() {
        // Sensor callbacks are re-posted to the UI thread before they update the message views.
        runOnUiThread(this::showAuthFailed);
    }

    private void completeAuthenticationOnUi() {
        runOnUiThread(this::completeAuthentication);
    }

    @Override
    public void onAuthSucceeded(final FingerprintManager.AuthenticationResult result) {
        runOnUiThread(this::onFingerprintSuccessDelayed);
    }

    private void onFingerprintSuccessDelayed() {
        // The success state stays visible for 500 ms, then completion is posted back to the UI
        // thread.
        getMessageActions().showSuccess();

        Handler handler = new Handler();
        handler.postDelayed(this::completeAuthenticationOnUi, 500L);
    }

    @Override
    public void onAuthHelp(int helpMsgId, final CharSequence helpString) {
        runOnUiThread(() -> showAuthHelp(helpString));
    }

    @Override
    public void onAuthError(int errMsgId, final CharSequence errString) {
        runOnUiThread(() -> showAuthError(errString));
    }

    private void showAuthFailed() {
        getMessageActions().showError(getString(R.string.fingerprint_fail));
    }

    private void showAuthError(CharSequence errString) {
        getMessageActions().showError(errString.toString());
    }

    private void showAuthHelp(CharSequence helpString) {
        getMessageActions().showHint(helpString.toString());
    }

    private void handlePermissionResult(final int requestCode) {
        // 79 is the request code of the fingerprint permission
        if (requestCode == 79 && PermissionUtils.hasFingerprintPermission()) {
            Handler handler = new Handler();
            handler.post(this::initFingerprint);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        runOnUiThread(() -> handlePermissionResult(requestCode));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void launchCredentialIntent() {
        // The fallback is tracked before the checks, so it counts even when nothing opens.
        AnalyticsTracker.trackFingerprintBackup();

        KeyguardManager keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);

        if (keyguardManager == null) {
            return;
        }

        Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(
            getString(R.string.fingerprint_secondary_title),
            getString(R.string.fingerprint_secondary_description));

        // The intent is null when the device has no secure lock screen, in which case nothing
        // starts.
        if (intent != null) {
            getActivity().startActivityForResult(intent, 23);
        }
    }

    public void onCancel() {
        getActivity().onBackPressed();
    }

    private void completeAuthentication() {
        // Stores the current time in epoch milliseconds; the cast requires the host activity to be
        // a FingerprintActivity.
        SessionManager.getInstance().getStore().setFingerprintTimestamp(new Date().getTime());
        ((FingerprintActivity) getActivity()).setAuthenticated(true);
        getActivity().onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the sensor listener while away. onResume starts it again.
        if (authCallback != null) {
            authCallback.stopListening();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Below M the user passes straight through. Without permission the request is made, an
        // error shown and listening skipped; the grant comes back as request 79.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.hasFingerprintPermission()) {
                PermissionUtils.requestFingerprintPermission(getActivity());
                getMessageActions().showError(getString(R.string.fingerprint_permission));
                return;
            } else {
                initFingerprint();
            }
        } else {
            completeAuthentication();
        }
        // Listening starts only when setup produced a callback.
        if (authCallback != null) {
            authCallback.startListening(cryptoObject);
        }
    }

    @Override
    public void onViewModelCreated() {
        super.onViewModelCreated();
        AnalyticsTracker.trackFingerprintOpened();
    }
}
