// Stand-in for com.google.firebase.database.MutableData (Firebase Realtime Database client): the value a
// transaction handler reads and changes; child() views share the one value of the transaction.
package com.google.firebase.database;

import java.util.Collections;
import java.util.List;

public class MutableData {
    private static final class Holder {
        Object root;
    }

    private final Holder holder;
    private final List<String> path;

    MutableData(Object root) {
        this.holder = new Holder();
        this.holder.root = root;
        this.path = Collections.emptyList();
    }

    private MutableData(Holder holder, List<String> path) {
        this.holder = holder;
        this.path = path;
    }

    Object root() {
        return holder.root;
    }

    public Object getValue() {
        return Repo.toJava(Repo.get(holder.root, path));
    }

    public void setValue(Object value) {
        holder.root = Repo.set(holder.root, path, 0, Repo.toTree(value));
    }

    public MutableData child(String path) {
        return new MutableData(holder, Repo.childPath(this.path, path));
    }

    /**
     * At the transaction root this gives null in this stub, while the library gives the key of the
     * reference the transaction runs on.
     */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    @Override
    public String toString() {
        return "MutableData { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
