/*
 * Abstract data-binding base: subclasses pass the two views to the constructor, which forwards the
 * binding component, the root view and the number of observable fields to ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

/**
 * This base type exposes two buttons, each fixed when the binding is constructed.
 */
public abstract class FeedbackEmailBinding extends ViewDataBinding {
  public final Button firstButton;

  public final Button secondButton;

  protected FeedbackEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button firstButton, Button secondButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }
}
