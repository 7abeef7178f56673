/*
 * Abstract binding base that exposes a nested ToolbarBinding4 as a public final field. The
 * constructor forwards the standard arguments to ViewDataBinding and stores the toolbar.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarContentBinding extends ViewDataBinding {
  public final ToolbarBinding4 toolbar;

  protected ToolbarContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding4 toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }
}
