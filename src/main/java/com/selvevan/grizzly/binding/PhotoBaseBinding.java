/*
 * Abstract binding base storing an InstagramLoadMoreItem view model for subclasses; otherwise it
 * only forwards its constructor arguments to ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.instagram.InstagramLoadMoreItem;

public abstract class PhotoBaseBinding extends ViewDataBinding {
  protected InstagramLoadMoreItem viewModel;

  protected PhotoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
