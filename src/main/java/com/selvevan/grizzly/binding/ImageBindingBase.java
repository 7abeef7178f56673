/*
 * Abstract data-binding base for a layout with one ImageView, which it exposes as a public final
 * field. It also keeps a rating message item for subclasses to bind from.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.chat.item.RatingMessageItem;

public abstract class ImageBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    
    /**
     * Nothing in this class assigns it, so it stays null unless a subclass sets it.
     */
    protected RatingMessageItem viewModel;
    
    protected ImageBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, ImageView image) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }
}
