/*
 * Abstract data-binding base whose only state is a PhotoPickerViewModel that subclasses set and
 * bind.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.viewmodel.PhotoPickerViewModel;

public abstract class ProfileBinding2 extends ViewDataBinding {
    protected PhotoPickerViewModel viewModel;

    protected ProfileBinding2(Object component, View view, int localFieldCount
    ) {
        super(component, view, localFieldCount);
    }
}
