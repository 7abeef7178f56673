// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Auth client).
package com.google.firebase.auth;

/**
 * Holds nothing, while the Firebase FirebaseUser is abstract and offers getUid() and profile data.
 */
public class FirebaseUser {
    FirebaseUser() {
    }
}
