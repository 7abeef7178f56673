/*
 * Abstract binding for the dialog_height_editor layout, holding a HeightPickerViewModel and the
 * RangeSeekBar view; the concrete subclass decides what setViewModel binds.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.view.RangeSeekBar;
import com.selvevan.grizzly.viewmodel.HeightPickerViewModel;

public abstract class HeightEditorBinding extends ViewDataBinding {

    protected HeightPickerViewModel mViewModel;
    public final RangeSeekBar heightBar;

    protected HeightEditorBinding(Object _bindingComponent, View _root, int _localFieldCount, RangeSeekBar heightBar
                             ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.heightBar = heightBar;
    }

    /**
     * Binds an already inflated view rather than inflating a new one, using the global default
     * DataBindingComponent.
     */
    public static HeightEditorBinding inflate(android.view.View view) {
        return inflateWith(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HeightEditorBinding inflateWith(android.view.View view, Object bindingComponent) {
        // bind builds the binding generated for dialog_height_editor around the given view, and
        // the result is cast to this base type.
        return (HeightEditorBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_height_editor);
    }

    public abstract void setViewModel(HeightPickerViewModel viewModel);

    public HeightPickerViewModel getViewModel() {
        return mViewModel;
    }
}
