// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database client).
// Writes go into the process-wide in-memory tree; ServerValue.TIMESTAMP is resolved when written.
package com.google.firebase.database;

import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(Repo repo, List<String> path) {
        super(repo, path, QueryParams.DEFAULT);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(repo, Repo.childPath(path, pathString));
    }

    public DatabaseReference push() {
        return child(Repo.pushId());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    @Override
    public DatabaseReference getRef() {
        return this;
    }

    /**
     * Returns nothing and applies at once, while the Firebase setValue returns a Task that
     * completes when the server confirms.
     */
    public void setValue(Object value) {
        repo.set(path, Repo.toTree(value));
    }

    public void updateChildren(Map<String, Object> update) {
        repo.update(path, update);
    }

    public void removeValue() {
        repo.set(path, null);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect(repo, this);
    }

    public void runTransaction(Transaction.Handler handler) {
        repo.runTransaction(this, handler);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DatabaseReference && ((DatabaseReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        // Always this fixed host, whatever the app's database URL.
        return "https://in-memory.firebaseio.local/" + String.join("/", path);
    }
}
