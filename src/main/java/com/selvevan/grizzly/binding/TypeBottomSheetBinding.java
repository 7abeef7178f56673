/*
 * Abstract data-binding base for the dialog_type_bottom_sheet layout, bound to a TypeFilterState.
 * The static bind methods wrap an existing view, and subclasses supply setViewModel. getViewModel
 * returns the stored field.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.viewmodel.TypeFilterState;

public abstract class TypeBottomSheetBinding extends ViewDataBinding {
  protected TypeFilterState mViewModel;

  protected TypeBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static TypeBottomSheetBinding bind(@NonNull View view) {
    // Uses the default binding component set on DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TypeBottomSheetBinding bind(@NonNull View view, Object component) {
    // The view must be inflated from dialog_type_bottom_sheet, since the result is cast to this
    // type.
    return (TypeBottomSheetBinding)bind(component, view, R.layout.dialog_type_bottom_sheet);
  }

  public abstract void setViewModel(@Nullable TypeFilterState viewModel);

  @Nullable
  public TypeFilterState getViewModel() {
    return mViewModel;
  }
}
