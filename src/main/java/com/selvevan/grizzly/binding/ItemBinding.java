/*
 * Abstract ViewDataBinding base that holds an UnsupportedMessageItem for subclasses. Its
 * constructor passes the binding component, root view and local field count through unchanged.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.chat.item.UnsupportedMessageItem;

public abstract class ItemBinding extends ViewDataBinding {


    protected UnsupportedMessageItem viewModel;
    protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount
        );
    }

}
