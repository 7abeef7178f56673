/*
 * Abstract data-binding base for a filter layout that holds an included ToolbarBinding4 and four
 * RangeSeekBar views from the subclass, plus a FilterViewModel field for subclasses to fill.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.view.RangeSeekBar;
import com.selvevan.grizzly.viewmodel.FilterViewModel;

public abstract class FilterBinding extends ViewDataBinding {
    public final ToolbarBinding4 toolbarBinding;
    public final RangeSeekBar minSeekBar;
    public final RangeSeekBar maxSeekBar;
    public final RangeSeekBar heightSeekBar;
    public final RangeSeekBar ageSeekBar;

    /**
     * Assigned and read only by subclass code; nothing in this class touches it.
     */
    protected FilterViewModel viewModel;

    protected FilterBinding(Object component, View view, int localFieldCount,
            ToolbarBinding4 mainLayout, RangeSeekBar minSeekBar, RangeSeekBar maxSeekBar, RangeSeekBar heightSeekBar,
            RangeSeekBar ageSeekBar) {
        super(component, view, localFieldCount);
        // The included layout arrives as mainLayout and is kept as toolbarBinding.
        this.toolbarBinding = mainLayout;
        this.minSeekBar = minSeekBar;
        this.maxSeekBar = maxSeekBar;
        this.heightSeekBar = heightSeekBar;
        this.ageSeekBar = ageSeekBar;
    }

}
