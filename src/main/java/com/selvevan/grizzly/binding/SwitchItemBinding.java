/*
 * Abstract binding base exposing one SwitchCompat as a public final field. It keeps a
 * PrivacySettingsFragment in the protected viewModel field for subclasses; the constructor stores
 * only the switch.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.viewmodel.PrivacySettingsFragment;

public abstract class SwitchItemBinding extends ViewDataBinding {
  protected PrivacySettingsFragment viewModel;

  public final SwitchCompat switchView;

  protected SwitchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat switchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchView = switchView;
  }
}
