/*
 * Empty marker interface with no members, implemented by FacebookPhotoItem.
 */
package com.selvevan.grizzly.facebookphoto;

public interface FacebookPhotoSelectable {
}
