/*
 * Base binding for the roles bottom sheet, holding a container LinearLayout and a RoleSelector
 * that subclasses set through setViewModel.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.viewmodel.RoleSelector;

public abstract class RolesBottomSheetBinding extends ViewDataBinding {

  protected RoleSelector viewModel;
  public final LinearLayout container;

  protected RolesBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @Deprecated
  public static RolesBottomSheetBinding inflate(View root,
      Object bindingComponent) {
    // Binds the given existing root view against the dialog_roles_bottom_sheet layout and casts
    // the result to this type.
    return (RolesBottomSheetBinding)ViewDataBinding.bind(bindingComponent, root, R.layout.dialog_roles_bottom_sheet);
  }

  public static RolesBottomSheetBinding inflate(View root) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(root, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setViewModel(RoleSelector viewModel);

  public RoleSelector getViewModel() {
    return viewModel;
  }

}
