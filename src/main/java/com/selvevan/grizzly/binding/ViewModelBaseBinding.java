/*
 * Abstract binding base holding a PrivatePhotoItem in a protected viewModel field for subclasses;
 * it declares no views.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.item.PrivatePhotoItem;

public abstract class ViewModelBaseBinding extends ViewDataBinding {
  protected PrivatePhotoItem viewModel;

  protected ViewModelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
