/*
 * Binds a list screen to an InstagramPhotosViewModel: a RecyclerView shows its instagramPhotos, a
 * StatefulLayout follows its loadingState, and a toolbar is included. Setting the model, or a
 * change in one of its observed fields, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings takes and clears those bits and updates only the affected views. The
 * StatefulLayout's error and offline handlers both go through IndexedClickListener to onItemClick,
 * which asks the model to load content again.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.instagram.InstagramPhotoItem;
import com.selvevan.grizzly.utility.ObservableArrayList;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.InstagramPhotosViewModel;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class StatefulListBinding2 extends StatefulListBinding implements IndexedClickListener.IndexedClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Four slots: 0 the root LinearLayout, 1 the StatefulLayout, 2 the RecyclerView and 3 the
    // included toolbar_normal, matching the casts in the private constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, new String[]{"toolbar_normal"}, new int[]{3}, new int[]{com.selvevan.grizzly.R.layout.toolbar_normal});
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  // listeners
  private final android.view.View.OnClickListener mCallback17;
  private final android.view.View.OnClickListener mCallback16;

  // runtime data
  private long mDirtyFlags = -1;

  public StatefulListBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds)
    );
  }

  private StatefulListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 is the number of local field ids, 0 to 3, that onFieldChange handles.
    super(bindingComponent, root, 4
      , (ToolbarBinding4) bindings[3]
      , (RecyclerView) bindings[2]
      , (StatefulLayout) bindings[1]
    );
    setContainedBinding(this.toolbar);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.recyclerView.setTag(null);
    this.statefulLayout.setTag(null);
    setRootTag(root);
    // listeners
    mCallback17 = new IndexedClickListener(this, 2);
    mCallback16 = new IndexedClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is in every mask except the toolbar's 0x1, so this bit alone makes the next pass
        // set both handlers and reread the layout manager, items and loading state.
        mDirtyFlags = 16;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Only id 30 is accepted; other ids return false. A value that is not an
    // InstagramPhotosViewModel throws ClassCastException in the cast.
    boolean variableSet = true;
      // 30 is the id of the viewModel variable
      if (30 == variableId) {
        setViewModel((InstagramPhotosViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(@Nullable InstagramPhotosViewModel ViewModel) {
    // Observes the model under id 2 so its change notices reach onChangeViewModel; bit 0x4 is in
    // masks 0x14, 0x1c and 0x16, so a new model rereads all three.
    updateRegistration(2, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(30);
    super.requestRebind();
  }
  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local ids map to dirty bits 1 shifted left by the id: 0 toolbar 0x1, 1 loadingState 0x2, 2
    // the model 0x4, 3 instagramPhotos 0x8.
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((ToolbarBinding4) object, fieldId);
      case 1 :
        return onChangeViewState((ObservableField<StatefulLayout.StatefulLayoutState>) object, fieldId);
      case 2 :
        return onChangeViewModel((InstagramPhotosViewModel) object, fieldId);
      case 3 :
        return onChangeItems((ObservableArrayList<InstagramPhotoItem>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(ToolbarBinding4 Toolbar, int fieldId) {
    // Only field id 0 sets a bit; other field ids return false. 0x1 lies outside 0x1e, so a
    // toolbar change runs only the toolbar's own bindings.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewState(ObservableField<StatefulLayout.StatefulLayoutState> ViewState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(InstagramPhotosViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeItems(ObservableArrayList<InstagramPhotoItem> Items, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so a change arriving during this pass sets a new bit for
    // another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    RecyclerView.LayoutManager recyclerViewLayoutManager = null;
    ItemBinding recyclerViewItemBinding = null;
    StatefulLayout.StatefulLayoutState statefulLayoutLoadingStateField = null;
    ObservableArrayList<InstagramPhotoItem> viewModelInstagramPhotos = null;
    com.selvevan.grizzly.viewmodel.InstagramPhotosViewModel viewModel = mViewModel;
    if ((dirtyFlags & 0x1eL) != 0) {

	        // A fresh layout manager is created on each model change or full invalidation; a null
	        // model leaves it null.
	        if ((dirtyFlags & 0x14L) != 0) {

					if (viewModel != null) {
						// read viewModel.createLayoutManager()
						recyclerViewLayoutManager = viewModel.createLayoutManager();
					}
        }
        if ((dirtyFlags & 0x1cL) != 0) {

					if (viewModel != null) {
						// read viewModel.itemBinding
						recyclerViewItemBinding = viewModel.itemBinding;
						// read viewModel.instagramPhotos
						viewModelInstagramPhotos = viewModel.instagramPhotos;
					}
					// Registering under id 3 moves observation to the current list, so later list
					// changes set 0x8 and reset the adapter; with a null model, both item binding
					// and list are null.
					updateRegistration(3, viewModelInstagramPhotos);
        }
        if ((dirtyFlags & 0x16L) != 0) {
					ObservableField<StatefulLayout.StatefulLayoutState> loadingState = null;

					if (viewModel != null) {
						// read viewModel.loadingState
						loadingState = viewModel.loadingState;
					}
					// Registered under id 1; with a null model or field, the state passed to
					// setState is null.
					updateRegistration(1, loadingState);

					if (loadingState != null) {
						// read viewModel.loadingState.get()
						statefulLayoutLoadingStateField = loadingState.get();
					}
        }
    }
    if ((dirtyFlags & 0x14L) != 0) {
        this.recyclerView.setLayoutManager(recyclerViewLayoutManager);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
        BindingRecyclerViewAdapters.setAdapter(this.recyclerView, recyclerViewItemBinding, viewModelInstagramPhotos, null, null, null, null);
    }
    if ((dirtyFlags & 0x10L) != 0) {
        // Set only on the 0x10 pass; the listeners read mViewModel when clicked, so a model change
        // needs no new handlers.
        this.statefulLayout.setErrorClickHandler(this.mCallback16);
        this.statefulLayout.setOfflineClickHandler(this.mCallback17);
    }
    if ((dirtyFlags & 0x16L) != 0) {
        this.statefulLayout.setState(statefulLayoutLoadingStateField);
    }
    // Runs the included toolbar's pending bindings at the end of every pass.
    executeBindingsOn(this.toolbar);
  }
  /* flag mapping
      flag 0 (0x1L): toolbar
      flag 1 (0x2L): viewModel.loadingState
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): viewModel.instagramPhotos
      flag 4 (0x10L): null
    flag mapping end*/
  @Override
  public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
    // Both sources reload content. The model is read once into a local so the check and the call
    // see the same reference; with no model set, the click is ignored.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        InstagramPhotosViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

          viewModel.loadContent();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        InstagramPhotosViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

          viewModel.loadContent();
        }
        break;
      }
    }
  }
}
