/*
 * Binds the album list screen, made of a LinearLayout root, a StatefulLayout, a RecyclerView and
 * an included toolbar_normal layout, to a FacebookAlbumFragment. Four local fields are observed,
 * each with its own dirty bit: the toolbar (0x1), the view model's stateField (0x2), the view
 * model itself (0x4) and its albumItems list (0x8). Bit 0x10 means a full rebind. executeBindings
 * turns these bits into a layout manager, an adapter, a state and retry click handlers, then runs
 * the toolbar's own bindings.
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
import androidx.lifecycle.LifecycleOwner;

import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.facebookalbum.FacebookAlbumSelectable;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.FacebookAlbumFragment;

public class StatefulListFragmentBinding extends StatefulListBinding3 implements IndexedClickListener.IndexedClickCallback {

  private static final ViewDataBinding.IncludedLayouts includes;

  private static final SparseIntArray viewsWithIds;

  static {
    // Four slots; the root, slot 0, includes toolbar_normal, which is placed in slot 3.
    includes = new ViewDataBinding.IncludedLayouts(4);
    includes.setIncludes(0, 
      new String[] {"toolbar_normal"},
      new int[] {3},
      new int[] {com.selvevan.grizzly.R.layout.toolbar_normal});
    viewsWithIds = null;
  }

  // views
  @NonNull
  private final LinearLayout mRoot;

  // listeners
  private final android.view.View.OnClickListener mCallback1;

  private final android.view.View.OnClickListener mCallback2;

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public StatefulListFragmentBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }

  private StatefulListFragmentBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots 3, 2 and 1 become the toolbar binding, RecyclerView and StatefulLayout, and four local
    // fields are reserved for observation.
    super(bindingComponent, root, 4, (ToolbarBinding4) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.selvevan.grizzly.view.StatefulLayout) bindings[1]
        );
    // Marks the toolbar as a child binding; its bindings run from executeBindingsOn at the end of
    // executeBindings.
    setContainedBinding(this.toolbarBinding);
    this.mRoot = (android.widget.LinearLayout) bindings[0];
    this.mRoot.setTag(null);
    this.recyclerView.setTag(null);
    this.statefulLayout.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new IndexedClickListener(this, 1);
    mCallback2 = new IndexedClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x10L;
    }
    // The child is invalidated too, since it keeps its own dirty flags.
    toolbarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the toolbar counts as pending here.
    if (toolbarBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 30 is the view model; other ids return false.
    if (30 == variableId) {
      setViewModel((FacebookAlbumFragment) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner on so the included toolbar observes with the same lifecycle.
    toolbarBinding.setLifecycleOwner(lifecycleOwner);
  }

  public void setViewModel(@Nullable FacebookAlbumFragment ViewModel) {
    // Observes the new view model as local field 2, replacing any earlier one.
    updateRegistration(2, ViewModel);
    this.mToolbar = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(30);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids are 0 for the toolbar, 1 for stateField, 2 for the view model and 3 for
    // albumItems; each handler marks its bit only for field id 0.
    switch (localFieldId) {
      case 0 :
        return onToolbarChanged((ToolbarBinding4) object, fieldId);
      case 1 :
        return onStateChanged((ObservableField<StatefulLayout.StatefulLayoutState>) object, fieldId);
      case 2 :
        return onViewModelChanged((FacebookAlbumFragment) object, fieldId);
      case 3 :
        return onItemsChanged((me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<FacebookAlbumSelectable>) object, fieldId);
    }
    return false;
  }
  private boolean onToolbarChanged(ToolbarBinding4 Toolbar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onViewModelChanged(FacebookAlbumFragment Toolbar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onItemsChanged(me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<FacebookAlbumSelectable> Toolbar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onStateChanged(ObservableField<StatefulLayout.StatefulLayoutState> Toolbar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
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
        // Copy and clear under the lock, so changes made during binding set fresh bits rather than
        // being lost.
        mDirtyFlags = 0;
    }
    FacebookAlbumFragment viewModel = mToolbar;
    StatefulLayout.StatefulLayoutState stateFieldValue = null;
    ObservableField<StatefulLayout.StatefulLayoutState> stateField = null;
    me.tatarka.bindingcollectionadapter2.OnItemBind<FacebookAlbumSelectable> itemBinder = null;
    me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<FacebookAlbumSelectable> adapterItems = null;
    androidx.recyclerview.widget.LinearLayoutManager autoFitGridManager = null;

    // Mask 0x14 means a new view model or a full rebind; createLayoutManager is called again on
    // each such pass.
    if ((dirtyFlags & 0x14L) != 0) {

        if (viewModel != null) {
            // read viewModel.createLayoutManager()
            autoFitGridManager = viewModel.createLayoutManager();
        }
    }
    // Mask 0x1c adds the items bit 0x8, so a list change alone re-sets the adapter without a new
    // layout manager.
    if ((dirtyFlags & 0x1cL) != 0) {

        if (viewModel != null) {
            // read viewModel.itemBinder
            itemBinder = viewModel.itemBinder;
            // read viewModel.albumItems
            adapterItems = viewModel.albumItems;
        }
        // Re-registers slot 3 to the current list, or clears it when the view model is null, so
        // changes to the old list stop arriving.
        updateRegistration(3, adapterItems);
    }
    // Mask 0x16 adds the state bit. For example, flags 0x2 pass only here and at setState, since
    // 0x2 & 0x14 and 0x2 & 0x1c are both zero.
    if ((dirtyFlags & 0x16L) != 0) {

        if (viewModel != null) {
            // read viewModel.stateField
            stateField = viewModel.stateField;
        }
        updateRegistration(1, stateField);

        // A null view model or stateField passes a null state to setState.
        if (stateField != null) {
            // read viewModel.stateField.get()
            stateFieldValue = stateField.get();
        }
    }
    if ((dirtyFlags & 0x14L) != 0) {

        this.recyclerView.setLayoutManager(autoFitGridManager);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(itemBinder), adapterItems, null, null, null, null);
    }
    // The handlers carry no data, so they are set only on a full rebind.
    if ((dirtyFlags & 0x10L) != 0) {

        this.statefulLayout.setErrorClickHandler(mCallback1);
        this.statefulLayout.setOfflineClickHandler(mCallback2);
    }
    if ((dirtyFlags & 0x16L) != 0) {

        this.statefulLayout.setState(stateFieldValue);
    }
    // Runs last, so the toolbar binds after this layout's own views.
    executeBindingsOn(toolbarBinding);
  }

  @Override
  public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
    FacebookAlbumFragment viewModel = mToolbar;

    // Source 1 is the error handler and source 2 the offline handler. Both reload via loadContent
    // and do nothing if no view model is bound.
    switch(sourceId) {
      case 1: {
        if (viewModel != null) {
            viewModel.loadContent();
        }

          break;
      }
      case 2: {
        if (viewModel != null) {
            viewModel.loadContent();
        }

          break;
      }
    }
  }
}
