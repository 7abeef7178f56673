/*
 * Abstract data-binding base for a layout bound to a FacebookPhotoItem. It holds that view model
 * and passes its constructor arguments on to ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.facebookphoto.FacebookPhotoItem;

public abstract class AlbumBinding extends ViewDataBinding {
  protected FacebookPhotoItem mViewModel;

  protected AlbumBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
