/*
 * Holds the user's own profile as an observable row, together with two observable flags, loading
 * and flagged, that both start false. The setters write into these fields so bound views update,
 * and edit clicks go to a listener.
 */
package com.selvevan.grizzly.encounterprofile;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.selvevan.grizzly.entity.myprofile.MyProfile;

public class MyProfileItem implements EncounterProfileTag {
    private ObservableField<MyProfile> profileState;
    private ObservableBoolean flagged = new ObservableBoolean(false);
    private ObservableBoolean loading = new ObservableBoolean(false);
    private MyProfileListener listener;

    public MyProfileItem(MyProfile profile, MyProfileListener listener) {
        this.profileState = new ObservableField<>(profile);
        this.listener = listener;
    }

    public ObservableField<MyProfile> getProfileState() {
        return profileState;
    }

    public MyProfile getProfile() {
        // Returns the held profile, or null when the field is missing or holds none.
        return profileState != null ? profileState.get() : null;
    }

    public ObservableBoolean getLoadingState() {
        return loading;
    }

    public ObservableBoolean getFlaggedState() {
        return flagged;
    }

    public void onEdit() {
        listener.onEdit();
    }

    public void setProfile(MyProfile profile) {
        profileState.set(profile);
    }

    /**
     * Writes the argument into the loading flag that getLoadingState exposes.
     */
    public void setNewUser(boolean loading) {
        this.loading.set(loading);
    }

    /**
     * Writes the argument into the flagged flag that getFlaggedState exposes.
     */
    public void setTopUser(boolean flagged) {
        this.flagged.set(flagged);
    }

    public interface MyProfileListener {
        void onEdit();
    }
}
