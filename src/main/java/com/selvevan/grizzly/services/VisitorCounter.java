package com.selvevan.grizzly.services;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;

/**
 * The number of new profile visitors for the tab badge: the backend counts each visit up in
 * usr_visitors/&lt;me&gt;/count; resetCount() sets it back to zero once the visitors have been seen.
 */
public class VisitorCounter extends DatabaseCount<VisitorCounter.CountListener> {

    public interface CountListener {
        void onCountChanged(int visitors);
    }

    private static VisitorCounter instance;

    private VisitorCounter() {
    }

    public static synchronized VisitorCounter getInstance() {
        if (instance == null) {
            instance = new VisitorCounter();
        }
        return instance;
    }

    @Override
    protected String path(long userId) {
        return "usr_visitors/" + userId + "/count";
    }

    @Override
    protected int countOf(DataSnapshot snapshot) {
        Object value = snapshot.getValue();
        return value instanceof Long ? (int) (long) (Long) value : 0;
    }

    @Override
    protected void notifyListener(CountListener listener, int visitors) {
        listener.onCountChanged(visitors);
    }

    /**
     * The visitors have been seen: the count goes back to zero here and in the database.
     */
    public void resetCount() {
        DatabaseReference ref = getReference();
        if (ref != null) {
            ref.removeValue();
        }
        setCount(0);
    }
}
