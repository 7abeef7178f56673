/*
 * Favorite list categories, each with an explicit position: FAVORITES is 0 and MY_LIST is 1.
 */
package com.selvevan.grizzly.enums;

public enum FavoriteCategory {

    FAVORITES(0),
    MY_LIST(1);

    private int mPosition;

    FavoriteCategory(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }
}
