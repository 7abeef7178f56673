/*
 * Base binding that holds one ImageView and a protected LocationMessageItem field for subclasses
 * to set and bind from.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.chat.item.LocationMessageItem;

public abstract class ImageBinding2 extends ViewDataBinding {

  protected LocationMessageItem message;
  public final ImageView imageView;

  protected ImageBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

}
