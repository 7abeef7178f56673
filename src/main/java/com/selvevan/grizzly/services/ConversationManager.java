/*
 * Keeps an in-memory, ordered copy of the signed-in user's conversations under
 * "msg_conversations/user-<id>/" in Firebase and relays each change, with list positions, to a
 * ConversationListener, plus an OtherUserListener watching one chosen user. connect builds the
 * reference only when FirebaseAuthManager reports a session, then loadConversations runs a
 * one-item read to decide emptiness before attaching the child listener to the last 500 entries.
 * The child callbacks keep the list and the key map in step, so list order follows the query order
 * and the map finds each entry's current object. ConnectedEvent reconnects, DisconnectedEvent
 * detaches, and release unregisters and drops the singleton.
 */
package com.selvevan.grizzly.services;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.selvevan.grizzly.data.profile.ConversationMapper;
import com.selvevan.grizzly.entity.messaging.ConversationEntity;
import com.selvevan.grizzly.event.ConnectedEvent;
import com.selvevan.grizzly.event.ConversationEvent;
import com.selvevan.grizzly.event.DisconnectedEvent;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationManager {
    private static ConversationManager instance;
    /**
     * True once a reference is built for a signed-in user and again when the first read succeeds;
     * cleared on a read error or DisconnectedEvent, and reported by isLoaded.
     */
    private boolean connected;
    /**
     * Set true when loadConversations starts so a second call returns early; the first read then
     * sets it to whether any child exists, and the first onChildAdded clears it. isLoading returns
     * it.
     */
    private boolean hasConversations;
    /**
     * Long.MAX_VALUE here turns off matching in notifyOtherUserListener.
     */
    private long otherUserId;
    private DatabaseReference conversationsRef;

    private List<ConversationEntity> conversations;
    /**
     * Maps each Firebase child key to the very object stored in the list, so indexOf on that
     * object finds the entry's position.
     */
    private Map<String, ConversationEntity> conversationsByKey;
    /**
     * Kept so the child listener is removed from the same query it was added to.
     */
    private Query listenQuery;

    private ChildEventListener childListener = new ChildEventListener() {
        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String previousChildKey) {
            // The first arriving child ends the loading state reported by isLoading.
            hasConversations = false;
            ConversationEntity loadedConversation = ConversationMapper.fromMap(dataSnapshot.getValue());
            ConversationEntity cachedConversation = conversationsByKey.get(dataSnapshot.getKey());
            int position = 0;

            if (cachedConversation == null) {
                conversationsByKey.put(dataSnapshot.getKey(), loadedConversation);
                // A null previous key means the child sorts first. Otherwise it goes right after
                // its sibling: list [A,B,C], new D after B gives index 2 and [A,B,D,C]. A sibling
                // not found makes indexOf return -1, so index is 0 and the item goes to the front
                // of a non-empty list.
                if (previousChildKey != null) {
                    ConversationEntity previousSibling = conversationsByKey.get(previousChildKey);
                    int index = conversations.indexOf(previousSibling) + 1;
                    if (index == conversations.size() || index < 0) {
                        position = conversations.size();
                        conversations.add(loadedConversation);
                    } else {
                        position = index;
                        conversations.add(index, loadedConversation);
                    }
                } else {
                    position = 0;
                    conversations.add(0, loadedConversation);
                }
            } else {
                // A key already cached is replaced in place, keeping its position; if the object
                // is missing from the list, position stays 0 and the listener is still told 0.
                int index = conversations.indexOf(cachedConversation);
                if (index >= 0 && index < conversations.size()) {
                    position = index;
                    conversations.set(index, loadedConversation);
                    conversationsByKey.put(dataSnapshot.getKey(), loadedConversation);
                }
            }

            if (conversationListener != null) {
                conversationListener.onConversationAdded(loadedConversation, position);
            }

            notifyOtherUserListener(loadedConversation);

            Logger.debug("onChildAdded(): " + dataSnapshot.getKey() + " " + dataSnapshot.getValue().toString() + " " + previousChildKey);
        }

        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String previousChildKey) {
            ConversationEntity loadedConversation = ConversationMapper.fromMap(dataSnapshot.getValue());
            int index = conversations.indexOf(conversationsByKey.get(dataSnapshot.getKey()));
            ConversationEntity cachedConversation = conversationsByKey.get(dataSnapshot.getKey());
            // A ConversationEvent is posted only when both last-message keys exist and differ
            // ignoring case; changes that keep the same last-message key post nothing. The cached
            // entry is dereferenced without a check, so the key must already be in the map.
            if (cachedConversation.getLastMessage() != null && loadedConversation.getLastMessage() != null
                    && cachedConversation.getLastMessage().getKey() != null && loadedConversation.getLastMessage().getKey() != null
                    && !cachedConversation.getLastMessage().getKey().equalsIgnoreCase(loadedConversation.getLastMessage().getKey())) {
                postConversationUpdate(loadedConversation);
            }

            // A key missing from the list leaves the list and listener untouched, but the snapshot
            // still reaches the other-user listener.
            if (index >= 0 && index < conversations.size()) {
                conversations.set(index, loadedConversation);
                conversationsByKey.put(dataSnapshot.getKey(), loadedConversation);
                if (conversationListener != null) {
                    conversationListener.onConversationChanged(loadedConversation, index);
                }
            }

            notifyOtherUserListener(loadedConversation);

            Logger.debug("onChildChanged(): " + dataSnapshot.getKey() + " " + dataSnapshot.getValue().toString() + " " + previousChildKey);
        }

        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {
            ConversationEntity cachedConversation = conversationsByKey.get(dataSnapshot.getKey());
            if(cachedConversation != null) {
                // The index is read before removal so the listener gets the position the item
                // held.
                int position = conversations.indexOf(cachedConversation);
                conversations.remove(cachedConversation);
                conversationsByKey.remove(dataSnapshot.getKey());
                if (conversationListener != null) {
                    conversationListener.onConversationRemoved(cachedConversation, position);
                }
            }


            Logger.debug("onChildRemoved()" + dataSnapshot.getKey() + " " + dataSnapshot.getValue().toString());
        }

        @Override
        public void onChildMoved(DataSnapshot snapshot, String previousChildKey) {
            ConversationEntity loadedConversation = ConversationMapper.fromMap(snapshot.getValue());
            ConversationEntity cachedConversation = conversationsByKey.get(snapshot.getKey());
            int toIndex = 0;

            if (cachedConversation.getLastMessage() != null && loadedConversation.getLastMessage() != null
                    && cachedConversation.getLastMessage().getKey() != null && loadedConversation.getLastMessage().getKey() != null
                    && !cachedConversation.getLastMessage().getKey().equalsIgnoreCase(loadedConversation.getLastMessage().getKey())) {
                postConversationUpdate(loadedConversation);
            }

            // This old index becomes fromPosition, and the insert index below is counted on the
            // shortened list. Example: [A,B,C,D], C moves with a null previous key: index 2, list
            // [A,B,D], then [C,A,B,D], listener gets (2, 0).
            int index = conversations.indexOf(cachedConversation);
            if (index >= 0 && index < conversations.size()) {
                conversations.remove(index);
            }

            if (previousChildKey == null) {
                toIndex = 0;
                conversations.add(0, loadedConversation);
                conversationsByKey.put(snapshot.getKey(), loadedConversation);
            } else {
                ConversationEntity previousChildConversation = conversationsByKey.get(previousChildKey);
                // When the previous key is not in the map the item stays removed and toIndex
                // remains 0.
                if (previousChildConversation != null) {
                    int nextIndex = conversations.indexOf(previousChildConversation) + 1;
                    if (nextIndex >= conversations.size()) {
                        toIndex = conversations.size();
                        conversations.add(loadedConversation);
                        conversationsByKey.put(snapshot.getKey(), loadedConversation);
                    } else {
                        toIndex = nextIndex;
                        conversations.add(nextIndex, loadedConversation);
                        conversationsByKey.put(snapshot.getKey(), loadedConversation);
                    }
                }
            }

            if (conversationListener != null) {
                conversationListener.onConversationMoved(index, toIndex);
            }

            Logger.debug("onChildMoved(): " + snapshot.getKey() + " " + snapshot.getValue().toString() + " " + previousChildKey);
        }

        @Override
        public void onCancelled(DatabaseError error) {
            // Only logged; the list keeps its current content.
            Logger.debug("onCancelled()");
        }
    };

    private ConversationListener conversationListener;
    private OtherUserListener otherUserListener;

    /**
     * The collections exist before connect so callbacks arriving later always find them; no
     * listener is set yet, so an error here is not reported.
     */
    private ConversationManager() {
        Logger.info("Creating new instance!");
        this.conversationsRef = null;
        this.connected = false;
        this.hasConversations = false;
        this.conversations = new ArrayList<>();
        this.conversationsByKey = new HashMap<>();
        EventBus.getDefault().register(this);
        connect();
    }

    public static synchronized void release() {
        if (instance != null) {
            instance.stopListening();
        }
        instance = null;
    }

    private void stopListening() {
        EventBus.getDefault().unregister(this);
        if (listenQuery != null) {
            listenQuery.removeEventListener(childListener);
            listenQuery = null;
        }
    }

    /**
     * Returns at once when already connected; without an auth session it reports onLoadError,
     * which only reaches a listener set before this call.
     */
    private void connect() {
        Logger.info("Connecting...");
        if (connected) {
            return;
        }
        this.hasConversations = false;
        SessionManager sessionManager = SessionManager.getInstance();
        if (FirebaseAuthManager.getInstance().isConnected()) {
            Logger.info("Firebase connected: /msg_conversations/user-" + String.valueOf(sessionManager.getStore().getUserId()) + "/");
            connected = true;
            this.conversationsRef = FirebaseDatabase.getInstance().getReference().child("msg_conversations/user-" + String.valueOf(sessionManager.getStore().getUserId()) + "/");
            this.loadConversations();
        } else {
            Logger.info("Error while conection to firebase. Firebase is not connected");
            if (conversationListener != null) {
                conversationListener.onLoadError();
            }
        }
    }

    /**
     * A stopped or failed instance reconnects on access instead of being rebuilt.
     */
    public static synchronized ConversationManager getInstance() {
        if (instance == null) {
            instance = new ConversationManager();
        } else if (!instance.isLoaded()) {
            instance.connect();
        }

        return instance;
    }

    /**
     * Published on the EventBus so other subscribers learn of a conversation whose last message
     * changed.
     */
    private void postConversationUpdate(ConversationEntity conversation) {
        EventBus.getDefault().post(new ConversationEvent(conversation));
    }

    /**
     * The list and map are cleared so a reload starts empty; once attached, Firebase replays every
     * existing child through onChildAdded. limitToLast on the reference keeps the last 500 by key
     * order.
     */
    private void loadConversations() {
        if (hasConversations) {
            return;
        }
        hasConversations = true;
        Query loadQuery = conversationsRef.limitToLast(1);
        listenQuery = conversationsRef.limitToLast(500);

        conversations.clear();
        conversationsByKey.clear();

        // The small query only tells whether any conversation exists; the child listener is attached afterwards
        loadQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Logger.info("Initial conversations load");
                connected = true;
                hasConversations = false;

                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    if (child.getValue() != null) {
                        hasConversations = true;
                        break;
                    }
                }

                if (conversationListener != null) {
                    // Passes true when the read found no child, letting the listener show an empty
                    // state before any additions arrive.
                    conversationListener.onConversationsLoaded(!hasConversations);
                }

                // Attached only after the emptiness callback, so the listener learns the loaded
                // state before item additions start.
                listenQuery.addChildEventListener(childListener);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Logger.info("READ ERROR: " + databaseError.getMessage());
                // Clearing both flags lets the next connect rebuild the reference and run the load
                // again.
                connected = false;
                hasConversations = false;
                if (conversationListener != null) {
                    conversationListener.onLoadError();
                }
            }
        });
    }

    private void notifyOtherUserListener(ConversationEntity conversation) {
        // Forwards only when both ids are set and equal: with otherUserId 42, a conversation whose
        // other user has id 42 is passed on, any other id is not.
        if (otherUserListener != null && otherUserId != Long.MAX_VALUE
                && conversation != null && conversation.getOtherUser() != null && conversation.getOtherUser().getId() != Long.MAX_VALUE
                && conversation.getOtherUser().getId() == otherUserId) {
            otherUserListener.onConversationUpdated(conversation);
        }
    }

    /**
     * Scans the whole list without stopping, so if several entries match, the last one wins;
     * returns null when none match or the list is empty.
     */
    public ConversationEntity findConversationByUserId(long userId) {
        ConversationEntity item = null;
        if (conversations != null && conversations.size() > 0) {
            for (int i = 0; i < conversations.size(); i++) {
                if (conversations.get(i).getOtherUser() != null && conversations.get(i).getOtherUser().getId() == userId) {
                    item = conversations.get(i);
                }
            }
        }
        return item;
    }

    /**
     * Returns the live list itself, so callback inserts and removals show through it.
     */
    public synchronized List<ConversationEntity> getConversations() {
        return conversations;
    }

    /**
     * Runs on the main thread; connect does nothing while already connected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectedEvent(ConnectedEvent event) {
        Logger.info("onConnectedEvent");
        connect();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDisconnectedEvent(DisconnectedEvent event) {
        Logger.info("onDisconnectedEvent");
        // Clearing connected makes the next getInstance or ConnectedEvent call connect again;
        // listenQuery is kept as is.
        connected = false;
        if (listenQuery != null) {
            listenQuery.removeEventListener(childListener);
        }
    }

    public synchronized boolean isLoaded() {
        return connected;
    }

    public synchronized boolean isLoading() {
        return hasConversations;
    }

    /**
     * Pass Long.MAX_VALUE as userId to stop matching while keeping the listener.
     */
    public synchronized void setOtherUserListener(OtherUserListener listener, long userId) {
        this.otherUserListener = listener;
        this.otherUserId = userId;
    }

    public synchronized void setListener(ConversationListener listener) {
        this.conversationListener = listener;
    }

    public interface ConversationListener {
        void onConversationsLoaded(boolean empty);

        void onConversationAdded(ConversationEntity item, int position);

        void onConversationChanged(ConversationEntity item, int position);

        void onConversationMoved(int fromPosition, int toPosition);

        void onConversationRemoved(ConversationEntity item, int position);

        void onLoadError();
    }

    public interface OtherUserListener {
        void onConversationUpdated(ConversationEntity conversation);
    }
}
