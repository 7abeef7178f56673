/*
 * Wraps one Facebook photo for a list row and reports it to the listener when select is called.
 */
package com.selvevan.grizzly.facebookphoto;

import com.selvevan.grizzly.entity.photo.FacebookPhotoEntity;

public class FacebookPhotoItem implements FacebookPhotoSelectable {
    private FacebookPhotoEntity photo;
    private FacebookPhotoListener listener;

    public FacebookPhotoItem(FacebookPhotoEntity photo, FacebookPhotoListener listener) {
        this.photo = photo;
        this.listener = listener;
    }

    public FacebookPhotoEntity getPhoto() {
        return photo;
    }

    public void select() {
        // Passes the photo entity rather than this item, so the listener gets only the photo data.
        listener.onPhotoSelected(photo);
    }

    public interface FacebookPhotoListener {
        void onPhotoSelected(FacebookPhotoEntity photo);
    }
}
