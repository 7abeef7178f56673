/*
 * Abstract binding base with the same two public view fields, a SelectorLinearLayout and a title
 * TextView. SelectorWithTitleBindingImpl extends it and passes in the views it finds in the
 * inflated layout.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.view.SelectorLinearLayout;

public abstract class SelectorWithTitleBindingBase extends ViewDataBinding {
  public final SelectorLinearLayout selectorLayout;

  public final TextView title;

  protected SelectorWithTitleBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, SelectorLinearLayout selectorLayout, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectorLayout = selectorLayout;
    this.title = title;
  }
}
