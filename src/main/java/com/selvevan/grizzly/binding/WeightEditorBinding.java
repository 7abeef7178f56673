/*
 * Abstract binding for the dialog_weight_editor layout that exposes a RangeSeekBar. Subclasses set
 * a WeightPickerModel through setViewModel, and callers read it back through getViewModel. The
 * static bind methods attach to a view that is already inflated; the one-argument form supplies
 * the default component.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.view.RangeSeekBar;
import com.selvevan.grizzly.viewmodel.WeightPickerModel;

public abstract class WeightEditorBinding extends ViewDataBinding {
    public final RangeSeekBar weightBar;



    protected WeightPickerModel viewModel;

    protected WeightEditorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RangeSeekBar weightBar
    ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.weightBar = weightBar;
    }

    public abstract void setViewModel(WeightPickerModel viewModel);

    public WeightPickerModel getViewModel() {
        return viewModel;
    }

    public static WeightEditorBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static WeightEditorBinding bind(View view, Object component) {
        // ViewDataBinding.bind looks up the binding for the dialog_weight_editor layout id, and
        // the result is cast to this base type.
        return (WeightEditorBinding) ViewDataBinding.bind(component, view, R.layout.dialog_weight_editor);
    }

}
