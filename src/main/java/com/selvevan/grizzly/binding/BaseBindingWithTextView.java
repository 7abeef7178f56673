/*
 * Abstract view binding base that holds a ProfileEditViewModel in viewModel for subclasses to
 * bind. Its constructor hands the binding component, root and field count to ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.viewmodel.ProfileEditViewModel;

public abstract class BaseBindingWithTextView extends ViewDataBinding {
    protected ProfileEditViewModel viewModel;

    protected BaseBindingWithTextView(Object bindingComponent, View root, int localFieldCount, TextView textView) {
        super(bindingComponent, root, localFieldCount);
    }
}
