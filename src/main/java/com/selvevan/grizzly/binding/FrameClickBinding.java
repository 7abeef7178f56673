/*
 * Binds a layout made of a single FrameLayout and accepts an OnboardingFragment as variable 30
 * without using it. executeBindings only clears the dirty flags. After the first pass,
 * hasPendingBindings reports false until invalidateAll or onChangeViewModel sets a bit again.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.viewmodel.OnboardingFragment;

public class FrameClickBinding extends FrameBinding {
  
  private static final ViewDataBinding.IncludedLayouts includes;
  private static final SparseIntArray viewsWithIds;
  static {
    includes = null;
    viewsWithIds = null;
  }

  public FrameClickBinding(DataBindingComponent bindingComponent, View root) {
    // One bound view: the root FrameLayout in slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
  }
  private FrameClickBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is reserved, for the view model at id 0.
    super(bindingComponent, root, 1
        , (FrameLayout) bindings[0]);
    this.frameLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-refresh bit, and it only marks that a first pass is due.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Any id other than 30 returns false.
    if (30 == variableId) {
      setViewModel((OnboardingFragment) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setViewModel(OnboardingFragment viewModel) {
    // The variable is not bound to any view.
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((OnboardingFragment) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(OnboardingFragment ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Nothing is bound, so the pass just marks every change as handled.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
