/*
 * Abstract data-binding base for a layout bound to a RequestInfoMessageItem. It holds that view
 * model and forwards its constructor arguments to ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.chat.item.RequestInfoMessageItem;

public abstract class ViewModelBinding3 extends ViewDataBinding {
  protected RequestInfoMessageItem mViewModel;

  protected ViewModelBinding3(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
