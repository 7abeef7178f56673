// Stand-in for com.google.firebase.database.Query (Firebase Realtime Database client): listeners on a location,
// optionally ordered (by key, child or value), bounded (startAt/endAt/equalTo) and limited (first/last n).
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

    public Query orderByKey() {
        QueryParams p = params.copy();
        p.order = QueryParams.Order.KEY;
        return with(p);
    }

    public Query orderByChild(String childPath) {
        QueryParams p = params.copy();
        p.order = QueryParams.Order.CHILD;
        p.childPath = Repo.parsePath(childPath);
        return with(p);
    }

    public Query orderByValue() {
        QueryParams p = params.copy();
        p.order = QueryParams.Order.VALUE;
        return with(p);
    }

    public Query limitToFirst(int limit) {
        QueryParams p = params.copy();
        p.limitFirst = limit;
        return with(p);
    }

    public Query limitToLast(int limit) {
        QueryParams p = params.copy();
        p.limitLast = limit;
        return with(p);
    }

    private Query start(Object value, String key) {
        QueryParams p = params.copy();
        p.hasStart = true;
        p.start = value;
        p.startKey = key;
        return with(p);
    }

    private Query end(Object value, String key) {
        QueryParams p = params.copy();
        p.hasEnd = true;
        p.end = value;
        p.endKey = key;
        return with(p);
    }

    public Query startAt(String value) {
        return start(value, null);
    }

    public Query startAt(double value) {
        return start(value, null);
    }

    public Query startAt(boolean value) {
        return start(value, null);
    }

    public Query startAt(String value, String key) {
        return start(value, key);
    }

    public Query endAt(String value) {
        return end(value, null);
    }

    public Query endAt(double value) {
        return end(value, null);
    }

    public Query endAt(boolean value) {
        return end(value, null);
    }

    public Query endAt(String value, String key) {
        return end(value, key);
    }

    public Query equalTo(String value) {
        return ((Query) start(value, null)).end(value, null);
    }

    public Query equalTo(double value) {
        return ((Query) start(value, null)).end(value, null);
    }

    public Query equalTo(boolean value) {
        return ((Query) start(value, null)).end(value, null);
    }
}
