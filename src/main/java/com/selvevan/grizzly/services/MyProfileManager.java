package com.selvevan.grizzly.services;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selvevan.grizzly.data.profile.MyProfileMapper;
import com.selvevan.grizzly.entity.myprofile.MyProfile;
import com.selvevan.grizzly.event.ConnectedEvent;
import com.selvevan.grizzly.event.DisconnectedEvent;
import com.selvevan.grizzly.utility.Logger;
import com.selvevan.grizzly.utility.SessionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The own profile, kept live from the realtime database node the backend writes it to
 * (usr_profiles/&lt;user id&gt;), read through MyProfileMapper. Every listener hears each new version.
 */
public class MyProfileManager {

    public interface ProfileListener {
        void onProfileLoaded(MyProfile profile);

        void onError();
    }

    private static MyProfileManager instance;

    private final List<ProfileListener> listeners = new CopyOnWriteArrayList<>();
    private MyProfile profile;
    private long profileUserId = Long.MAX_VALUE;
    private DatabaseReference profileRef;
    private boolean listening;
    private boolean loading;

    private final ValueEventListener valueListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            MyProfile loaded = MyProfileMapper.parseProfile(snapshot.getValue());
            synchronized (MyProfileManager.this) {
                loading = false;
                if (loaded != null) {
                    profile = loaded;
                }
            }
            // Listeners may remove themselves while being called; the list is copied on write.
            for (ProfileListener listener : listeners) {
                if (loaded != null) {
                    listener.onProfileLoaded(loaded);
                } else {
                    listener.onError();
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError error) {
            Logger.error("own profile: " + error.getMessage());
            synchronized (MyProfileManager.this) {
                loading = false;
                listening = false;
            }
            for (ProfileListener listener : listeners) {
                listener.onError();
            }
        }
    };

    private MyProfileManager() {
        EventBus.getDefault().register(this);
        connect();
    }

    public static synchronized MyProfileManager getInstance() {
        if (instance == null) {
            instance = new MyProfileManager();
        }
        return instance;
    }

    private synchronized void connect() {
        if (listening || !FirebaseAuthManager.getInstance().isConnected()) {
            return;
        }
        long userId = SessionManager.getInstance().getStore().getUserId();
        if (userId != profileUserId) {
            // Another account signed in: the previous account's profile is not shown meanwhile.
            profile = null;
            profileUserId = userId;
        }
        listening = true;
        loading = true;
        profileRef = FirebaseDatabase.getInstance().getReference("usr_profiles/" + userId);
        profileRef.addValueEventListener(valueListener);
    }

    private synchronized void disconnect() {
        if (profileRef != null) {
            profileRef.removeEventListener(valueListener);
        }
        listening = false;
        loading = false;
    }

    /**
     * The last profile read, or null before the first read.
     */
    public synchronized MyProfile getProfile() {
        return profile;
    }

    public void addListener(ProfileListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        connect();
    }

    public void removeListener(ProfileListener listener) {
        listeners.remove(listener);
    }

    public synchronized boolean isLoading() {
        return loading;
    }

    public synchronized boolean isListening() {
        return listening;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onConnectedEvent(ConnectedEvent event) {
        connect();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDisconnectedEvent(DisconnectedEvent event) {
        disconnect();
    }
}
