/*
 * Base binding with no views of its own and a protected FacebookAlbumItem field that subclasses
 * assign.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.facebookalbum.FacebookAlbumItem;

public abstract class StatusBinding extends ViewDataBinding {

  protected FacebookAlbumItem mViewModel;

  protected StatusBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
