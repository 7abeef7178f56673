package com.selvevan.grizzly.services;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selvevan.grizzly.event.ConnectedEvent;
import com.selvevan.grizzly.event.DisconnectedEvent;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.SessionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The number of new profile visitors for the tab badge: the backend counts each visit up in
 * usr_visitors/&lt;me&gt;/count; resetCount() sets it back to zero once the visitors have been seen.
 */
public class VisitorCounter {

    public interface CountListener {
        void onCountChanged(int visitors);
    }

    private static VisitorCounter instance;

    private CountListener listener;
    private DatabaseReference countRef;
    private boolean listening;
    private int count;

    private final ValueEventListener valueListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            Object value = snapshot.getValue();
            setCount(value instanceof Long ? (int) (long) (Long) value : 0);
        }

        @Override
        public void onCancelled(DatabaseError error) {
            Logger.error("visitor count: " + error.getMessage());
            synchronized (VisitorCounter.this) {
                listening = false;
            }
        }
    };

    private VisitorCounter() {
        EventBus.getDefault().register(this);
        connect();
    }

    public static synchronized VisitorCounter getInstance() {
        if (instance == null) {
            instance = new VisitorCounter();
        }
        return instance;
    }

    private synchronized void connect() {
        if (listening || !FirebaseAuthManager.getInstance().isConnected()) {
            return;
        }
        listening = true;
        countRef = FirebaseDatabase.getInstance()
                .getReference("usr_visitors/" + SessionManager.getInstance().getStore().getUserId() + "/count");
        countRef.addValueEventListener(valueListener);
    }

    private void setCount(int value) {
        CountListener l;
        synchronized (this) {
            if (value == count) {
                return;
            }
            count = value;
            l = listener;
        }
        if (l != null) {
            l.onCountChanged(value);
        }
    }

    public synchronized int getCount() {
        return count;
    }

    /**
     * The visitors have been seen: the count goes back to zero here and in the database.
     */
    public void resetCount() {
        DatabaseReference ref;
        synchronized (this) {
            ref = countRef;
        }
        if (ref != null) {
            ref.removeValue();
        }
        setCount(0);
    }

    public synchronized void setListener(CountListener listener) {
        this.listener = listener;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onConnectedEvent(ConnectedEvent event) {
        connect();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDisconnectedEvent(DisconnectedEvent event) {
        synchronized (this) {
            if (countRef != null) {
                countRef.removeEventListener(valueListener);
            }
            listening = false;
        }
        setCount(0);
    }
}
