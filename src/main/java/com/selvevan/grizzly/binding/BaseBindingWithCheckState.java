/*
 * Abstract view binding base that keeps a GrrrrMessageItem in checkState for subclasses to bind,
 * and passes its constructor arguments straight to ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.chat.item.GrrrrMessageItem;

public abstract class BaseBindingWithCheckState extends ViewDataBinding {
    protected GrrrrMessageItem checkState;
    protected BaseBindingWithCheckState(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
