/*
 * Abstract binding for the dialog_looking_for_bottom_sheet layout. It exposes the layout's
 * LinearLayout container and a BottomSheetViewModel2 slot. Its static bind helpers look up the
 * concrete binding for a root view that is already inflated.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.viewmodel.BottomSheetViewModel2;

public abstract class BottomSheetBinding extends ViewDataBinding {

    public final LinearLayout container;
    protected BottomSheetViewModel2 viewModel;

    protected BottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    /**
     * Implementations must store the model in viewModel, because getViewModel only returns that
     * field.
     */
    public abstract void setViewModel(BottomSheetViewModel2 ViewModel);

    public BottomSheetViewModel2 getViewModel() {
        return viewModel;
    }

    public static BottomSheetBinding bind(View root) {
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BottomSheetBinding bindWithComponent(View root
        , Object component) {
        // The cast throws ClassCastException if the binding registered for this layout is not a
        // subclass of this type.
        return (BottomSheetBinding)ViewDataBinding.bind(component, root, R.layout.dialog_looking_for_bottom_sheet);
    }

}
