// Part of the stand-in for the Firebase Realtime Database client: the limit of a Query (children in key order).
package com.google.firebase.database;

import java.util.Map;
import java.util.Objects;

final class QueryParams {
    static final QueryParams DEFAULT = new QueryParams();

    Integer limitLast;

    QueryParams copy() {
        QueryParams p = new QueryParams();
        p.limitLast = limitLast;
        return p;
    }

    boolean isDefault() {
        return equals(DEFAULT);
    }

    int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
        return Repo.KEY_ORDER.compare(a.getKey(), b.getKey());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof QueryParams)) {
            return false;
        }
        QueryParams p = (QueryParams) o;
        return Objects.equals(limitLast, p.limitLast);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(limitLast);
    }
}
