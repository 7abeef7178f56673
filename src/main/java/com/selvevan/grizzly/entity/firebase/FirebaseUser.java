/*
 * Firebase database model for a user, with an admin flag, a display name, a numeric id and a
 * PhotoEntity of thumbnails. The mapper builds it through the empty constructor and the setters,
 * using the getter names (admin, displayName, id, thumbnails) as keys.
 */
package com.selvevan.grizzly.entity.firebase;

import com.google.firebase.database.IgnoreExtraProperties;
import com.selvevan.grizzly.entity.photo.PhotoEntity;

/**
 * Unknown keys in a snapshot are ignored rather than reported.
 */
@IgnoreExtraProperties
public class FirebaseUser {

    private boolean mAdmin;

    private String mDisplayName;

    /**
     * Long.MAX_VALUE marks a user whose id was never set. FirebaseMessageTriggerEntity treats the
     * same value as "no id".
     */
    private long mId = Long.MAX_VALUE;

    private PhotoEntity mThumbnails;

    /**
     * The database mapper needs this no-argument constructor to create instances from a snapshot.
     */
    public FirebaseUser() {

    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public long getId() {
        return mId;
    }

    public boolean isAdmin() {
        return mAdmin;
    }

    public void setAdmin(final boolean admin) {
        mAdmin = admin;
    }

    public void setDisplayName(final String displayName) {
        mDisplayName = displayName;
    }

    public void setId(final long id) {
        mId = id;
    }

    public PhotoEntity getThumbnails() {
        return mThumbnails;
    }

    public void setThumbnails(PhotoEntity thumbnails) {
        mThumbnails = thumbnails;
    }

}
