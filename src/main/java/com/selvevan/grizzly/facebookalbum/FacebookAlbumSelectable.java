/*
 * Empty marker interface with no members, implemented by FacebookAlbumItem.
 */
package com.selvevan.grizzly.facebookalbum;

public interface FacebookAlbumSelectable {
}
