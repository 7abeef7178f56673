// Stand-in for com.google.firebase.auth.FirebaseAuth. Client side: signInWithCustomToken / getCurrentUser / signOut.
// Admin side (what the backend stand-in calls, as the Firebase Admin SDK's FirebaseAuth does): createCustomToken(uid).
// A custom token signs in only if this process's backend issued it.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Custom tokens the backend issued. */
    private final Set<String> issuedTokens = ConcurrentHashMap.newKeySet();
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * The uid is ignored: the token is random base64url text, not the signed JWT that the Admin
     * SDK issues.
     */
    public String createCustomToken(String uid) {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        issuedTokens.add(token);
        return token;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        if (token == null || !issuedTokens.contains(token)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CUSTOM_TOKEN",
                    "The custom token format is incorrect or it was not issued by this project's backend."));
        }
        // The Task is already complete, and the user it signs in has no uid.
        currentUser = new FirebaseUser();
        return Tasks.forResult(new AuthResult());
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
