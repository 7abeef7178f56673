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
 * A tab badge's count read from the own user's node in the realtime database: it listens while the app is
 * signed into the database, drops to zero when it disconnects, and tells the listener each time the count changes.
 */
public abstract class DatabaseCount<L> {

    private L listener;
    private DatabaseReference ref;
    private boolean listening;
    private int count;

    private final ValueEventListener valueListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            setCount(countOf(snapshot));
        }

        @Override
        public void onCancelled(DatabaseError error) {
            Logger.error(DatabaseCount.this.getClass().getSimpleName() + ": " + error.getMessage());
            synchronized (DatabaseCount.this) {
                listening = false;
            }
        }
    };

    DatabaseCount() {
        EventBus.getDefault().register(this);
        connect();
    }

    /** The database path this count is read from, for the signed-in user. */
    protected abstract String path(long userId);

    /** The count that the path's value holds. */
    protected abstract int countOf(DataSnapshot snapshot);

    protected abstract void notifyListener(L listener, int count);

    private synchronized void connect() {
        if (listening || !FirebaseAuthManager.getInstance().isConnected()) {
            return;
        }
        listening = true;
        ref = FirebaseDatabase.getInstance().getReference(path(SessionManager.getInstance().getStore().getUserId()));
        ref.addValueEventListener(valueListener);
    }

    protected synchronized DatabaseReference getReference() {
        return ref;
    }

    protected void setCount(int value) {
        L l;
        synchronized (this) {
            if (value == count) {
                return;
            }
            count = value;
            l = listener;
        }
        if (l != null) {
            notifyListener(l, value);
        }
    }

    public synchronized int getCount() {
        return count;
    }

    public synchronized void setListener(L listener) {
        this.listener = listener;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onConnectedEvent(ConnectedEvent event) {
        connect();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDisconnectedEvent(DisconnectedEvent event) {
        synchronized (this) {
            if (ref != null) {
                ref.removeEventListener(valueListener);
            }
            listening = false;
        }
        setCount(0);
    }
}
