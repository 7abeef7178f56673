/*
 * Abstract data-binding base with no views; it only declares a protected SystemMessageItem field
 * for a subclass to bind.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.chat.item.SystemMessageItem;

public abstract class ViewModelBinding2 extends ViewDataBinding {
    protected SystemMessageItem viewModel;

    protected ViewModelBinding2(final Object obj, final View view, final int localFieldCount) {
        super(obj, view, localFieldCount);
    }
}
