/*
 * Base binding that holds the root FrameLayout supplied by a subclass and adds no observation or
 * binding logic of its own.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {

  public final FrameLayout frameLayout;

  protected FrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
  }

}
