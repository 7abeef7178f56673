/*
 * Base binding that holds the root ScrollView, with the view and the observed field count supplied
 * by the subclass.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

public abstract class ScrollBinding extends ViewDataBinding {

  public final ScrollView scrollView;

  protected ScrollBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
  }

}
