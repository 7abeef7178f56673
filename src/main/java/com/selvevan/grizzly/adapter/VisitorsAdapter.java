package com.selvevan.grizzly.adapter;

import com.selvevan.grizzly.encounterlist.EncounterListTag;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * Adapter of the visitors grid (VisitorsViewModel.adapter): binds each tile through the view model's item binding.
 */
public class VisitorsAdapter extends BindingRecyclerViewAdapter<EncounterListTag> {
}
