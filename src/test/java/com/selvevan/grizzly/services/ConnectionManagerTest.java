/*
 * Checks that ConnectionManager's state follows the realtime database connection. The test signs
 * in, sends a connectivity broadcast and waits for CONNECTED. It then takes the database offline
 * and online with FirebaseDatabase.goOffline and goOnline, and watches the states reported to the
 * listener. tearDown restores the database connection and releases the manager so the next test
 * starts over.
 */
package com.selvevan.grizzly.services;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.firebase.database.FirebaseDatabase;
import com.selvevan.grizzly.firebase.Realtime;
import com.selvevan.grizzly.server.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat's connection bar: connected while the network and the database are up and the app is
 * signed in; connecting while the database is out of reach; connected again when it is back.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest {

    @After
    public void tearDown() {
        // Brings the database back online even if the test failed while it was offline.
        FirebaseDatabase.getInstance().goOnline();
        ConnectionManager.release();
    }

    @Test
    public void theStateFollowsTheDatabaseConnection() {
        BackendServer server = Realtime.freshBackend();
        Realtime.signIn(server, Realtime.account(server, "Anna"));
        // The await conditions read this list while the listener appends to it, and a
        // copy-on-write list gives each read a stable snapshot.
        List<ConnectionManager.ConnectionState> states = new CopyOnWriteArrayList<>();
        ConnectionManager.getInstance().setListener(states::add);
        // Broadcasts a connectivity change; the test then waits for CONNECTED instead of asserting
        // it at once.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Realtime.await(() -> ConnectionManager.getInstance().getState() == ConnectionManager.ConnectionState.CONNECTED);

        FirebaseDatabase.getInstance().goOffline();
        // Waits until CONNECTING has been reported at least once, then checks that it is also the
        // current state.
        Realtime.await(() -> states.contains(ConnectionManager.ConnectionState.CONNECTING));
        assertEquals(ConnectionManager.ConnectionState.CONNECTING, ConnectionManager.getInstance().getState());

        FirebaseDatabase.getInstance().goOnline();
        // Only the latest reported state must be CONNECTED again; the states in between are not
        // checked.
        Realtime.await(() -> states.get(states.size() - 1) == ConnectionManager.ConnectionState.CONNECTED);
    }
}
