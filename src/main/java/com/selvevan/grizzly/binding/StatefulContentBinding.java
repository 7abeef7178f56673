/*
 * Abstract binding base for a screen with a nested ToolbarBinding4 and a StatefulLayout, both
 * exposed as public final fields. It also keeps a ProfileVerificationViewModel in a protected
 * field for subclasses to set and read.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.ProfileVerificationViewModel;

public abstract class StatefulContentBinding extends ViewDataBinding {
  protected ProfileVerificationViewModel viewModel;

  public final ToolbarBinding4 toolbar;

  public final StatefulLayout statefulLayout;

  protected StatefulContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding4 toolbar, StatefulLayout statefulLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.statefulLayout = statefulLayout;
  }
}
