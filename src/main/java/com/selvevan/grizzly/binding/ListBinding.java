/*
 * Base binding with no views of its own and a protected RatingMessageItem field that subclasses
 * assign.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.chat.item.RatingMessageItem;

public abstract class ListBinding extends ViewDataBinding {

  protected RatingMessageItem mViewModel;

  protected ListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
