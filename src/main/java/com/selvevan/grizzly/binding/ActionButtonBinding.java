/*
 * Abstract data-binding base for a layout that exposes one Button; a subclass finds the view and
 * passes it in, and callers reach it through the public field.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class ActionButtonBinding extends ViewDataBinding {
  public final Button button;

  protected ActionButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }
}
