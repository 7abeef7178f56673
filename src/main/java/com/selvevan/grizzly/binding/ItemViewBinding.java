/*
 * Abstract data-binding base whose only state is a StickerMessageItem that subclasses set and
 * bind.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.chat.item.StickerMessageItem;

public abstract class ItemViewBinding extends ViewDataBinding {
    protected StickerMessageItem stickerMessage;

    protected ItemViewBinding(Object component, View view, int localFieldCount
    ) {
        super(component, view, localFieldCount);
    }
}
