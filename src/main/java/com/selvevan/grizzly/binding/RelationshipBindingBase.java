/*
 * Abstract binding base for a layout with a LinearLayout container and a bindable
 * RelationshipStatusSelection. Static helpers bind an existing root view to the
 * dialog_relationship_status_multiple_bottom_sheet layout and cast the result. Subclasses must
 * implement setViewModel, and getViewModel returns the field they set.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.viewmodel.RelationshipStatusSelection;

public abstract class RelationshipBindingBase extends ViewDataBinding {
    

    @NonNull
    public final LinearLayout container;


    @Bindable
    protected RelationshipStatusSelection viewModel;

    protected RelationshipBindingBase(Object bindingComponent, View root, int localFields, LinearLayout container) {
        super( bindingComponent, root, localFields);
        this.container = container;
    }
    
    /**
     * Binds rather than inflates: it takes a root view that already exists and uses the default
     * DataBindingUtil component.
     */
    public static RelationshipBindingBase inflate(View root) {
        return inflateWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RelationshipBindingBase inflateWithComponent(View root, Object bindingComponent) {
		// The cast throws ClassCastException if the layout maps to a binding that is not a
		// RelationshipBindingBase.
		return (RelationshipBindingBase)ViewDataBinding.bind(bindingComponent, root, R.layout.dialog_relationship_status_multiple_bottom_sheet);
	}


    public abstract void setViewModel(@Nullable com.selvevan.grizzly.viewmodel.RelationshipStatusSelection ViewModel);


    public com.selvevan.grizzly.viewmodel.RelationshipStatusSelection getViewModel() {
        return viewModel;
    }
}
