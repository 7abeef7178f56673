/*
 * Abstract data-binding holder for a square frame layout and a toolbar, both passed in by the
 * subclass. It keeps a protected EncounterViewModel field for subclasses to assign.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.view.SquareFrameLayout;
import com.selvevan.grizzly.viewmodel.EncounterViewModel;

public abstract class SquareToolbarBinding extends ViewDataBinding
{
    public final SquareFrameLayout frameLayout;
    public final Toolbar toolbar;
    protected EncounterViewModel viewModel;
    
    protected SquareToolbarBinding(final Object o, final View view, final int n, final SquareFrameLayout frameLayout, final Toolbar toolbar) {
        super(o, view, n);
        this.frameLayout = frameLayout;
        this.toolbar = toolbar;
    }
}
