// Stand-in for com.google.firebase.database.Query (Firebase Realtime Database client): listeners on a location,
// in key order, optionally limited to the last n children (the only query the app makes).
package com.google.firebase.database;

import java.util.List;

public class Query {
    final Repo repo;
    final List<String> path;
    final QueryParams params;

    Query(Repo repo, List<String> path, QueryParams params) {
        this.repo = repo;
        this.path = path;
        this.params = params;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(repo, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        repo.addRegistration(new Repo.Registration(this, listener, null, false));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        repo.addRegistration(new Repo.Registration(this, listener, null, true));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        repo.addRegistration(new Repo.Registration(this, null, listener, false));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        repo.removeRegistration(this, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        repo.removeRegistration(this, listener);
    }

    private Query with(QueryParams p) {
        return new Query(repo, path, p);
    }

    /**
     * No checks are made, while Firebase throws IllegalArgumentException for a limit below one or
     * for a second limit on the same query.
     */
    public Query limitToLast(int limit) {
        QueryParams p = params.copy();
        p.limitLast = limit;
        return with(p);
    }
}
