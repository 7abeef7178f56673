/*
 * Abstract binding base that holds one ImageView and an UnsupportedMessageItem for subclasses to
 * bind. Its constructor only stores the view after passing the rest to ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.chat.item.UnsupportedMessageItem;

public abstract class ImageBinding extends ViewDataBinding {

    protected UnsupportedMessageItem message;
    public final ImageView image;

    protected ImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image
                             ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }
}
