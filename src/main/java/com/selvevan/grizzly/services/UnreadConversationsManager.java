package com.selvevan.grizzly.services;

import com.google.firebase.database.DataSnapshot;

/**
 * Counts the own conversations flagged unread (msg_conversations/user-&lt;me&gt;/*, "unread" true) for the
 * tab badge, and tells the listener each time the count changes.
 */
public class UnreadConversationsManager extends DatabaseCount<UnreadConversationsManager.UnreadCountListener> {

    public interface UnreadCountListener {
        void onUnreadCountChanged(int unreadConversations);
    }

    private static UnreadConversationsManager instance;

    private UnreadConversationsManager() {
    }

    public static synchronized UnreadConversationsManager getInstance() {
        if (instance == null) {
            instance = new UnreadConversationsManager();
        }
        return instance;
    }

    @Override
    protected String path(long userId) {
        return "msg_conversations/user-" + userId;
    }

    @Override
    protected int countOf(DataSnapshot snapshot) {
        int count = 0;
        for (DataSnapshot conversation : snapshot.getChildren()) {
            if (Boolean.TRUE.equals(conversation.child("unread").getValue())) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void notifyListener(UnreadCountListener listener, int count) {
        listener.onUnreadCountChanged(count);
    }

    public int getUnreadCount() {
        return getCount();
    }
}
