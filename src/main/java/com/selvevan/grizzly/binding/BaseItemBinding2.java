/*
 * Abstract data-binding base for layouts bound to a TextItem, which subclasses store in the
 * protected viewModel field.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.item.TextItem;

public abstract class BaseItemBinding2 extends ViewDataBinding {
    protected TextItem viewModel;

    protected BaseItemBinding2(Object component, View view, int localFieldCount
    ) {
        super(component, view, localFieldCount);
    }
}
