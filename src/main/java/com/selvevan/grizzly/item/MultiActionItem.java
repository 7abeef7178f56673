/*
 * Empty class implementing six item-type interfaces at once, so one instance is accepted wherever
 * any of those types is expected; it adds no state or behavior of its own.
 */
package com.selvevan.grizzly.item;

import com.selvevan.grizzly.encounterlist.EncounterListTag;
import com.selvevan.grizzly.encounterprofile.EncounterProfileTag;
import com.selvevan.grizzly.facebookalbum.FacebookAlbumSelectable;
import com.selvevan.grizzly.facebookphoto.FacebookPhotoSelectable;
import com.selvevan.grizzly.favoriteencounter.FavoriteEncounterTag;
import com.selvevan.grizzly.giphy.GiphyViewTypeBinder;

public class MultiActionItem implements EncounterProfileTag, GiphyViewTypeBinder.GiphyItem, EncounterListTag, FacebookAlbumSelectable,
        FacebookPhotoSelectable, FavoriteEncounterTag {
}
