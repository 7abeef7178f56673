package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.viewmodel.BodyHairSelector;

public abstract class HairBottomSheetBinding extends ViewDataBinding {

  protected BodyHairSelector viewModel;

  public final LinearLayout root;

  protected HairBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root) {
    super((Object) _bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

  public abstract void setViewModel(BodyHairSelector viewModel);

  public BodyHairSelector getViewModel() {
    return viewModel;
  }

  /**
   * Uses the process-wide default component from DataBindingUtil, then delegates to the
   * two-argument overload.
   */
  public static HairBottomSheetBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HairBottomSheetBinding bind(View view, Object component) {
    return (HairBottomSheetBinding)ViewDataBinding.bind(component, view, R.layout.dialog_body_hair_bottom_sheet);
  }
}
