/*
 * Abstract view binding base that keeps a PrivatePhotoItem in selectorState for subclasses to
 * bind, and passes its constructor arguments to ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.item.PrivatePhotoItem;

public abstract class BaseBindingWithSelectorState extends ViewDataBinding {
    protected PrivatePhotoItem selectorState;

    protected BaseBindingWithSelectorState(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
