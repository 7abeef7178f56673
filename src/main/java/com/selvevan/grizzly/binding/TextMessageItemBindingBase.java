/*
 * Abstract binding base that only adds a bindable TextMessageItem field for subclasses and
 * forwards its constructor arguments to ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.chat.item.TextMessageItem;

public abstract class TextMessageItemBindingBase extends ViewDataBinding {

    @Bindable
    protected TextMessageItem mItem;

    protected TextMessageItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);

    }
}
