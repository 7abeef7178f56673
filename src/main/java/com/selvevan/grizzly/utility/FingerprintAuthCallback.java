/*
 * Wraps fingerprint authentication so that a caller can start and stop it and receive results
 * through FingerprintListener. startListening opens a session with a new CancellationSignal.
 * stopListening cancels the session and raises a flag that onAuthenticationError checks. Failure,
 * help and success callbacks go straight to the listener whatever the flag's state.
 */
package com.selvevan.grizzly.utility;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

// Wrapper class for FingerprintManager's AuthenticationCallback class that allows for cancelling authentication easily
// without having to worry about the cancelled callback being triggered
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
    private final FingerprintManager fingerprintManager;
    private final FingerprintListener listener;
    
    private CancellationSignal cancellationSignal;
    private boolean cancelled;
    
    /**
     * Listener callbacks are passed through as-is, except errors caused by stopListening.
     */
    public FingerprintAuthCallback(FingerprintManager fingerprintManager, FingerprintListener listener) {
        this.fingerprintManager = fingerprintManager;
        this.listener = listener;
    }
    
    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        // A CancellationSignal stays cancelled once cancel() runs, so each session needs a new
        // one; resetting cancelled lets errors from the new session through.
        cancellationSignal = new CancellationSignal();
        cancelled = false;
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }
    
    public void stopListening() {
        if (cancellationSignal != null) {
            // The flag is raised before cancel() so the error callback that cancellation produces
            // is already filtered; clearing the signal makes a second stopListening call do
            // nothing.
            cancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
    
    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Errors arriving after stopListening are ignored. Every other error is forwarded.
        if (!cancelled) {
            listener.onAuthError(errMsgId, errString);
        }
    }
    
    @Override
    public void onAuthenticationFailed() {
        listener.onAuthFailed();
    }
    
    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        listener.onAuthHelp(helpMsgId, helpString);
    }
    
    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        listener.onAuthSucceeded(result);
    }
    
    public interface FingerprintListener {
        void onAuthError(int errMsgId, CharSequence errString);
        
        void onAuthFailed();
        
        void onAuthHelp(int helpMsgId, CharSequence helpString);
        
        void onAuthSucceeded(FingerprintManager.AuthenticationResult result);
    }
}
