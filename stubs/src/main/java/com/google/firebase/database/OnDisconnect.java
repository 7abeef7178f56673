// Stand-in for com.google.firebase.database.OnDisconnect (Firebase Realtime Database client).
// The queued writes run when the client goes offline (FirebaseDatabase.goOffline()).
package com.google.firebase.database;

public class OnDisconnect {
    private final Repo repo;
    private final DatabaseReference ref;

    OnDisconnect(Repo repo, DatabaseReference ref) {
        this.repo = repo;
        this.ref = ref;
    }

    /**
     * Returns nothing here, while the Firebase removeValue() returns a Task<Void>.
     */
    public void removeValue() {
        repo.queueOnDisconnect(ref.path, () -> repo.set(ref.path, null));
    }

    public void removeValue(DatabaseReference.CompletionListener listener) {
        removeValue();
        if (listener != null) {
            repo.post(() -> listener.onComplete(null, ref));
        }
    }
}
