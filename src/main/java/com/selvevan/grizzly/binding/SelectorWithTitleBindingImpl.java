/*
 * Concrete binding that locates a SelectorLinearLayout root and a TextView with id tv_title and
 * hands both to SelectorWithTitleBindingBase. It has no variables or observables, so its binding
 * cycle only sets and clears one dirty bit, and hasPendingBindings reports whether that bit is
 * still set.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.view.SelectorLinearLayout;

public class SelectorWithTitleBindingImpl extends SelectorWithTitleBindingBase {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps the view with id tv_title to slot 1 of the two-entry bindings array, so mapBindings
    // finds it by id. The root fills slot 0.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 1);

  }

  private long mDirtyFlags = -1;

  public SelectorWithTitleBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private SelectorWithTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (SelectorLinearLayout) bindings[0]
        , (TextView) bindings[1]
        );
    this.mDirtyFlags = -1;
    // Only the selector layout's tag is cleared; the title was located by its id instead.
    this.selectorLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Any variable id is reported as handled, and nothing is stored.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to bind, so a pass only marks the binding as up to date.
      mDirtyFlags = 0;
    }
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
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    requestRebind();
  }
}
