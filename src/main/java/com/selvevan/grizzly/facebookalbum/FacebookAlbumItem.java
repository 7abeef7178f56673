/*
 * Wraps one Facebook album for a list row and reports it to the listener when select is called.
 */
package com.selvevan.grizzly.facebookalbum;

import com.selvevan.grizzly.entity.photo.FacebookAlbumEntity;

public class FacebookAlbumItem implements FacebookAlbumSelectable {
    private FacebookAlbumListener listener;
    private FacebookAlbumEntity album;

    public FacebookAlbumItem(FacebookAlbumEntity album, FacebookAlbumListener listener) {
        this.album = album;
        this.listener = listener;
    }

    public FacebookAlbumEntity getAlbum() {
        return album;
    }

    public void select() {
        // Passes the album entity rather than this item, so the listener gets only the album data.
        listener.onAlbumSelected(album);
    }

    public interface FacebookAlbumListener {
        void onAlbumSelected(FacebookAlbumEntity album);
    }
}
