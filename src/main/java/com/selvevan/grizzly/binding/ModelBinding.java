/*
 * Abstract binding base with no views of its own that keeps a VoiceMessageItem for subclasses and
 * passes construction to ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.chat.item.VoiceMessageItem;

public abstract class ModelBinding extends ViewDataBinding {

    protected VoiceMessageItem message;

    protected ModelBinding(Object _bindingComponent, View _root, int _localFieldCount
                             ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
