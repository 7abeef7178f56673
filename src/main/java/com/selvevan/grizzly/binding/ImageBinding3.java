package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.chat.item.TextMessageItem;

/**
 * This base type exposes the image view, fixed at construction.
 */
public abstract class ImageBinding3 extends ViewDataBinding {
  protected TextMessageItem mViewModel;

  public final ImageView imageView;

  protected ImageBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }
}
