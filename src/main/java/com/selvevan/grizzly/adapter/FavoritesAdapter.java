package com.selvevan.grizzly.adapter;

import com.selvevan.grizzly.favoriteencounter.FavoriteEncounterTag;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * Adapter of the favorites grid (FavoritesFragment.adapter): binds each tile through the view model's item binding.
 */
public class FavoritesAdapter extends BindingRecyclerViewAdapter<FavoriteEncounterTag> {
}
