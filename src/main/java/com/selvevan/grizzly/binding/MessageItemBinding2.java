/*
 * Abstract binding base holding a GiphyMessageItem view model for subclasses. It adds no views and
 * only forwards its constructor arguments to ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.chat.item.GiphyMessageItem;

public abstract class MessageItemBinding2 extends ViewDataBinding {
  protected GiphyMessageItem viewModel;

  protected MessageItemBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
