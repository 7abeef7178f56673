/*
 * Base binding with an included toolbar binding and a SnapUrlViewModel field. ZoomImageBinding
 * extends it and binds the view model's URL.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.viewmodel.SnapUrlViewModel;

public abstract class ProfileBinding extends ViewDataBinding {

  protected SnapUrlViewModel viewModel;
  public final ToolbarBinding4 toolbar;

  protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding4 toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

}
