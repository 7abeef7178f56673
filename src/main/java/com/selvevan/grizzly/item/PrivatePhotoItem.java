/*
 * Profile entry for a private photo: it holds the photo, builds its description by formatting
 * privateText into a string resource, and on click asks an optional listener to open a chat.
 */
package com.selvevan.grizzly.item;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.entity.photo.PhotoEntity;
import com.selvevan.grizzly.encounterprofile.EncounterProfileTag;

public class PrivatePhotoItem implements EncounterProfileTag {

    /**
     * Returned as given, with no copy or null check.
     */
    private PhotoEntity photo;

    /**
     * Null when the two-argument constructor is used.
     */
    private PrivatePhotoListener listener;

    private String privateText;

    public PrivatePhotoItem(PhotoEntity photo, PrivatePhotoListener listener, String privateText) {
        this.photo = photo;
        this.listener = listener;
        this.privateText = privateText;
    }

    /**
     * Without a listener, onClick does nothing.
     */
    public PrivatePhotoItem(PhotoEntity photo, String privateText) {
        this.photo = photo;
        this.privateText = privateText;
    }

    public String getDescription() {
        // Formats privateText into profile_private_photo_description with the application
        // instance, so no view context is needed.
        return GrizzlyApplication.getInstance().getString(R.string.profile_private_photo_description, privateText);
    }

    public PhotoEntity getPhoto() {
        return photo;
    }

    public void onClick() {
        // The null check makes a click on a listener-less item a no-op.
        if (listener != null) {
            listener.openChat();
        }
    }

    public interface PrivatePhotoListener {
        void openChat();
    }
}
