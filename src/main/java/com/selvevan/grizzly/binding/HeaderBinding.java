/*
 * Base binding that passes only the binding component, the root and the local field count to
 * ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class HeaderBinding extends ViewDataBinding {

  protected HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
