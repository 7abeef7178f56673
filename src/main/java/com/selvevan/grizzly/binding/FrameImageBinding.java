/*
 * Binds a FrameLayout holding an ImageView to a PhotoFilterOption. The image resource comes from
 * the option's selection ObservableInt, and a click anywhere on the frame calls submit on the
 * option. The selection is observed as local field 0, so a new value sets bit 0x1 and the next
 * pass resets the image. Setting a new option sets 0x2 and re-reads the selection from that
 * option.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.photofilter.PhotoFilterOption;

public class FrameImageBinding extends PhotoFilterOptionBindingBase implements IndexedClickListener.IndexedClickCallback {
  private static final ViewDataBinding.IncludedLayouts includedViews;
  static {
    includedViews = null;
  }
  private static final SparseIntArray viewsWithIds;
  static {
    viewsWithIds = null;
  }
  
  private final FrameLayout frameLayout;
  private final ImageView imageView;
  private final View.OnClickListener clickListener;

  public FrameImageBinding(DataBindingComponent bindingComponent, View root) {
    // Two bound views: slot 0 is the frame and slot 1 is the image.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedViews, viewsWithIds));
  }
  private FrameImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed local field: the selection.
    super(bindingComponent, root, 1);
    this.frameLayout = (FrameLayout) bindings[0];
    this.frameLayout.setTag(null);
    this.imageView = (ImageView) bindings[1];
    this.imageView.setTag(null);
    setRootTag(root);
    // listeners
    clickListener = new IndexedClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-refresh bit. It is in both masks, so it re-reads the selection and
        // attaches the click listener.
        mDirtyFlags = 0x4L;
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
    // Variable id 12 is the only id accepted.
    if (12 == variableId) {
      setViewModel((PhotoFilterOption) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setViewModel(PhotoFilterOption viewModel) {
    // Unlike the selection, the option object itself is not observed, so only a new assignment
    // through this setter refreshes the view.
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelSelection((ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelSelection(ObservableInt ViewModelSelection, int fieldId) {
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
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ObservableInt viewModelSelection = null;
    PhotoFilterOption viewModel = this.viewModel;
    int viewModelSelectionGetFrame = 0;

    // 0x7 covers every bit. For example, a new selection value sets 0x1, which passes this test so
    // the image is reloaded, but fails the 0x4 test so the listener is not re-attached.
    if (((dirtyFlags & 0x7L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.selection
                    viewModelSelection = viewModel.getSelection();
                }
        // Re-points observation to the current option's selection, so the selection of a replaced
        // option is no longer the one watched.
        updateRegistration(0, viewModelSelection);

                if (viewModelSelection != null) {
                    // read viewModel.selection.get()
                    viewModelSelectionGetFrame = viewModelSelection.get();
                }
    }
    if ((dirtyFlags & 0x4L) != 0) {
        this.frameLayout.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // With no option or no selection, resource 0 is passed.
        BindingAdapters.setImageResource(this.imageView, viewModelSelectionGetFrame);
    }
  }

  @Override
  public final void onItemClick(int sourceId, View callbackArg_1) {
    // localize variables for thread safety
    PhotoFilterOption viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
        viewModel.submit();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): viewModel.selection
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
