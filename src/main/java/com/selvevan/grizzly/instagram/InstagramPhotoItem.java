/*
 * Wraps one Instagram photo for a list row; select passes the photo entity to the shared actions
 * listener.
 */
package com.selvevan.grizzly.instagram;

import com.selvevan.grizzly.entity.instagram.InstagramPhotoEntity;

public class InstagramPhotoItem extends InstagramPhotoActions {
    private InstagramPhotoActionsListener listener;
    private InstagramPhotoEntity photo;

    public InstagramPhotoItem(InstagramPhotoEntity photo, InstagramPhotoActionsListener listener) {
        this.photo = photo;
        this.listener = listener;
    }

    public InstagramPhotoEntity getPhoto() {
        return photo;
    }

    public void select() {
        listener.onPhotoSelected(photo);
    }
}
