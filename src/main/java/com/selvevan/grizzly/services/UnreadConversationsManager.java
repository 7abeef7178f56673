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
 * Counts the own conversations flagged unread (msg_conversations/user-&lt;me&gt;/*, "unread" true) for the
 * tab badge, and tells the listener each time the count changes.
 */
public class UnreadConversationsManager {

    public interface UnreadCountListener {
        void onUnreadCountChanged(int unreadConversations);
    }

    private static UnreadConversationsManager instance;

    private UnreadCountListener listener;
    private DatabaseReference conversationsRef;
    private boolean listening;
    private int unreadCount;

    private final ValueEventListener valueListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            int count = 0;
            for (DataSnapshot conversation : snapshot.getChildren()) {
                if (Boolean.TRUE.equals(conversation.child("unread").getValue())) {
                    count++;
                }
            }
            setCount(count);
        }

        @Override
        public void onCancelled(DatabaseError error) {
            Logger.error("unread conversations: " + error.getMessage());
            synchronized (UnreadConversationsManager.this) {
                listening = false;
            }
        }
    };

    private UnreadConversationsManager() {
        EventBus.getDefault().register(this);
        connect();
    }

    public static synchronized UnreadConversationsManager getInstance() {
        if (instance == null) {
            instance = new UnreadConversationsManager();
        }
        return instance;
    }

    private synchronized void connect() {
        if (listening || !FirebaseAuthManager.getInstance().isConnected()) {
            return;
        }
        listening = true;
        conversationsRef = FirebaseDatabase.getInstance()
                .getReference("msg_conversations/user-" + SessionManager.getInstance().getStore().getUserId());
        conversationsRef.addValueEventListener(valueListener);
    }

    private void setCount(int count) {
        UnreadCountListener l;
        synchronized (this) {
            if (count == unreadCount) {
                return;
            }
            unreadCount = count;
            l = listener;
        }
        if (l != null) {
            l.onUnreadCountChanged(count);
        }
    }

    public synchronized int getUnreadCount() {
        return unreadCount;
    }

    public synchronized void setListener(UnreadCountListener listener) {
        this.listener = listener;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onConnectedEvent(ConnectedEvent event) {
        connect();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDisconnectedEvent(DisconnectedEvent event) {
        synchronized (this) {
            if (conversationsRef != null) {
                conversationsRef.removeEventListener(valueListener);
            }
            listening = false;
        }
        setCount(0);
    }
}
