/*
 * Abstract data-binding holder for a layout with a bottom bar and a content frame. Subclass
 * constructors pass in views they have already found, and a protected HomeViewModel field is left
 * for subclasses to assign.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.view.bottombar.BottomBar;
import com.selvevan.grizzly.viewmodel.HomeViewModel;

public abstract class BottomBarBinding extends ViewDataBinding
{
    public final BottomBar bottomBar;
    public final FrameLayout contentLayout;
    protected HomeViewModel viewModel;
    
    protected BottomBarBinding(final Object o, final View view, final int n, final BottomBar bottomBar, final FrameLayout frameLayout, final FrameLayout contentLayout) {
        super(o, view, n);
        this.bottomBar = bottomBar;
        this.contentLayout = contentLayout;
    }
}
