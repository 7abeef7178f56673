/*
 * Abstract binding base that exposes the layout's ScrollView as a public final field. Subclasses
 * locate the view and pass it in along with the other ViewDataBinding constructor arguments.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

public abstract class ScrollViewBindingBase extends ViewDataBinding {
  public final ScrollView scrollView;

  protected ScrollViewBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
  }
}
