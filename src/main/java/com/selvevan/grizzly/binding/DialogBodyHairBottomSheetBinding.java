/*
 * Abstract binding for the body-hair bottom sheet layout. It exposes the layout's LinearLayout
 * container and a BodyHairState view model slot, leaves setViewModel to a concrete subclass, and
 * lets callers attach to an inflated view through bind.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.viewmodel.BodyHairState;

public abstract class DialogBodyHairBottomSheetBinding extends ViewDataBinding {
    public final LinearLayout container;
    protected BodyHairState viewModel;

    protected DialogBodyHairBottomSheetBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }

    /**
     * Uses whatever default component DataBindingUtil currently holds, so custom binding adapters
     * set there apply.
     */
    public static DialogBodyHairBottomSheetBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogBodyHairBottomSheetBinding bind(View view, Object bindingComponent) {
        // Binds the view as the dialog_body_hair_multiple_bottom_sheet layout. The cast fails if
        // the returned binding is not of this type.
        return (DialogBodyHairBottomSheetBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_body_hair_multiple_bottom_sheet);
    }

    public abstract void setViewModel(BodyHairState viewModel);

    /**
     * Returns null until a subclass's setViewModel stores a state.
     */
    public BodyHairState getViewModel() {
        return viewModel;
    }
}
