// Stand-in for com.google.firebase.auth.AuthResult (Firebase Auth client).
package com.google.firebase.auth;

/**
 * A class with no members here, while the Firebase AuthResult is an interface with getUser().
 */
public class AuthResult {
    AuthResult() {
    }
}
