// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database client): an immutable copy
// of the data at a location, as the listener saw it.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object node;
    private final QueryParams params;

    DataSnapshot(DatabaseReference ref, Object node, QueryParams params) {
        this.ref = ref;
        this.node = node;
        this.params = params;
    }

    public Object getValue() {
        return Repo.toJava(node);
    }

    public <T> T getValue(Class<T> valueType) {
        return BeanMapper.convert(Repo.toJava(node), valueType);
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(ref.child(path), Repo.get(node, Repo.parsePath(path)), QueryParams.DEFAULT);
    }

    /** The children in the order of the query that produced this snapshot (key order otherwise). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            @SuppressWarnings("unchecked")
            List<Map.Entry<String, Object>> entries = new ArrayList<>(((Map<String, Object>) node).entrySet());
            entries.sort(params::compare);
            for (Map.Entry<String, Object> e : entries) {
                children.add(new DataSnapshot(ref.child(e.getKey()), e.getValue(), QueryParams.DEFAULT));
            }
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
