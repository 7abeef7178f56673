/*
 * Abstract binding base with no views of its own and one bindable VideoMessageItem field; its
 * constructor only forwards the shared binding arguments to ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.chat.item.VideoMessageItem;

public abstract class ViewStateBinding extends ViewDataBinding {
    @Bindable
    protected VideoMessageItem viewState;

    protected ViewStateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
