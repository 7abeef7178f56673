/*
 * Binds a zoomable image screen: a root LinearLayout, a ZoomImageView and an included toolbar,
 * with the image loaded from the SnapUrlViewModel's snapUrl field. The view model is observed at
 * local field 2 and its snapUrl at field 1. A change to either sets a dirty bit, and the next
 * executeBindings reads the current URL and passes it to BindingAdapters.loadImage. The toolbar is
 * a nested binding: invalidation, pending state and the lifecycle owner are forwarded to it, and
 * its bindings run at the end of each pass.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.view.ZoomImageView;
import com.selvevan.grizzly.viewmodel.SnapUrlViewModel;

public class ZoomImageBinding extends ProfileBinding {
  
  private static final ViewDataBinding.IncludedLayouts includes;
  private static final SparseIntArray viewsWithIds;
  static {
    // Three slots: 0 is the root layout, 1 the image view, and 2 the included toolbar_normal
    // binding attached under slot 0.
    includes = new ViewDataBinding.IncludedLayouts(3);
    includes.setIncludes(0
        , new String[] {"toolbar_normal"}
        , new int[] {2}
        , new int[] {R.layout.toolbar_normal});
    viewsWithIds = null;
  }
  
  private final LinearLayout rootLayout;
  private final ZoomImageView imageView;

  public ZoomImageBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }
  private ZoomImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three observed local fields: toolbar at 0, snapUrl at 1 and the view model at 2.
    super(bindingComponent, root, 3
        , (ToolbarBinding4) bindings[2]);
    setContainedBinding(this.toolbar);
    this.imageView = (ZoomImageView) bindings[1];
    this.imageView.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is in the 0xe mask, so a full invalidation reloads the image. The toolbar is
        // invalidated too because it keeps separate flags.
        mDirtyFlags = 0x8L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only variable id 30 is accepted, and other ids return false.
    if (30 == variableId) {
      setViewModel((SnapUrlViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setViewModel(SnapUrlViewModel viewModel) {
    // Observing the view model routes its own change notifications to onChangeViewModel, which
    // sets 0x4.
    updateRegistration(2, viewModel);
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(30);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids follow the updateRegistration calls. In each handler, fieldId 0 is the change of the
    // observable as a whole, and other ids are ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((ToolbarBinding4) object, fieldId);
      case 1 :
        return onChangeSnapUrl((ObservableField<String>) object, fieldId);
      case 2 :
        return onChangeViewModel((SnapUrlViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(ToolbarBinding4 Toolbar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSnapUrl(ObservableField<String> SnapUrl, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(SnapUrlViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are swapped out under the lock, so changes made during the pass set bits for the next
    // one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelSnapUrlGet = null;
    SnapUrlViewModel viewModel = this.viewModel;
    ObservableField<String> viewModelSnapUrl = null;

    // 0xe covers snapUrl, viewModel and full refresh. For example, a new URL in snapUrl sets 0x2,
    // which passes, so the URL is re-read and reloaded. A toolbar change sets only 0x1, which
    // fails, so the image is left alone.
    if (((dirtyFlags & 0xeL) != 0)) {

                if (viewModel != null) {
                    // read viewModel.snapUrl
                    viewModelSnapUrl = viewModel.getSnapUrl();
                }
        // Re-points observation to the current view model's snapUrl field.
        updateRegistration(1, viewModelSnapUrl);

                if (viewModelSnapUrl != null) {
                    // read viewModel.snapUrl.get()
                    viewModelSnapUrlGet = viewModelSnapUrl.get();
                }
    }
    if ((dirtyFlags & 0xeL) != 0) {
        // With no view model or no snapUrl field, null is passed to loadImage.
        BindingAdapters.loadImage(this.imageView, viewModelSnapUrlGet);
    }
    // Toolbar bindings run after the image, so nested changes are applied in the same pass.
    executeBindingsOn(toolbar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel.snapUrl
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
