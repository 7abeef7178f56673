/*
 * Watches the children of one usr_blocked node, shared by the current user and another user, and
 * calls OnBlockedListener whenever a child named "blocked" holds true. The constructor registers
 * on the EventBus and connects at once. connect() builds the reference only when
 * FirebaseAuthManager reports a connection, then attaches the child listener through
 * attachListener(). The connected flag keeps connect() from attaching twice, and loading stays set
 * from attach until the first callback. A ConnectedEvent retries connect(), a DisconnectedEvent or
 * a cancelled listener clears connected and removes the listener, and detach() tears everything
 * down and unregisters from the EventBus.
 */
package com.selvevan.grizzly.firebase;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.selvevan.grizzly.event.ConnectedEvent;
import com.selvevan.grizzly.event.DisconnectedEvent;
import com.selvevan.grizzly.services.FirebaseAuthManager;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.SessionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlockedUsersListener
{
    /**
     * Called once for each add, change or move of a "blocked" child whose value is true, so it can
     * fire more than once for the same pair.
     */
    public interface OnBlockedListener
    {
        void onBlocked();
    }

    /**
     * Null until connect() gets past the auth check; detach() sets it back to null.
     */
    private DatabaseReference blockedRef;
    private OnBlockedListener blockedListener;
    /**
     * Set once the reference is built, so repeated connect() calls do nothing; onCancelled and
     * onDisconnectedEvent clear it so the next connect() can rebuild.
     */
    private boolean connected;
    /**
     * Set when the child listener is added and cleared by the first callback; attachListener()
     * skips while it is set.
     */
    private boolean loading;
    private long otherUserId;

    public BlockedUsersListener( long otherUserId )
    {
        Logger.debug( "Creating new instance!" );

        this.otherUserId = otherUserId;
        this.blockedRef = null;
        this.connected = false;
        this.loading = false;

        // Registering here lets a later ConnectedEvent reach this instance when the first
        // connect() below returns early because auth is not connected yet.
        EventBus.getDefault().register( this );

        connect();
    }

    /////////////////////////////////////////////////////////////////Listeners/
    private ChildEventListener blockedChildListener = new ChildEventListener()
    {
        @Override public void onChildAdded( DataSnapshot dataSnapshot, String s )
        {
            loading = false;

            boolean blocked = false;
            // Keys are compared without case, so "Blocked" also counts; any other key leaves
            // blocked false.
            if( dataSnapshot.getKey().equalsIgnoreCase( "blocked" ) )
            {
                // A null or non-Boolean value makes the unboxing cast throw; the error is logged
                // and blocked stays false.
                try { blocked = (boolean) dataSnapshot.getValue(); } catch( Exception e ) { Logger.error( e.toString() ); }
            }

            // Only a true value notifies; false values and removed children never reach the
            // callback.
            if( blockedListener != null && blocked )
            {
                blockedListener.onBlocked();
            }

            Logger.debug( "onChildAdded(): " + dataSnapshot.getKey() + " " + dataSnapshot.getValue().toString() + " " + s );
        }

        @Override public void onChildChanged( DataSnapshot dataSnapshot, String s )
        {
            loading = false;

            boolean blocked = false;
            if( dataSnapshot.getKey().equalsIgnoreCase( "blocked" ) )
            {
                try { blocked = (boolean) dataSnapshot.getValue(); } catch( Exception e ) { Logger.error( e.toString() ); }
            }

            if( blockedListener != null && blocked )
            {
                blockedListener.onBlocked();
            }

            Logger.debug( "onChildChanged(): " + dataSnapshot.getKey() + " " + dataSnapshot.getValue().toString() + " " + s );
        }

        @Override public void onChildRemoved( DataSnapshot dataSnapshot )
        {
            // Removal ends a pending load but does not notify the callback.
            loading = false;

            Logger.debug( "onChildRemoved(): " + dataSnapshot.getKey() + " " + dataSnapshot.getValue().toString() );
        }

        @Override public void onChildMoved( DataSnapshot dataSnapshot, String s )
        {
            loading = false;

            boolean blocked = false;
            if( dataSnapshot.getKey().equalsIgnoreCase( "blocked" ) )
            {
                try { blocked = (boolean) dataSnapshot.getValue(); } catch( Exception e ) { Logger.error( e.toString() ); }
            }

            if( blockedListener != null && blocked )
            {
                blockedListener.onBlocked();
            }

            Logger.debug( "onChildMoved(): " + dataSnapshot.getKey() + " " + dataSnapshot.getValue().toString() );
        }

        @Override public void onCancelled( DatabaseError databaseError )
        {
            Logger.info( "onCancelled" );

            // Clearing connected lets a later connect() build the reference and add the listener
            // again.
            connected = false;

            if( blockedRef != null )
            {
                blockedRef.removeEventListener( blockedChildListener );
            }

            loading = false;
        }
    };

    ///////////////////////////////////////////////////////////////////Methods/
    private void attachListener()
    {
        // Stops the same listener from being added twice while an earlier attach is still waiting
        // for its first callback.
        if( loading ) { return; }

        loading = true;
        blockedRef.addChildEventListener( blockedChildListener );
    }

    /**
     * connected is left as it is, so a later connect() returns early unless a disconnect or cancel
     * has cleared it first.
     */
    public void detach()
    {
        if( blockedRef != null )
        {
            blockedRef.removeEventListener( blockedChildListener );
        }

        this.blockedRef = null;
        loading = false;
        this.blockedListener = null;

        EventBus.getDefault().unregister( this );
    }

    public void connect()
    {
        Logger.debug( "Connecting..." );

        if( connected ) { return; }

        // Reset so that attachListener() below is not skipped when an earlier attach was dropped
        // before any callback cleared the flag.
        loading = false;

        // Without auth, connected stays false, so the next ConnectedEvent tries again.
        if( !FirebaseAuthManager.getInstance().isConnected() )
        {
            return;
        }

        // The node is keyed by the lower user id first
        SessionManager manager = SessionManager.getInstance();
        // With current user 7 and other user 12 the path is /usr_blocked/7-12/, and the other
        // user's instance builds the same path; equal ids take the else branch and give the same
        // string.
        if( manager.getStore().getUserId() < otherUserId )
        {
            blockedRef = FirebaseDatabase.getInstance().getReference().child( "/usr_blocked/" + String.valueOf( manager.getStore().getUserId() ) + "-" + String.valueOf( otherUserId ) + "/" );
            Logger.debug( "Firebase connected: " + "/usr_blocked/" + String.valueOf( manager.getStore().getUserId() ) + "-" + String.valueOf( otherUserId ) + "/" );
        }
        else
        {
            blockedRef = FirebaseDatabase.getInstance().getReference().child( "/usr_blocked/" + String.valueOf( otherUserId ) + "-" + String.valueOf( manager.getStore().getUserId() ) + "/" );
            Logger.debug( "Firebase connected: " + "/usr_blocked/" + String.valueOf( otherUserId ) + "-" + String.valueOf( manager.getStore().getUserId() ) + "/" );
        }

        connected = true;
        attachListener();
    }

    /////////////////////////////////////////////////////////////////EventBus//
    @Subscribe( threadMode = ThreadMode.BACKGROUND )
    public void onConnectedEvent( ConnectedEvent connected )
    {
        // Runs on a background thread; connect() does nothing if this instance is already
        // connected.
        Logger.info( "onConnectedEvent" );

        connect();
    }

    @Subscribe( threadMode = ThreadMode.BACKGROUND )
    public void onDisconnectedEvent( DisconnectedEvent disconnected )
    {
        Logger.info( "onDisconnectedEvent" );

        // blockedRef is kept, and connect() rebuilds it anyway once the next ConnectedEvent
        // arrives.
        this.connected = false;

        if( blockedRef != null )
        {
            blockedRef.removeEventListener( blockedChildListener );
        }
    }

    ////////////////////////////////////////////////////////////////Accessors/
    public void setListener( OnBlockedListener blockedListener )
    {
        // Not called from the constructor, so values that arrive before this is set are not passed
        // on again.
        this.blockedListener = blockedListener;
    }
}
