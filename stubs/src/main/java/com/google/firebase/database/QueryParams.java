// Part of the stand-in for the Firebase Realtime Database client: the order, range and limit of a Query.
package com.google.firebase.database;

import java.util.List;
import java.util.Map;
import java.util.Objects;

final class QueryParams {
    enum Order { KEY, CHILD, VALUE }

    static final QueryParams DEFAULT = new QueryParams();

    Order order = Order.KEY;
    List<String> childPath;
    Integer limitFirst;
    Integer limitLast;
    Object start;
    String startKey;
    boolean hasStart;
    Object end;
    String endKey;
    boolean hasEnd;

    QueryParams copy() {
        QueryParams p = new QueryParams();
        p.order = order;
        p.childPath = childPath;
        p.limitFirst = limitFirst;
        p.limitLast = limitLast;
        p.start = start;
        p.startKey = startKey;
        p.hasStart = hasStart;
        p.end = end;
        p.endKey = endKey;
        p.hasEnd = hasEnd;
        return p;
    }

    boolean isDefault() {
        return equals(DEFAULT);
    }

    boolean orderByKey() {
        return order == Order.KEY;
    }

    private Object orderValue(String key, Object value) {
        switch (order) {
            case CHILD:
                return Repo.get(value, childPath);
            case VALUE:
                return value;
            default:
                return key;
        }
    }

    int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
        return compare(a.getKey(), a.getValue(), b.getKey(), b.getValue());
    }

    int compare(String keyA, Object valueA, String keyB, Object valueB) {
        if (order == Order.KEY) {
            return Repo.KEY_ORDER.compare(keyA, keyB);
        }
        int c = Repo.compareValues(orderValue(keyA, valueA), orderValue(keyB, valueB));
        return c != 0 ? c : Repo.KEY_ORDER.compare(keyA, keyB);
    }

    boolean inRange(String key, Object value) {
        if (hasStart && bound(key, value, start, startKey) < 0) {
            return false;
        }
        return !hasEnd || bound(key, value, end, endKey) <= 0;
    }

    /** Where the child lies against a start/end bound: negative before it, 0 on it, positive after it. */
    private int bound(String key, Object value, Object boundValue, String boundKey) {
        if (order == Order.KEY) {
            return Repo.KEY_ORDER.compare(key, String.valueOf(boundValue));
        }
        int c = Repo.compareValues(orderValue(key, value), boundValue);
        if (c != 0 || boundKey == null) {
            return c;
        }
        return Repo.KEY_ORDER.compare(key, boundKey);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof QueryParams)) {
            return false;
        }
        QueryParams p = (QueryParams) o;
        return order == p.order && Objects.equals(childPath, p.childPath) && Objects.equals(limitFirst, p.limitFirst)
                && Objects.equals(limitLast, p.limitLast) && hasStart == p.hasStart && Objects.equals(start, p.start)
                && Objects.equals(startKey, p.startKey) && hasEnd == p.hasEnd && Objects.equals(end, p.end)
                && Objects.equals(endKey, p.endKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(order, childPath, limitFirst, limitLast, start, end);
    }
}
