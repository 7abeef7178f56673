/*
 * Tracks whether the app is online by combining three flags: Firebase's own link flag read from
 * the ".info/connected" path, the device's active-network state from connectivity broadcasts, and
 * a session flag driven by ConnectedEvent and DisconnectedEvent on the EventBus. Each source
 * updates its flag and, when a listener is set, recomputes a ConnectionState and pushes it. One
 * lazily created instance is held statically; getInstance re-attaches listening after a Firebase
 * cancellation, and release detaches all sources and drops the instance so the next getInstance
 * builds a fresh one.
 */
package com.selvevan.grizzly.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.event.ConnectedEvent;
import com.selvevan.grizzly.event.DisconnectedEvent;
import com.selvevan.grizzly.utility.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectionManager {

    /**
     * Single receiver of state pushes; every source skips notification while it is null, so a
     * listener set later hears nothing until the next change and should read getState for the
     * current value.
     */
    private ConnectionStateListener listener;

    public enum ConnectionState {
        CONNECTED,
        CONNECTING,
        DISCONNECT
    }

    /**
     * Firebase calls onDataChange once with the current value right after attaching and again on
     * every change, so firebaseConnected follows the server link from startListening onward.
     */
    private ValueEventListener connectionListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            firebaseConnected = snapshot.getValue(Boolean.class);
            Logger.debug("state changed: " + String.valueOf(firebaseConnected));
            if(listener != null){
                notifyStateChanged();
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            Logger.debug("connection canceled!");
            // Clearing the flag lets a later getInstance or ConnectedEvent run startListening and
            // attach again.
            listening = false;
            connectedRef.removeEventListener(connectionListener);
        }
    };

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork  = connectivityManager.getActiveNetworkInfo();
                // No active network, or one that is not yet connected, counts as offline.
                networkConnected = (activeNetwork != null && activeNetwork.isConnected());
                Logger.debug("state changed internet: " + String.valueOf(networkConnected));
                if(listener != null){
                    notifyStateChanged();
                }
            }
        }
    };

    private static ConnectionManager instance;
    private boolean firebaseConnected = false;
    private boolean networkConnected = false;
    private DatabaseReference connectedRef = null;
    private boolean listening;
    /**
     * Copied from FirebaseAuthManager at construction, then kept in step by the two EventBus
     * handlers.
     */
    private boolean sessionActive;


    /**
     * Runs inside the synchronized getInstance; registering on the EventBus first means session
     * events are received as soon as listening starts.
     */
    private ConnectionManager() {
        EventBus.getDefault().register(this);
        sessionActive = FirebaseAuthManager.getInstance().isConnected();
        startListening();
    }

    /**
     * The listener reference belongs to the dropped instance, so callers must call setListener
     * again on the instance the next getInstance returns.
     */
    public static synchronized void release() {
        if (instance != null) {
            instance.stopListening();
        }
        instance = null;
    }

    /**
     * The listening check keeps repeated calls from adding a second Firebase listener on the same
     * reference.
     */
    private synchronized void startListening() {
        if (listening) {
            return;
        }
        connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected");
        connectedRef.addValueEventListener(connectionListener);
        listening = true;
        // the network as it is now; the receiver then follows its changes
        NetworkInfo activeNetwork = ((ConnectivityManager) GrizzlyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        networkConnected = activeNetwork != null && activeNetwork.isConnected();
        GrizzlyApplication.getContext().registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        } else if(!instance.listening) {
            instance.startListening();
        }

        return instance;
    }

    /**
     * Callers must check listener for null first, since it is called directly. Examples: Firebase
     * true, network true, no session gives CONNECTING; Firebase false, network true gives
     * CONNECTING whatever the session; network false gives DISCONNECT even while Firebase still
     * reports true.
     */
    private void notifyStateChanged(){

        if(firebaseConnected && networkConnected && sessionActive){
            Logger.debug("state changed: connected");
            listener.onStateChanged(ConnectionState.CONNECTED);
        }else if(firebaseConnected && networkConnected && !sessionActive){
            Logger.debug("state changed: connecting");
            listener.onStateChanged(ConnectionState.CONNECTING);
        }else if(!firebaseConnected && networkConnected){
            Logger.debug("state changed: connecting");
            listener.onStateChanged(ConnectionState.CONNECTING);
        }else {
            Logger.debug("state changed: disconnect");
            listener.onStateChanged(ConnectionState.DISCONNECT);
        }
    }

    /**
     * Unlike notifyStateChanged this ignores sessionActive: with both link flags true and no
     * session it returns CONNECTED, while the listener was told CONNECTING.
     */
    public synchronized ConnectionState getState(){
        if(firebaseConnected && networkConnected){
            return ConnectionState.CONNECTED;
        }
        else if(!firebaseConnected && networkConnected){
            return ConnectionState.CONNECTING;
        }
        return ConnectionState.DISCONNECT;
    }

    /**
     * Each removal is wrapped on its own, so a receiver that was never registered or is already
     * gone only logs an error and the Firebase listener is still removed.
     */
    public synchronized void stopListening(){
        EventBus.getDefault().unregister(this);
        if (connectivityReceiver != null) {
            try {
                GrizzlyApplication.getContext().unregisterReceiver(connectivityReceiver);
            } catch (Exception e){
                Logger.error("unregister receiver: " + e.toString());
            }
        }

        if(connectedRef != null){
            try {
                connectedRef.removeEventListener(connectionListener);
            } catch (Exception e){
                Logger.error("remove event listener: " + e.toString());
            }
        }
    }

    public synchronized void setListener(ConnectionStateListener listener) {
        this.listener = listener;
    }

    /**
     * Runs on a background thread; after the session flag is set it also restarts listening if a
     * Firebase cancellation had stopped it.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onConnectedEvent(ConnectedEvent event) {
        Logger.info("onConnectedEvent");
        sessionActive = true;
        if(listener != null){
            notifyStateChanged();
        }
        if (!listening) {
            startListening();
        }
    }

    /**
     * Only the session flag changes; the Firebase and network listeners stay attached.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDisconnectedEvent(DisconnectedEvent event) {
        Logger.info("onDisconnectedEvent");
        sessionActive = false;
        if(listener != null){
            notifyStateChanged();
        }
    }

    public interface ConnectionStateListener {
        void onStateChanged(ConnectionState state);
    }
}
