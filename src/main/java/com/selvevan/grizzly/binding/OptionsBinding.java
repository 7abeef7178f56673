/*
 * Abstract data-binding base whose only addition is a protected LocationMessageItem field for
 * subclasses to assign.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.chat.item.LocationMessageItem;

public abstract class OptionsBinding extends ViewDataBinding {
    protected LocationMessageItem viewModel;

    protected OptionsBinding(final Object o, final View view, final int n) {
        super(o, view, n);
    }
}
