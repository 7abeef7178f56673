/*
 * Abstract data-binding base that exposes one image view to callers and keeps a bindable
 * sticker-message item in a protected field; its constructor hands the shared binding arguments to
 * ViewDataBinding and stores the view.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.chat.item.StickerMessageItem;

public abstract class AvatarBinding2 extends ViewDataBinding {
    @Bindable
    protected StickerMessageItem mediaPresenter;
    @NonNull
    public final ImageView avatarView;

    protected AvatarBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatarView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
    }

}
