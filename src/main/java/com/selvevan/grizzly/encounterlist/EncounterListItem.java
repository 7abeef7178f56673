/*
 * Binds one encountered user into a list row. It exposes the user, a selection field shared with
 * other rows, a premium flag read from the session, and the first photo's URL, and it sends clicks
 * to a listener given at construction.
 */
package com.selvevan.grizzly.encounterlist;

import com.selvevan.grizzly.callback.ViewAttacher;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.utility.SessionManager;

public class EncounterListItem extends BaseObservable implements EncounterListTag {
    private EncounterListListener listener;
    private EncounterUserEntity user;
    /**
     * The caller passes this in and may share it across rows; this item only hands it out and
     * never sets it.
     */
    private ObservableField<ViewAttacher> selected;

    public EncounterListItem(EncounterUserEntity user, EncounterListListener listener, ObservableField<ViewAttacher> selected) {
        this.user = user;
        this.listener = listener;
        this.selected = selected;
    }

    public EncounterUserEntity getUser() {
        return user;
    }

    public ObservableField<ViewAttacher> getSelected() {
        return selected;
    }

    public boolean isFeatureEnabled() {
        // Read from the session store on each call rather than cached, so a premium change shows
        // on the next rebind.
        return SessionManager.getInstance().getStore().isPremium();
    }

    public void onClick() {
        listener.onEncounterClicked(user);
    }

    public String getPhotoUrl() {
        // Only the first photo counts: a null or empty list, or an inaccessible first photo, gives
        // null even if later photos are accessible.
        if (user.getPhotos() == null ||
                user.getPhotos().isEmpty() ||
                !user.getPhotos().get(0).isAccessible()) {
            return null;
        } else {
            return user.getPhotos().get(0).getSquare();
        }
    }

    public interface EncounterListListener {
        void onEncounterClicked(EncounterUserEntity user);
    }
}
