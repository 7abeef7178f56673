/*
 * Abstract binding for the handkerchief code bottom sheet layout. It exposes the root LinearLayout
 * and a HandkerchiefCodeViewModel, which concrete subclasses must accept through setViewModel.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.viewmodel.HandkerchiefCodeViewModel;

public abstract class HandkerchiefCodeBottomSheetBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;
    protected HandkerchiefCodeViewModel viewModel;

    protected HandkerchiefCodeBottomSheetBinding(Object obj, View view, int fieldCount, LinearLayout rootLayout, TextView tips) {
        super(obj, view, fieldCount);
        this.rootLayout = rootLayout;
    }

    /**
     * Binds the given, already inflated view using the default binding component, rather than
     * creating a new view.
     */
    public static HandkerchiefCodeBottomSheetBinding inflate(View view) {
        return inflateWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HandkerchiefCodeBottomSheetBinding inflateWithComponent(View view, Object obj) {
        // The layout id picks the binding class, so the cast holds only for a view inflated from
        // this layout.
        return (HandkerchiefCodeBottomSheetBinding) ViewDataBinding.bind(obj, view, (int) R.layout.dialog_handkerchief_code_bottom_sheet);
    }

    public HandkerchiefCodeViewModel getViewModel() {
        return this.viewModel;
    }

    public abstract void setViewModel(HandkerchiefCodeViewModel handkerchiefCodeViewModel);
}
