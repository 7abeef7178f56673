/*
 * Listens to the usr_permissions node for the current user and another user, and reads its
 * private_photos flag into a boolean exposed by hasPrivatePhotos(). The constructor registers on
 * the EventBus and connects. connect() builds the reference only when FirebaseAuthManager reports
 * a connection, then attachListener() adds a value listener, which fires on each change of the
 * node and calls the OnPermissionsLoadedListener. The connected flag keeps connect() from
 * attaching twice, and loading stays set until the first value arrives. Connect and disconnect
 * events from the EventBus retry or detach, and detach() clears everything and unregisters.
 */
package com.selvevan.grizzly.firebase;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selvevan.grizzly.event.ConnectedEvent;
import com.selvevan.grizzly.event.DisconnectedEvent;
import com.selvevan.grizzly.services.FirebaseAuthManager;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.SessionManager;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoPermissionListener
{
    /**
     * Called after every value update, including when the node is missing or its flag could not be
     * read.
     */
    public interface OnPermissionsLoadedListener
    {
        void onLoaded();
    }

    private boolean connected;
    private boolean loading;
    private DatabaseReference permissionsRef;
    private OnPermissionsLoadedListener listener;
    private long otherUserId;

    /**
     * False until the first value arrives, and reset to false before each update is parsed.
     */
    private boolean privatePhotos;

    public PhotoPermissionListener( long otherUserId )
    {
        Logger.debug( "Creating new instance!" );

        this.otherUserId = otherUserId;
        this.permissionsRef = null;
        this.connected = false;
        this.loading = false;

        EventBus.getDefault().register( this );

        connect();
    }

    /////////////////////////////////////////////////////////////////Listeners/
    private ValueEventListener valueListener = new ValueEventListener()
    {
        @Override public void onDataChange( DataSnapshot dataSnapshot )
        {
            loading = false;

            // A missing node therefore reads as no private photos.
            privatePhotos = false;
            if( dataSnapshot.getValue() != null )
            {
                try
                {
                    Map r = (Map) dataSnapshot.getValue();
                    // A missing key makes get() return null and the unboxing throw; a value that
                    // is not a Map fails the cast. Both are logged and leave the flag false.
                    privatePhotos = (boolean) r.get( "private_photos" );
                }
                catch( Exception e ) { Logger.error( e.toString() ); }
            }

            if( listener != null )
            {
                listener.onLoaded();
            }

            Logger.debug( "onDataChange(): " + dataSnapshot.toString() );
        }

        @Override public void onCancelled( DatabaseError databaseError )
        {
            Logger.info( "onCancelled" );

            // Clearing connected lets a later connect() add the listener again.
            connected = false;

            if( permissionsRef != null )
            {
                permissionsRef.removeEventListener( valueListener );
            }

            loading = false;
        }
    };

    ///////////////////////////////////////////////////////////////////Methods/
    private void attachListener()
    {
        // Stops the value listener from being added twice before the first value arrives.
        if( loading ) { return; }

        loading = true;
        permissionsRef.addValueEventListener( valueListener );
    }

    public void detach()
    {
        if( permissionsRef != null )
        {
            permissionsRef.removeEventListener( valueListener );
        }

        // connected is not reset here, so connect() on this instance returns early afterwards
        // unless a disconnect or cancel has cleared it.
        this.permissionsRef = null;
        loading = false;
        this.listener = null;

        EventBus.getDefault().unregister( this );
    }

    public void connect()
    {
        Logger.debug( "Connecting..." );

        if( connected ) { return; }

        // Reset so that attachListener() is not skipped when an earlier attach was dropped before
        // any value arrived.
        loading = false;

        // Without auth, connected stays false and the next ConnectedEvent retries.
        if( !FirebaseAuthManager.getInstance().isConnected() )
        {
            return;
        }

        SessionManager manager = SessionManager.getInstance();
        // Unlike the pair nodes, the current user's id always comes first, so user 7 viewing 12
        // reads /usr_permissions/7-12/ while 12 viewing 7 reads /usr_permissions/12-7/.
        permissionsRef = FirebaseDatabase.getInstance().getReference().child( "/usr_permissions/" + String.valueOf( manager.getStore().getUserId() ) + "-" + String.valueOf( otherUserId ) + "/" );
        Logger.debug( "Firebase connected: " + "/usr_permissions/" + String.valueOf( manager.getStore().getUserId() ) + "-" + String.valueOf( otherUserId ) + "/" );

        connected = true;
        attachListener();
    }

    public synchronized boolean isLoading()
    {
        // True from attach until the first value or a cancel arrives.
        return loading;
    }

    public boolean hasPrivatePhotos() { return privatePhotos; }

    /////////////////////////////////////////////////////////////////EventBus//
    @Subscribe( threadMode = ThreadMode.BACKGROUND )
    public void onConnectedEvent( ConnectedEvent connected )
    {
        Logger.info( "onConnectedEvent" );

        connect();
    }

    @Subscribe( threadMode = ThreadMode.BACKGROUND )
    public void onDisconnectedEvent( DisconnectedEvent disconnected )
    {
        Logger.info( "onDisconnectedEvent" );

        // The reference is kept, and the next connect() builds it again.
        this.connected = false;

        if( permissionsRef != null )
        {
            permissionsRef.removeEventListener( valueListener );
        }
    }

    ////////////////////////////////////////////////////////////////Accessors/

    public void setListener( OnPermissionsLoadedListener listener )
    {
        // Updates that arrive before this is set are not passed on again, though
        // hasPrivatePhotos() already reflects them.
        this.listener = listener;
    }
}
