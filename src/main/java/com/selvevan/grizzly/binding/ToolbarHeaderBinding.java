/*
 * Abstract data-binding holder whose header is itself a nested ToolbarBinding4 binding. It keeps a
 * protected PhotoCaptionViewModel field for subclasses to assign.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.viewmodel.PhotoCaptionViewModel;

public abstract class ToolbarHeaderBinding extends ViewDataBinding
{
    public final ToolbarBinding4 headerView;
    protected PhotoCaptionViewModel viewModel;
    
    protected ToolbarHeaderBinding(final Object o, final View view, final int n, final ToolbarBinding4 headerView) {
        super(o, view, n);
        this.headerView = headerView;
    }
}
