/*
 * Abstract view binding base for a screen with an included toolbar binding and a RecyclerView,
 * both fixed at construction, plus a BottomSheetViewModel slot that RecyclerBinding fills through
 * its setViewModel.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.viewmodel.BottomSheetViewModel;

public abstract class BaseBindingWithRecycler extends ViewDataBinding {
    public final ToolbarBinding4 toolbar;
    public final RecyclerView recyclerView;
    /**
     * Stays null until a subclass stores a view model, and subclasses must check for null before
     * reading it.
     */
    protected BottomSheetViewModel viewModel;

    protected BaseBindingWithRecycler(Object bindingComponent, View root, int localFieldCount, ToolbarBinding4 toolbar, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }
}
