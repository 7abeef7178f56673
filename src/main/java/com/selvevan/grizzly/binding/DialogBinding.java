/*
 * Abstract data-binding base for a dialog layout bound to a NotificationSettingsFragment; the
 * constructor forwards the component, root view and observed-field count to ViewDataBinding.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.viewmodel.NotificationSettingsFragment;

public abstract class DialogBinding extends ViewDataBinding {
  protected NotificationSettingsFragment mViewModel;

  protected DialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rlChat) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
