/*
 * Binds a photo list screen to its view model: a StatefulLayout that shows the view model's state,
 * a RecyclerView whose layout manager, item binding and items come from the view model, and an
 * included toolbar bound as a child. Observable sources report through onFieldChange, which maps
 * each local field id to one dirty bit, while setViewModel and invalidateAll set bits directly.
 * executeBindings snapshots and clears the bits, re-reads only the values whose masks are hit,
 * re-registers the observed list and state, and applies them. It then runs the toolbar's bindings.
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
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.facebookphoto.FacebookPhotoSelectable;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.FacebookPhotosFragment;

public class RecyclerStatefulToolbarBinding extends RecyclerStatefulBindingBase implements IndexedClickListener.IndexedClickCallback {
    
    private static final ViewDataBinding.IncludedLayouts includes;
    
    private static final SparseIntArray viewsWithIds;
    static {
        // The root at index 0 includes toolbar_normal, whose binding lands in slot 3 of the
        // four-entry mapped array.
        includes = new ViewDataBinding.IncludedLayouts(4);
        includes.setIncludes(0, new String[] {"toolbar_normal"},
            new int[] {3}, new int[] {R.layout.toolbar_normal});
        viewsWithIds = null;
    }
    
    /**
     * Bit meanings: 0x1 toolbar changed, 0x2 state value changed, 0x4 view model replaced or
     * notified, 0x8 item list changed, 0x10 full rebind. The initial -1 marks all of them dirty.
     */
    private long dirtyFlags = -1L;
    
    @NonNull
    private final LinearLayout rootLayout;
    
    @Nullable
    private final android.view.View.OnClickListener errorClickListener;
    
    @Nullable
    private final android.view.View.OnClickListener offlineClickListener;

    public RecyclerStatefulToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    @SuppressWarnings("unchecked")
    private RecyclerStatefulToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Four observed local fields: 0 is the toolbar, 1 the state field, 2 the view model and 3
        // the item list, matching the cases in onFieldChange. Mapped slots 1 to 3 hold the
        // stateful layout, the recycler view and the toolbar binding.
        super(bindingComponent, root, 4
            , (ToolbarBinding4) bindings[3]
            , (RecyclerView) bindings[2]
            , (StatefulLayout) bindings[1]
            );
        setContainedBinding(this.toolbar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.stateful.setTag(null);
        setRootTag(root);
        // Each listener carries its own source id so that onItemClick can tell the two buttons
        // apart. Both are created before invalidateAll so that the first pass can attach them.
        this.errorClickListener = new IndexedClickListener(this, 2);
        this.offlineClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x10 rather than ORing it; that bit alone is enough, because it falls
                // inside every mask executeBindings tests. The toolbar is invalidated as well, so
                // both rebind together.
                dirtyFlags = 0x10L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts, so the screen is not reported settled
        // while its toolbar still needs binding.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 30 is the view model; other ids return false.
        if (30 == variableId) {
            setViewModel((FacebookPhotosFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable FacebookPhotosFragment ViewModel) {
        // Observes the new view model as local field 2 in place of the old one, so its change
        // notifications reach onViewModelChanged.
        updateRegistration(2, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id goes to a handler. For field id 0 only, the handler ORs in that source's
        // bit and returns true to request a rebind; any other field id returns false.
        switch (localFieldId) {
            case 0 :
                return onToolbarChanged((ToolbarBinding4) object, fieldId);
            case 1 :
                return onStateChanged((ObservableField<StatefulLayout.StatefulLayoutState>) object, fieldId);
            case 2 :
                return onViewModelChanged((FacebookPhotosFragment) object, fieldId);
            case 3 :
                return onItemsChanged((me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<FacebookPhotoSelectable>) object, fieldId);
        }
        return false;
    }
    private boolean onToolbarChanged(ToolbarBinding4 Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onStateChanged(ObservableField<StatefulLayout.StatefulLayoutState> Viewmodel_state, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onViewModelChanged(FacebookPhotosFragment ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onItemsChanged(me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<FacebookPhotoSelectable> ViewModelItems, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RecyclerView.LayoutManager viewModelLayoutManager;
        FacebookPhotosFragment viewModel = this.viewModel;
        me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<FacebookPhotoSelectable> viewModelItems;
        StatefulLayout.StatefulLayoutState viewModelStateGet;
        me.tatarka.bindingcollectionadapter2.OnItemBind<FacebookPhotoSelectable> viewModelItemBinding;

        // 0x1e covers every bit except 0x1, so a change to the toolbar alone skips all reads here
        // and only reaches executeBindingsOn.
        if ((dirtyFlags & 0x1eL) != 0) {
            // A layout manager is created only when the view model changes or on a full rebind,
            // and each such pass calls createLayoutManager again.
            if ((dirtyFlags & 0x14L) != 0 && viewModel != null) {
                // read viewModel.createLayoutManager()
                viewModelLayoutManager = viewModel.createLayoutManager();
            } else {
                viewModelLayoutManager = null;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                    // read viewModel.items
                    viewModelItems = viewModel.photos;
                } else {
                    viewModelItemBinding = null;
                    viewModelItems = null;
                }
                // Re-registering local field 3 moves the list observer to the current list, so
                // later list changes set bit 0x8. A null list leaves nothing observed.
                updateRegistration(3, viewModelItems);
            } else {
                viewModelItemBinding = null;
                viewModelItems = null;
            }
            if ((dirtyFlags & 0x16L) != 0) {
                ObservableField<StatefulLayout.StatefulLayoutState> viewModelState;
                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.state;
                } else {
                    viewModelState = null;
                }
                // The same is done for the state field: its later changes arrive as local field 1,
                // set bit 0x2, and re-read only the state.
                updateRegistration(1, viewModelState);
                if (viewModelState != null) {
                    // read viewModel.state.get
                    viewModelStateGet = viewModelState.get();
                } else {
                    viewModelStateGet = null;
                }
            } else {
                viewModelStateGet = null;
            }
        } else {
            viewModelStateGet = null;
            viewModelItemBinding = null;
            viewModelLayoutManager = null;
            viewModelItems = null;
        }
        // Example: a state change alone gives flags 0x2. That passes the 0x1e test but misses 0x14
        // and 0x1c, so only setState runs and the layout manager and adapter stay as they are.
        if ((dirtyFlags & 0x14L) != 0) {
            this.recyclerView.setLayoutManager(viewModelLayoutManager);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Rebinds the adapter with the view model's item binding and current list, passing
            // null for the four remaining arguments. It runs when the view model, the list or the
            // whole screen changes.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(viewModelItemBinding), viewModelItems, null, null, null, null);
        }
        // The click handlers never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            this.stateful.setOfflineClickHandler(this.offlineClickListener);
            this.stateful.setErrorClickHandler(this.errorClickListener);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.stateful.setState(viewModelStateGet);
        }
        // Called last, after this screen's views are updated, so the toolbar's bindings are
        // handled in the same pass.
        executeBindingsOn(toolbar);
    }
    // offline (1) and error (2) clicks both reload the content
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // Each case reads the view model at click time, so a click before setViewModel, or after
        // it is set to null, does nothing.
        switch (sourceId) {
            case 1: {
                // viewModel != null
                final FacebookPhotosFragment value = viewModel;
                final boolean callbackBindingNull_0 = (value != null);
                if (callbackBindingNull_0) {
                    value.loadContent();
                }
                break;
            }
            case 2: {
                // viewModel != null
                final FacebookPhotosFragment value = viewModel;
                final boolean callbackBindingNull_0 = (value != null);
                if (callbackBindingNull_0) {
                    value.loadContent();
                }
                break;
            }
        }
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }
}
