/*
 * Binds a photo layout that keeps only its FrameLayout root; the title and photo views are found
 * by id but never written. invalidateAll sets bit 0x1 and requests a rebind. executeBindings only
 * clears the flags, so no data is read or observed.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.selvevan.grizzly.R;

public class PhotoBinding2 extends PhotoBinding {

  private static final IncludedLayouts includes = null;

  private static final SparseIntArray viewsWithIds;

  static {
    // Filled once in the static initializer and shared by every instance.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.tv_title, 1);
    viewsWithIds.put(R.id.iv_photo, 2);
  }

  // views
  @NonNull
  private final FrameLayout mRoot;

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public PhotoBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root plus the two id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }

  private PhotoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Bindings 1 (title) and 2 (photo) only give the id-only views their place; nothing binds them.
    super(bindingComponent, root, 0);
    this.mRoot = (android.widget.FrameLayout) bindings[0];
    this.mRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones start value with bit 0x1, so hasPendingBindings stays true until
        // executeBindings runs.
        mDirtyFlags = 0x1L;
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
    // Returns true for any id and value and stores nothing.
    boolean variableSet = true;
      return variableSet;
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
