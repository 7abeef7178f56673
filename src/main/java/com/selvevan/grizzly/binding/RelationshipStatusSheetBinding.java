/*
 * Abstract binding for the relationship-status bottom-sheet layout. It exposes the sheet's
 * LinearLayout container and holds a RelationshipStatusSelector that subclasses must accept
 * through setViewModel.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.viewmodel.RelationshipStatusSelector;

public abstract class RelationshipStatusSheetBinding extends ViewDataBinding
{
    public final LinearLayout container;
    protected RelationshipStatusSelector viewModel;
    
    protected RelationshipStatusSheetBinding(final Object o, final View view, final int n, final LinearLayout container) {
        super(o, view, n);
        this.container = container;
    }
    
    /**
     * Binds an existing view rather than inflating one, using the default binding component from
     * DataBindingUtil.
     */
    public static RelationshipStatusSheetBinding inflate(final View view) {
        return inflateWithOwner(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static RelationshipStatusSheetBinding inflateWithOwner(final View view, final Object o) {
        // Binds the view against the bottom-sheet layout id and casts the result. The view is
        // expected to be the root of that layout.
        return (RelationshipStatusSheetBinding)ViewDataBinding.bind(o, view, R.layout.dialog_relationship_status_bottom_sheet);
    }
    
    public RelationshipStatusSelector getViewModel() {
        return this.viewModel;
    }
    
    /**
     * Each concrete subclass supplies this setter, which is expected to store the selector read
     * back by getViewModel.
     */
    public abstract void setViewModel(final RelationshipStatusSelector p0);
}
