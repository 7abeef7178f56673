/*
 * Binds a layout whose only mapped view is a FrameLayout root and which carries no data. The
 * constructor tags the root and calls invalidateAll, which sets bit 0x2 and asks for a rebind.
 * executeBindings then just clears the flags, so hasPendingBindings is false after the first pass.
 * setVariable accepts id 12 as a MultiActionItem, but setViewModel keeps nothing.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.selvevan.grizzly.item.MultiActionItem;

public class FrameBinding2 extends BaseItemBinding {

  private static final IncludedLayouts includes = null;

  private static final SparseIntArray viewsWithIds = null;

  // views
  @NonNull
  private final FrameLayout mRoot;

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FrameBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Maps one slot, the root, with no included layouts and no id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
  }

  private FrameBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mRoot = (android.widget.FrameLayout) bindings[0];
    this.mRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so the all-ones start value becomes the single bit 0x2.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (12 == variableId) {
      setViewModel((MultiActionItem) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  // The layout does not use the view model, so nothing is stored or rebound.
  public void setViewModel(@Nullable MultiActionItem ViewModel) {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
