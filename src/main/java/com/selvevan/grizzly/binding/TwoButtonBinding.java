/*
 * Base binding that exposes two Button views, first and second, in the order the subclass passes
 * them, and observes nothing itself.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class TwoButtonBinding extends ViewDataBinding {

  public final Button firstButton;

  public final Button secondButton;

  protected TwoButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button firstButton, Button secondButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

}
