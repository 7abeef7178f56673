/*
 * Abstract data-binding base for a layout bound to a PasswordResetFragment. It exposes the
 * included toolbar binding as a public final field set by the constructor.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.viewmodel.PasswordResetFragment;

public abstract class ToolbarBinding3 extends ViewDataBinding {
  protected PasswordResetFragment mViewModel;

  public final ToolbarBinding4 toolbarBinding;

  protected ToolbarBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding4 toolbarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarBinding = toolbarBinding;
  }
}
