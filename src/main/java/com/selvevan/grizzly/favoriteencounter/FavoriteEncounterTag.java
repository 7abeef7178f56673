/*
 * Empty marker interface with no members, implemented by FavoriteEncounterItem.
 */
package com.selvevan.grizzly.favoriteencounter;

public interface FavoriteEncounterTag {
}
