// Stand-in for com.google.firebase.database.MutableData (Firebase Realtime Database client): the value a
// transaction handler reads and changes; child() views share the one value of the transaction.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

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

    public <T> T getValue(Class<T> valueType) {
        return BeanMapper.convert(getValue(), valueType);
    }

    public void setValue(Object value) {
        holder.root = Repo.set(holder.root, path, 0, Repo.toTree(value));
    }

    public MutableData child(String path) {
        return new MutableData(holder, Repo.childPath(this.path, path));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public boolean hasChild(String path) {
        return Repo.get(Repo.get(holder.root, this.path), Repo.parsePath(path)) != null;
    }

    public boolean hasChildren() {
        Object node = Repo.get(holder.root, path);
        return node instanceof Map && !((Map<?, ?>) node).isEmpty();
    }

    public Iterable<MutableData> getChildren() {
        List<MutableData> children = new ArrayList<>();
        Object node = Repo.get(holder.root, path);
        if (node instanceof Map) {
            for (Object key : ((Map<?, ?>) node).keySet()) {
                children.add(child((String) key));
            }
        }
        return children;
    }

    @Override
    public String toString() {
        return "MutableData { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
