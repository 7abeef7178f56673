/*
 * Keeps the app session in a process-wide singleton: a stored access token marks a user as logged
 * in, and logout undoes the session step by step, from shortcuts and stored data through sign-in
 * managers, caches and conversations, before restarting at the welcome screen in a fresh task.
 */
package com.selvevan.grizzly.utility;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.facebook.login.LoginManager;
import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.activity.WelcomeActivity;
import com.selvevan.grizzly.encounter.BitmapCache;
import com.selvevan.grizzly.encounter.EncounterFeed;
import com.selvevan.grizzly.encounter.ProfileCache;
import com.selvevan.grizzly.services.ConversationManager;
import com.selvevan.grizzly.services.FirebaseAuthManager;

import java.util.ArrayList;

public class SessionManager {
    private static SessionManager instance;

    private AppPreferences store = new AppPreferences();
    // The application the store reads from; a new one (each Robolectric test) gets a new store.
    private final Object application = GrizzlyApplication.getInstance();

    private SessionManager() {}

    public static SessionManager getInstance() {
        if (instance == null || instance.application != GrizzlyApplication.getInstance()) instance = new SessionManager();
        return instance;
    }

    public AppPreferences getStore() {
        return store;
    }

    public synchronized boolean isLoggedIn() {
        // Logged in means only that an access token is stored; the token is not validated here.
        return store.getAccessToken() != null;
    }

    public synchronized void logout(Activity activity) {
        // Runs only on API 25 (N_MR1) and later, where the platform shortcut APIs start, and
        // passes an empty chat list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutHelper.syncChatShortcuts(
                    activity,
                    new ArrayList<>()
            );
        }

        store.clear();
        FirebaseAuthManager.getInstance().destroy();

        // A failure here is only logged at debug level, so the rest of the cleanup still runs.
        try {
            LoginManager.getInstance().logOut();
        } catch (Exception ex) {
            Logger.debug(String.valueOf(ex));
        }

        BitmapCache.getInstance().release();

        EncounterFeed.resetAll();
        // the account's conversation list and chats go with it (the next account loads its own)
        ConversationManager.release();
        ProfileCache.clearInstance();

        Intent intent = WelcomeActivity.newIntent(activity);
        // NEW_TASK with CLEAR_TASK drops every activity of the current task, so Back cannot return
        // to screens of the old session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
