/*
 * Gson body with one boolean under "favorite", fixed at construction and only serialized.
 */
package com.selvevan.grizzly.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of POST favorites/{id}: true adds the user to the favorites, false removes him.
 */
public class FavoriteSEntity {

    @SerializedName("favorite")
    private final boolean mFavorite;

    public FavoriteSEntity(boolean favorite) {
        mFavorite = favorite;
    }
}
