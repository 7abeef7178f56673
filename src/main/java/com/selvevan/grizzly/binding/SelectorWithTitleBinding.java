/*
 * Abstract binding base exposing a SelectorLinearLayout and a title TextView as public final
 * fields. Both are supplied by the subclass constructor together with the standard ViewDataBinding
 * arguments. It holds no view model or other state.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.view.SelectorLinearLayout;

public abstract class SelectorWithTitleBinding extends ViewDataBinding {
  public final SelectorLinearLayout selectorLayout;

  public final TextView title;

  protected SelectorWithTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SelectorLinearLayout selectorLayout, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectorLayout = selectorLayout;
    this.title = title;
  }
}
