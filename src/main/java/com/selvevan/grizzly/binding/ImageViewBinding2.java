/*
 * Abstract data-binding holder exposing one image view, passed in by the subclass constructor,
 * plus a protected GiphyMessageItem field for subclasses to assign.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.chat.item.GiphyMessageItem;

public abstract class ImageViewBinding2 extends ViewDataBinding
{
    public final ImageView imageView;
    protected GiphyMessageItem viewModel;
    
    protected ImageViewBinding2(final Object o, final View view, final int n, final ImageView imageView) {
        super(o, view, n);
        this.imageView = imageView;
    }
}
