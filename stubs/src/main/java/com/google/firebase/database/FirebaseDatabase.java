// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database client): one in-memory
// database shared by everything in the process (the app and the backend stand-in). goOffline()/goOnline() switch
// `.info/connected`; going offline runs the writes queued with onDisconnect().
package com.google.firebase.database;

import java.util.Collections;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(Repo.INSTANCE, Collections.emptyList());
    }

    /**
     * Path characters are not checked, while Firebase throws DatabaseException for '.', '#', '$',
     * '[' or ']'.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(Repo.INSTANCE, Collections.unmodifiableList(Repo.parsePath(path)));
    }

    public void goOffline() {
        Repo.INSTANCE.setConnected(false);
    }

    public void goOnline() {
        Repo.INSTANCE.setConnected(true);
    }
}
