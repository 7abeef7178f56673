package com.selvevan.grizzly.services;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selvevan.grizzly.entity.myprofile.FirebaseTokenEntity;
import com.selvevan.grizzly.event.ConnectedEvent;
import com.selvevan.grizzly.event.DisconnectedEvent;
import com.selvevan.grizzly.rest.ApiError;
import com.selvevan.grizzly.rest.api.FirebaseApiHolder;
import com.selvevan.grizzly.rest.request.ApiCallback;
import com.selvevan.grizzly.rest.request.RequestManager;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.SessionManager;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Signs the app into the realtime database with the custom token the backend hands out for the
 * logged-in account (GET firebase/console), and tells the database listeners when they may read:
 * ConnectedEvent once signed in while the database is reachable, DisconnectedEvent when either ends.
 */
public class FirebaseAuthManager {
    /** Seconds the requested token stays valid. */
    private static final String TOKEN_LIFETIME = "3600";
    private static final String TAG_TOKEN = "firebase_token";

    private static FirebaseAuthManager instance;

    private final RequestManager requestManager = new RequestManager();
    private boolean signedIn;
    private boolean signingIn;
    private boolean databaseConnected;

    private final ValueEventListener connectedListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            onDatabaseConnection(Boolean.TRUE.equals(snapshot.getValue(Boolean.class)));
        }

        @Override
        public void onCancelled(DatabaseError error) {
            Logger.error("connection state: " + error.getMessage());
        }
    };

    private FirebaseAuthManager() {
        FirebaseDatabase.getInstance().getReference(".info/connected").addValueEventListener(connectedListener);
    }

    public static synchronized FirebaseAuthManager getInstance() {
        if (instance == null) {
            instance = new FirebaseAuthManager();
        }
        return instance;
    }

    /**
     * Starts the sign-in for the logged-in account unless it is signed in or signing in already.
     */
    public static void init() {
        getInstance().signIn();
    }

    public synchronized boolean isSignedIn() {
        return signedIn && FirebaseAuth.getInstance().getCurrentUser() != null;
    }

    /**
     * Signed in and the database reachable: the listeners may attach.
     */
    public synchronized boolean isConnected() {
        return isSignedIn() && databaseConnected;
    }

    private synchronized void signIn() {
        if (signedIn || signingIn || !SessionManager.getInstance().isLoggedIn()) {
            return;
        }
        signingIn = true;
        Call<FirebaseTokenEntity> call = FirebaseApiHolder.getApi().getFirebaseToken(TOKEN_LIFETIME);
        requestManager.enqueue(call, new ApiCallback<FirebaseTokenEntity>(requestManager) {
            @Override
            public void onSuccess(Call<FirebaseTokenEntity> call, Response<FirebaseTokenEntity> response) {
                String token = response.body() != null ? response.body().getToken() : null;
                FirebaseAuth.getInstance().signInWithCustomToken(token)
                        .addOnCompleteListener(task -> {
                            if (!task.isSuccessful()) {
                                Logger.error("firebase sign-in: " + task.getException());
                            }
                            onSignInFinished(task.isSuccessful());
                        });
            }

            @Override
            public void onApiError(Call<FirebaseTokenEntity> call, ApiError error) {
                Logger.error("firebase token: " + error.error().getError().getType());
                onSignInFinished(false);
            }

            @Override
            public void onFailure(Call<FirebaseTokenEntity> call, Throwable t) {
                Logger.error("firebase token: " + t);
                onSignInFinished(false);
            }
        }, TAG_TOKEN);
    }

    private void onSignInFinished(boolean success) {
        boolean connected;
        synchronized (this) {
            signingIn = false;
            signedIn = success;
            connected = isConnected();
        }
        if (connected) {
            EventBus.getDefault().post(new ConnectedEvent());
        }
    }

    private void onDatabaseConnection(boolean reachable) {
        boolean wasConnected;
        boolean connected;
        synchronized (this) {
            wasConnected = isConnected();
            databaseConnected = reachable;
            connected = isConnected();
        }
        if (!wasConnected && connected) {
            EventBus.getDefault().post(new ConnectedEvent());
        } else if (wasConnected && !connected) {
            EventBus.getDefault().post(new DisconnectedEvent());
        }
        if (reachable) {
            signIn();
        }
    }

    /**
     * Signs out (logout): the listeners detach, and the next init() signs in whoever is logged in then.
     */
    public void destroy() {
        boolean wasConnected;
        synchronized (this) {
            wasConnected = isConnected();
            requestManager.cancelAll();
            signedIn = false;
            signingIn = false;
        }
        FirebaseAuth.getInstance().signOut();
        if (wasConnected) {
            EventBus.getDefault().post(new DisconnectedEvent());
        }
    }
}
