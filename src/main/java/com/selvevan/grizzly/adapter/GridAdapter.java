package com.selvevan.grizzly.adapter;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * Adapter of the nearby grid (GridViewModel.adapter): binds each tile through the view model's item binding.
 */
public class GridAdapter<T> extends BindingRecyclerViewAdapter<T> {
}
