/*
 * Abstract data-binding base that keeps one image view and a protected voice message item field.
 * Subclasses pass the view in through the constructor and supply all binding logic.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.chat.item.VoiceMessageItem;

public abstract class AvatarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarView;
    protected VoiceMessageItem viewModel;

    protected AvatarBinding(final Object obj, final View view, final int localFieldCount, final ImageView image) {
        super(obj, view, localFieldCount);
        this.avatarView = image;
    }
}
