/*
 * Base for the change-email binding: it holds the included toolbar binding and a
 * ChangeEmailViewModel field that subclasses assign and read.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.viewmodel.ChangeEmailViewModel;

public abstract class ContactBinding extends ViewDataBinding {

  protected ChangeEmailViewModel viewModel;
  public final ToolbarBinding4 toolbar;

  protected ContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding4 toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

}
