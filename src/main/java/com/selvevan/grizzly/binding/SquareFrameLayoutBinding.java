/*
 * Abstract binding holding a SquareFrameLayout view and an EncounterListItem model that subclasses
 * set. getViewModel returns the currently held model, which is null until one is set.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.encounterlist.EncounterListItem;
import com.selvevan.grizzly.view.SquareFrameLayout;

public abstract class SquareFrameLayoutBinding extends ViewDataBinding {
    public final SquareFrameLayout layout;
    protected EncounterListItem viewModel;
    protected SquareFrameLayoutBinding(Object component, View view, int fieldCount, SquareFrameLayout layout) {
        super(component, view, fieldCount);
        this.layout = layout;
    }
    public EncounterListItem getViewModel() {
        return viewModel;
    }
}
