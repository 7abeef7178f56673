// Stand-in for com.google.firebase.auth.FirebaseAuth. Client side: signInWithCustomToken / getCurrentUser / signOut.
// Admin side (what the backend stand-in calls, as the Firebase Admin SDK's FirebaseAuth does): createCustomToken(uid).
// A custom token signs in only if this process's backend issued it; the signed-in user is the token's uid.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Custom tokens the backend issued, by token: the uid each one signs in. */
    private final Map<String, String> issuedTokens = new ConcurrentHashMap<>();
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public String createCustomToken(String uid) {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        issuedTokens.put(token, uid);
        return token;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        String uid = token == null ? null : issuedTokens.get(token);
        if (uid == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CUSTOM_TOKEN",
                    "The custom token format is incorrect or it was not issued by this project's backend."));
        }
        FirebaseUser user = new FirebaseUser(uid);
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
