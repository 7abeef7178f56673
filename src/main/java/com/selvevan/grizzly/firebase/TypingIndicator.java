/*
 * Shows whether another user is typing to the signed-in user and publishes this device's own
 * typing flag through Firebase Realtime Database. connect builds two paths: a remote node that is
 * watched for child add and remove events, and this device's own flag under the mirrored path,
 * which the server deletes if the connection drops. A ".info/connected" listener re-arms that
 * deletion after each reconnect, while ConnectedEvent and DisconnectedEvent from the EventBus
 * rebuild or detach the remote listener. setTyping writes the flag and clears it after ten
 * seconds. Callers must call destroy to stop the listeners and the bus registration.
 */
package com.selvevan.grizzly.firebase;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selvevan.grizzly.event.ConnectedEvent;
import com.selvevan.grizzly.event.DisconnectedEvent;
import com.selvevan.grizzly.services.FirebaseAuthManager;
import com.selvevan.grizzly.utility.DeviceId;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.SessionManager;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TypingIndicator {
    /**
     * Mirrors ownTypingRef without the device segment, so its children are per-device flags
     * written by the other user's side.
     */
    private DatabaseReference remoteTypingRef;
    private DatabaseReference ownTypingRef = null;
    private TypingListener listener = null;
    /**
     * Guards connect so the refs and listeners are built once, until a disconnect event resets it.
     */
    private boolean started = false;
    private ChildEventListener childListener = null;
    private Timer timer = null;
    private boolean timerRunning;
    private DatabaseReference connectedQuery = null;
    private long userId;
    private SessionManager session;

    public interface TypingListener {
        void onTypingChanged(boolean typing);
    }

    /**
     * If no user is signed in yet, nothing is set up here; a later ConnectedEvent retries connect.
     */
    public TypingIndicator(long userId) {
        this.userId = userId;
        session = SessionManager.getInstance();
        EventBus.getDefault().register(this);
        connect();
    }

    private void connect() {
        if (started) {
            return;
        }
        final String deviceId = new DeviceId().getDeviceId();
        // While signed out both refs stay null, so setTyping returns false.
        if (FirebaseAuthManager.getInstance().isSignedIn()) {
            started = true;
            remoteTypingRef = FirebaseDatabase.getInstance().getReference().child("msg_typing/user-" + String.valueOf(userId) + "/other-user-" + String.valueOf(session.getStore().getUserId()));
            ownTypingRef = FirebaseDatabase.getInstance().getReference().child("msg_typing/user-" + String.valueOf(session.getStore().getUserId()) + "/other-user-" + String.valueOf(userId) + "/" + deviceId);

            // The server deletes this device's flag if the client connection drops, so the other
            // side still gets onChildRemoved.
            ownTypingRef.onDisconnect().removeValue((error, ref) ->
             Logger.debug("connected write firebase"));

            // The old listener is removed before adding it again, so repeated connects do not
            // stack callbacks.
            if (connectedQuery != null && connectedListener != null) {
                connectedQuery.removeEventListener(connectedListener);
            }
            // ".info/connected" is the database's own path reporting whether this client is
            // connected.
            connectedQuery = FirebaseDatabase.getInstance().getReference(".info/connected");
            connectedQuery.addValueEventListener(connectedListener);

            attachListenerIfReady();
        }
    }

    private boolean attachListenerIfReady() {
        if (remoteTypingRef == null) {
            return false;
        }
        attachListener();
        return true;
    }

    private void attachListener() {
        // Replacing the previous listener keeps one active child listener across reconnects.
        if (remoteTypingRef != null && childListener != null) {
            remoteTypingRef.removeEventListener(childListener);
        }
        childListener = new TypingChildListener();
        remoteTypingRef.addChildEventListener(childListener);
    }

    /**
     * After this the instance receives no bus events and no typing callbacks; the pending clear
     * timer is dropped and the own flag is cleared at once.
     */
    public void destroy() {
        // Clearing the listener first drops any callbacks that arrive during teardown.
        listener = null;
        if (timer != null) {
            timer.cancel();
            timer.purge();
            // The removal sits inside the timer check, so it runs only once setTyping(true) has
            // created a timer.
            if (ownTypingRef != null) {
                ownTypingRef.removeValue();
            }
        }
        if (connectedQuery != null && connectedListener != null) {
            connectedQuery.removeEventListener(connectedListener);
        }
        if (remoteTypingRef != null && childListener != null) {
            remoteTypingRef.removeEventListener(childListener);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns false until connect has built the own ref.
     */
    public boolean setTyping(boolean typing) {
        if (ownTypingRef == null) {
            return false;
        }
        if (typing) {
            ownTypingRef.setValue(true);
            // Cancelling the earlier timer restarts the window, e.g. calls at 0 s and 8 s clear
            // the flag at 18 s.
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }

            // Clear the own typing flag again after ten seconds
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timerRunning = false;
                    if (ownTypingRef != null) {
                        ownTypingRef.removeValue();
                    }
                }
            }, 1000 * 10);
        } else {
            ownTypingRef.removeValue();
        }
        return true;
    }

    public void setListener(TypingListener listener) {
        this.listener = listener;
    }

    private class TypingChildListener implements ChildEventListener {
        @Override
        public void onChildAdded(DataSnapshot snapshot, String previousChildKey) {
            synchronized (TypingIndicator.this) {
                // A child appears when one of the other user's devices writes its flag.
                boolean typing = snapshot.getValue() != null;
                if (listener != null && typing) {
                    listener.onTypingChanged(true);
                }
            }
        }

        @Override
        public void onChildChanged(DataSnapshot snapshot, String previousChildKey) {
            synchronized (TypingIndicator.this) {
                snapshot.getValue();
            }

        }

        @Override
        public void onChildRemoved(DataSnapshot snapshot) {
            // Removing any one device's flag reports false, even if another device of that user
            // still has one.
            synchronized (TypingIndicator.this) {
                if (listener != null) {
                    listener.onTypingChanged(false);
                }
            }
        }

        @Override
        public void onChildMoved(DataSnapshot snapshot, String previousChildKey) {
            synchronized (TypingIndicator.this) {
            }
        }

        @Override
        public void onCancelled(DatabaseError firebaseError) {
            // A cancelled listener, such as on a permission error, is reported as not typing.
            synchronized (TypingIndicator.this) {
                if (listener != null) {
                    listener.onTypingChanged(false);
                }
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor calls connect.
     */
    private ValueEventListener connectedListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            boolean connected = dataSnapshot.getValue(Boolean.class);
            if (connected) {
                Logger.debug("typing start!");
                // onDisconnect operations fire once per lost connection, so the deletion is
                // registered again after each reconnect.
                if (ownTypingRef != null) {
                    ownTypingRef.onDisconnect().removeValue((error, ref) ->
                        Logger.debug("typing removed!"));

                } else {
                    started = false;
                    connect();
                }

            } else {
                Logger.debug("typing stop!");
            }
        }

        @Override
        public void onCancelled(DatabaseError firebaseError) {
        }
    };

    /**
     * BACKGROUND delivers the event off the posting thread when it is posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onConnectedEvent(ConnectedEvent event) {
        Logger.info("onConnectedEvent");
        connect();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDisconnectedEvent(DisconnectedEvent event) {
        Logger.info("onDisconnectedEvent");
        // Resetting started lets the next ConnectedEvent rebuild the refs and listeners; the
        // connected listener stays attached and is replaced in connect.
        started = false;
        if (remoteTypingRef != null && childListener != null) {
            remoteTypingRef.removeEventListener(childListener);
        }

    }
}
