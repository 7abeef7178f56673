/*
 * Abstract data-binding base whose only addition is a protected PhotoFilterItem view-model field
 * for subclasses to assign.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.photofilter.PhotoFilterItem;

public abstract class HolderBinding extends ViewDataBinding
{
    protected PhotoFilterItem viewModel;
    
    protected HolderBinding(final Object o, final View view, final int n) {
        super(o, view, n);
    }
}
