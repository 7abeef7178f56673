// Stand-in for com.google.firebase.auth.FirebaseAuthInvalidCredentialsException (Firebase Auth client).
package com.google.firebase.auth;

/**
 * Extends Exception, not FirebaseAuthException, so there is no getErrorCode() and the code is
 * folded into the message.
 */
public class FirebaseAuthInvalidCredentialsException extends Exception {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String message) {
        super(errorCode + ": " + message);
    }
}
