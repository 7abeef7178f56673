/*
 * Mirrors the newest 600 children of the msg_messages node shared by two users into an ordered
 * list, with a map from key to entity, and reports each change to a MessagesCallback by list
 * position. connect() builds the reference and calls loadInitialMessages(), which first reads only
 * the newest child once to learn whether the conversation is empty. It then attaches the child
 * listener to the 600-message query, whose callbacks insert, replace, remove or reorder entries in
 * both collections. The loaded flag makes connect() a no-op until a disconnect or cancel clears
 * it, and loadInProgress stays set until the first child arrives. sendMessage() writes a message
 * together with a queue task, sendReadReceipt() runs one transaction on each user's conversation
 * node, and stop() detaches and unregisters from the EventBus.
 */
package com.selvevan.grizzly.firebase;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.selvevan.grizzly.entity.firebase.FirebaseMessageEntity;
import com.selvevan.grizzly.entity.firebase.FirebaseMessageTriggerEntity;
import com.selvevan.grizzly.entity.messaging.message.MessageEntity;
import com.selvevan.grizzly.event.ConnectedEvent;
import com.selvevan.grizzly.event.DisconnectedEvent;
import com.selvevan.grizzly.data.profile.MessageMapper;
import com.selvevan.grizzly.data.profile.ReceiptHelper;
import com.selvevan.grizzly.services.FirebaseAuthManager;
import com.selvevan.grizzly.utility.RequestSigner;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessagesListener
{
    /**
     * Every index refers to a position in the list returned by getMessages(), taken at the moment
     * of the change.
     */
    public interface MessagesCallback
    {
        void onAdded( MessageEntity msg, int index );
        void onChanged( MessageEntity msg, int index );
        void onRemoved( int index );
        void onMoved( int oldIndex, int newIndex );
        /**
         * empty is true when the one-child read found no non-null child, meaning no child events
         * are expected yet.
         */
        void onLoaded( boolean empty );

        /**
         * Reported when connect() finds auth not connected or the first read is cancelled.
         */
        void onLoadError();
    }

    /**
     * The limitToLast(600) query the child listener is attached to; messagesRef itself is used for
     * writes.
     */
    private Query messagesQuery;
    private DatabaseReference messagesRef;
    /**
     * Kept in the order Firebase delivers children; messagesByKey holds the same entities, so a
     * key lookup followed by indexOf gives a list position.
     */
    private List<MessageEntity> messages;
    private Map<String, MessageEntity> messagesByKey;
    private long otherUserId;
    private MessagesCallback listener;
    /**
     * Set when the first read succeeds, which makes connect() return early; disconnect and cancel
     * clear it.
     */
    private boolean loaded;
    /**
     * Blocks a second loadInitialMessages() until either the first read ends with no messages or
     * the first child arrives.
     */
    private boolean loadInProgress;

    public MessagesListener( long otherUserId )
    {
        Logger.debug( "Creating new instance!" );

        this.otherUserId = otherUserId;
        this.messagesRef = null;
        this.loaded = false;
        this.loadInProgress = false;

        this.messages = new ArrayList<>();
        this.messagesByKey = new HashMap<>();

        EventBus.getDefault().register( this );

        // listener is still null here, so a load error from this call reaches no callback, while
        // onLoaded reaches one only if setListener runs before the read completes.
        connect();
    }

    ////////////////////////////////////////////////////////////////Listeners/
    private ChildEventListener childListener = new ChildEventListener()
    {
        @Override public void onChildAdded( DataSnapshot dataSnapshot, String previousChildKey )
        {
            // The first delivered child ends the pending load.
            loadInProgress = false;

            MessageEntity child = MessageMapper.parse( dataSnapshot.getValue(), dataSnapshot.getKey() );
            int index = 0;

            MessageEntity message = messagesByKey.get( dataSnapshot.getKey() );
            // A key not seen before is stored in the map first, then placed in the list after its
            // previous sibling.
            if( message == null )
            {
                messagesByKey.put( dataSnapshot.getKey(), child );

                // Insert into the correct location, based on previousChildKey
                if( previousChildKey != null )
                {
                    MessageEntity prevMessage = messagesByKey.get( previousChildKey );

                    int previousIndex = messages.indexOf( prevMessage );
                    index = previousIndex + 1;

                    // With three entries and a previous key at position 2, index is 3 and add(3,
                    // child) appends. A previous key not in the map gives indexOf -1, so index is
                    // 0 and the child goes first.
                    if( index == messagesByKey.size() || index < 0 )
                    {
                        index = messages.size();
                        messages.add( child );
                    }
                    else
                    {
                        messages.add( index, child );
                    }
                }
                else
                {
                    // A null previous key means this child is first in query order.
                    index = 0;
                    messages.add( 0, child );
                }
            }
            else
            {
                // A key already present is replaced at its position and still reported through
                // onAdded; if the entity is not found in the list, index is 0 and nothing is
                // stored.
                index = messages.indexOf( message );

                if( index < 0 | index >= messages.size() )
                {
                    index = 0;
                }
                else
                {
                    messages.set( index, child );
                    messagesByKey.put( dataSnapshot.getKey(), child );
                }
            }

            if( listener != null )
            {
                listener.onAdded( child, index );
            }

            Logger.debug( "onChildAdded " + dataSnapshot.getValue() + " " + child.getKey() + " " + previousChildKey );
        }

        @Override public void onChildChanged( DataSnapshot dataSnapshot, String previousChildKey )
        {
            // A change keeps the position: the new entity replaces the old one in both the list
            // and the map.
            MessageEntity child = MessageMapper.parse( dataSnapshot.getValue(), dataSnapshot.getKey() );

            MessageEntity message = messagesByKey.get( dataSnapshot.getKey() );
            int index = messages.indexOf( message );

            // Unknown keys are only logged, without any callback.
            if( index >= 0 && index < messages.size() )
            {
                messages.set( index, child );
                messagesByKey.put( dataSnapshot.getKey(), child );

                if( listener != null )
                {
                    listener.onChanged( child, index );
                }
            }

            Logger.debug( "onChildChanged()" + dataSnapshot.getValue() );
        }

        @Override public void onChildRemoved( DataSnapshot dataSnapshot )
        {
            MessageEntity msg = messagesByKey.get( dataSnapshot.getKey() );
            if( msg != null )
            {
                // The index is read before removal, so the callback gets the position the entry
                // had.
                int index = messages.indexOf( msg );
                messages.remove( msg );
                messagesByKey.remove( dataSnapshot.getKey() );

                if( listener != null )
                {
                    listener.onRemoved( index );
                }
            }

            Logger.debug( "onChildRemoved()" + dataSnapshot.getKey() + " " + dataSnapshot.getValue().toString() );
        }

        @Override public void onChildMoved( DataSnapshot dataSnapshot, String previousChildKey )
        {
            // oldIndex is -1 when the key is unknown and is passed to onMoved as it is.
            int oldIndex = 0;
            int newIndex = 0;

            MessageEntity child = MessageMapper.parse( dataSnapshot.getValue(), dataSnapshot.getKey() );

            MessageEntity message = messagesByKey.get( dataSnapshot.getKey() );
            oldIndex = messages.indexOf( message );

            if( oldIndex >= 0 && oldIndex < messages.size() )
            {
                // Removing first means previousIndex below is measured without the moved entry.
                // For [A,B,C] with C moved after A, the list becomes [A,B], A is at 0, newIndex is
                // 1, giving [A,C,B] and onMoved(2,1).
                messages.remove( oldIndex );
            }

            // Insert into the correct location, based on previousChildKey
            if( previousChildKey == null )
            {
                messages.add( 0, child );
                messagesByKey.put( dataSnapshot.getKey(), child );
                newIndex = 0;
            }
            else
            {
                MessageEntity prevMessage = messagesByKey.get( previousChildKey );
                if( prevMessage != null )
                {
                    int previousIndex = messages.indexOf( prevMessage );

                    newIndex = previousIndex + 1;

                    if( newIndex >= messages.size() )
                    {
                        newIndex = messages.size();
                        messages.add( child );
                        messagesByKey.put( dataSnapshot.getKey(), child );
                    }
                    else
                    {
                        messages.add( newIndex, child );
                        messagesByKey.put( dataSnapshot.getKey(), child );
                    }
                }
            }

            if( listener != null )
            {
                listener.onMoved( oldIndex, newIndex );
            }

            Logger.debug( "onChildMoved(): " + dataSnapshot.getKey() + " " + dataSnapshot.getValue().toString() + " " + previousChildKey );
        }

        @Override public void onCancelled( DatabaseError databaseError )
        {
            // Clearing loaded lets the next connect() rebuild the reference and load again.
            loaded = false;
            if( messagesQuery != null )
            {
                messagesQuery.removeEventListener( childListener );
            }

            Logger.debug( "onCancelled()" );
        }
    };

    //////////////////////////////////////////////////////////////With User info
    private void createReference()
    {
        SessionManager manager = SessionManager.getInstance();

        // The conversation node is keyed by the lower user id first
        if( manager.getStore().getUserId() < otherUserId )
        {
            // With users 7 and 12 both sides use /msg_messages/7-12/.
            messagesRef = FirebaseDatabase.getInstance().getReference().child( "/msg_messages/" + String.valueOf( manager.getStore().getUserId() ) + "-" + String.valueOf( otherUserId ) + "/" );
            Logger.debug( "Firebase connected: " + "/msg_messages/" + String.valueOf( manager.getStore().getUserId() ) + "-" + String.valueOf( otherUserId ) + "/" );
        }
        else
        {
            messagesRef = FirebaseDatabase.getInstance().getReference().child( "/msg_messages/" + String.valueOf( otherUserId ) + "-" + String.valueOf( manager.getStore().getUserId() ) + "/" );
            Logger.debug( "Firebase connected: " + "/msg_messages/" + String.valueOf( otherUserId ) + "-" + String.valueOf( manager.getStore().getUserId() ) + "/" );
        }
    }

    private void loadInitialMessages()
    {
        // A second call during a load returns at once, so the collections are not cleared twice.
        if( loadInProgress ) { return; }

        loadInProgress = true;

        // Only the newest child is read, which is enough to tell an empty conversation from one
        // with messages.
        Query initialQuery = messagesRef.limitToLast( 1 );
        // The live window covers only the 600 newest messages; older children are never delivered.
        messagesQuery = messagesRef.limitToLast( 600 );

        // Cleared because attaching the child listener delivers every child in the window again.
        messages.clear();
        messagesByKey.clear();

        initialQuery.addListenerForSingleValueEvent( new ValueEventListener()
        {
            @Override public void onDataChange( DataSnapshot dataSnapshot )
            {
                Logger.info( "Initial messages load" );

                // loadInProgress is cleared here, and the loop below sets it again when a message
                // exists.
                loaded = true;
                loadInProgress = false;

                // Existing messages keep the load in progress until the child listener delivers them
                for(DataSnapshot s: dataSnapshot.getChildren())
                {
                    if(s.getValue() != null)
                    {
                        loadInProgress = true;
                        break;
                    }
                }

                // Removing before adding keeps a repeated load from attaching the same listener
                // twice.
                if( messagesQuery != null )
                {
                    messagesQuery.removeEventListener( childListener );
                    messagesQuery.addChildEventListener( childListener );
                }

                if( listener != null )
                {
                    // Passes true only when no message was found, since loadInProgress then stays
                    // false.
                    listener.onLoaded( !loadInProgress );
                }
            }

            @Override public void onCancelled( DatabaseError databaseError )
            {
                Logger.info( databaseError.getMessage() );

                // Both flags are reset so that a later connect() can start a new load.
                loaded = false;
                loadInProgress = false;

                if( listener != null )
                {
                    listener.onLoadError();
                }
            }
        } );
    }

    ///////////////////////////////////////////////////////////////////Methods/
    public void stop()
    {
        // Detaches, drops the references and the callback, clears the list and leaves the
        // EventBus; after this only a new instance receives updates.
        if( messagesQuery != null )
        {
            messagesQuery.removeEventListener( childListener );
        }

        messagesQuery = null;
        messagesRef = null;
        loadInProgress = false;
        listener = null;
        messages.clear();

        EventBus.getDefault().unregister( this );
    }

    public void connect()
    {
        Logger.debug( "Connecting..." );

        // Once loaded, calls do nothing until a disconnect or cancel clears the flag.
        if( loaded ) { return; }

        // Reset so that a load cut off by a disconnect does not block loadInitialMessages() on
        // retry.
        loadInProgress = false;

        if(FirebaseAuthManager.getInstance().isConnected())
        {
            createReference();
            loadInitialMessages();
        }
        else
        {
            Logger.debug( "Error while connection to firebase. Firebase is not connected" );

            if( listener != null )
            {
                listener.onLoadError();
            }
        }
    }

    public synchronized boolean isLoaded()
    {
        return loaded;
    }

    public synchronized boolean isLoadInProgress()
    {
        return loadInProgress;
    }

    /**
     * Returns the internal list itself, which the child callbacks keep changing; callback indexes
     * refer to it.
     */
    public List<MessageEntity> getMessages()
    {
        return messages;
    }

    /**
     * Pushes the message under a new key in the pair's node, then pushes a task to
     * /msg_queue/tasks with both user ids, the stored message and a signature of the other user's
     * id.
     */
    public synchronized void sendMessage( MessageEntity msg, long otherUserId )
    {
        Logger.debug( "Sending new message: " + msg.getType() );

        if(messagesRef == null)
        {
            // Lets a send work even when connect() has not built the reference, for example after
            // stop().
            createReference();
        }

        // push() creates the new child key on the client, so the key is known before the write
        // below.
        DatabaseReference messageRef = messagesRef.push();
        long currentUserId = SessionManager.getInstance().getStore().getUserId();

        // The key is set on the entity before it is converted, so the stored message carries its
        // own key.
        msg.setKey( messageRef.getKey() );
        FirebaseMessageEntity firebaseMsg = new FirebaseMessageEntity(msg);

        messageRef.setValue( firebaseMsg );

        String hash = null;

        try
        {
            String pid = String.valueOf( otherUserId );
            // The signed string is the id's digit count, a dash and the id, so id 12345 gives
            // "5-12345".
            hash = RequestSigner.sign( String.valueOf( pid.length() ) + "-" + pid );
        }
        catch( Exception e ) { Logger.error( "error: " + e.toString() ); }

        FirebaseMessageTriggerEntity triggerEntity = new FirebaseMessageTriggerEntity( currentUserId, otherUserId, firebaseMsg, hash );
        FirebaseDatabase.getInstance().getReference().child( "/msg_queue/tasks" ).push().setValue( triggerEntity );

        Logger.debug("Message and trigger send");
    }

    /**
     * Runs one transaction on the current user's conversation entry for the other user and one on
     * the other user's entry for the current user. Each leaves the data unchanged when it has no
     * last message name, or when that name equals lastMessage; a null lastMessage always writes.
     */
    public synchronized void sendReadReceipt( final long otherUserId, final String lastMessage )
    {
        Logger.debug("Sending read receipt");

        final SessionManager manager = SessionManager.getInstance();

        DatabaseReference thisNode = FirebaseDatabase
                .getInstance()
                .getReference()
                .child( "msg_conversations/user-" + String.valueOf( manager.getStore().getUserId() ) + "/other-user-" + String.valueOf( otherUserId ) );

        DatabaseReference otherNode = FirebaseDatabase
                .getInstance()
                .getReference()
                .child("msg_conversations/user-" + String.valueOf( otherUserId ) + "/other-user-" + String.valueOf( manager.getStore().getUserId() ) );

        thisNode.runTransaction( new Transaction.Handler()
        {
            @Override public Transaction.Result doTransaction( MutableData mutableData )
            {
                String last = ReceiptHelper.getLastMessageName( mutableData.getValue() );
                // A node with no last message name is committed unchanged.
                if( last == null ) { return Transaction.success( mutableData ); }

                if( lastMessage == null )
                {
                    ReceiptHelper.setUnreadReceipt( mutableData, last );
                }
                else
                {
                    // The same last message name means this receipt was already handled, so
                    // nothing is written.
                    if( last.compareTo( lastMessage ) == 0 )
                    {
                        return Transaction.success( mutableData );
                    }

                    ReceiptHelper.setUnreadReceipt( mutableData, last );
                }

                return Transaction.success( mutableData );
            }

            @Override public void onComplete( DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot )
            {
                // Transaction completed
                Logger.info( "postTransaction:onComplete:" + databaseError );
            }
        } );

        otherNode.runTransaction( new Transaction.Handler()
        {
            @Override public Transaction.Result doTransaction( MutableData mutableData )
            {
                String last = ReceiptHelper.getLastMessageName( mutableData.getValue() );
                if( last == null ) { return Transaction.success( mutableData ); }


                if( lastMessage == null )
                {
                    // ServerValue.TIMESTAMP is a placeholder that the server replaces with its own
                    // time when it writes the value.
                    ReceiptHelper.setReceipt( mutableData, last, ServerValue.TIMESTAMP );
                }
                else
                {
                    if( last.compareTo( lastMessage ) == 0 )
                    {
                        return Transaction.success( mutableData );
                    }

                    ReceiptHelper.setReceipt( mutableData, last, ServerValue.TIMESTAMP );
                }

                return Transaction.success( mutableData );
            }

            @Override public void onComplete( DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot )
            {
                // Transaction completed
                Logger.info( "postTransaction:onComplete:" + databaseError );
            }
        } );
    }

    public void setListener( MessagesCallback listener )
    {
        // Used by every child callback and by load results; stop() sets it back to null.
        this.listener = listener;
    }

    /////////////////////////////////////////////////////////////////EventBus//
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onConnectedEvent( ConnectedEvent event )
    {
        // Delivered on the main thread, unlike the disconnect handler, which runs in the
        // background.
        Logger.info( "onConnectedEvent" );

        connect();
    }

    @Subscribe( threadMode = ThreadMode.BACKGROUND )
    public void onDisconnectedEvent( DisconnectedEvent event )
    {
        Logger.info( "onDisconnectedEvent" );

        // The list is kept, and the next connect() clears it and fills it again through
        // loadInitialMessages().
        loaded = false;
        if( messagesQuery != null )
        {
            messagesQuery.removeEventListener( childListener );
        }
    }
}
