/*
 * Binds an AlbumPhotosViewModel to a layout made of a root LinearLayout, a StatefulLayout, a
 * RecyclerView and an included toolbar. executeBindings feeds the model's loading state to the
 * StatefulLayout, and its photos, item binding and layout manager to the RecyclerView. The model,
 * the state field and the photo list sit in listener slots 2, 0 and 3, so a change to any of them
 * sets a dirty bit and requests a rebind. The toolbar's binding is nested: invalidation, pending
 * checks, the lifecycle owner and execution are all passed on to it.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.entity.photo.PhotoEntity;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.AlbumPhotosViewModel;

public class ToolbarListBinding extends StatefulLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four views in total. The toolbar_normal include sits inside view 0, and its binding is
        // placed at bindings index 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"toolbar_normal"}, new int[] {3}, new int[] {R.layout.toolbar_normal});
        sViewsWithIds = null;
    }
    /**
     * Bits follow the flag mapping below. The value -1 keeps the binding pending until the
     * constructor's invalidateAll sets 0x10.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout linearLayout;
    private final RecyclerView recyclerView;

    /**
     * Bit 0x2 appears in none of the masks in executeBindings, so it only marks the binding as
     * pending; the toolbar refreshes itself through executeBindingsOn.
     */
    private boolean onChangeToolbar(ToolbarBinding4 Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(AlbumPhotosViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Worked example: bit 0x8 passes masks 0x1d and 0x1c but not 0x15 or 0x14. The next pass
     * therefore re-reads the photos and item binding and resets the adapter, without touching the
     * state or the layout manager.
     */
    private boolean onChangePhotos(androidx.databinding.ObservableList<PhotoEntity> photos, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A changed loading state sets bit 0x1, so only the StatefulLayout is refreshed.
     */
    private boolean onChangeState(ObservableField<StatefulLayout.StatefulLayoutState> state, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids follow the updateRegistration calls: 0 state, 1 toolbar, 2 model, 3 photos. Any
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeState((ObservableField<StatefulLayout.StatefulLayoutState>) object, fieldId);
            case 1 :
                return onChangeToolbar((ToolbarBinding4) object, fieldId);
            case 2 :
                return onChangeViewModel((AlbumPhotosViewModel) object, fieldId);
            case 3 :
                return onChangePhotos((androidx.databinding.ObservableList<PhotoEntity>) object, fieldId);
        }
        return false;
    }

    public ToolbarListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ToolbarListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four listener slots. bindings[3] is the included toolbar binding and bindings[1] is the
        // StatefulLayout; the superclass stores both.
        super(bindingComponent, root, 4
            , (ToolbarBinding4) bindings[3]
            , (StatefulLayout) bindings[1]
            );
        // Marks the toolbar as contained in this binding, whose executeBindings runs it.
        this.setContainedBinding(this.toolbar);
        this.linearLayout = (LinearLayout) bindings[0];
        this.linearLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        this.stateLayout.setTag(null);
        this.setRootTag(root);
        // Runs last, so all fields are set before the first rebind is scheduled.
        this.invalidateAll();
    }


    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarded so that the included toolbar observes LiveData with the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending toolbar work counts as pending here too, because this binding executes it.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 30 is the only variable id accepted. Anything else returns false without touching the
        // model.
        if (30 == variableId) {
            setViewModel((AlbumPhotosViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 appears in every mask, so the next pass rebuilds everything. The toolbar is
            // invalidated as well because this binding drives its execution.
            dirtyFlags = 0x10L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    public void setViewModel(AlbumPhotosViewModel viewModel) {
        // Registration comes first, so slot 2 follows the new model before the rebind reads it.
        // Bit 0x4 then forces every value derived from the model to be re-read.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The local shadows the field. The field is read and cleared under the lock, and only the
        // copy is tested below.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AlbumPhotosViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableList<PhotoEntity> viewModelPhotos = null;
        ObservableField<StatefulLayout.StatefulLayoutState> viewModelLoadingState = null;
        RecyclerView.LayoutManager viewModelCreateLayoutManager = null;
        StatefulLayout.StatefulLayoutState viewModelLoadingStateGet = null;
        me.tatarka.bindingcollectionadapter2.OnItemBind<PhotoEntity> viewModelItemBinding = null;

        if ((dirtyFlags & 0x1dL) != 0) {


            // 0x15 covers a full pass, a new model or a state change.
            if ((dirtyFlags & 0x15L) != 0) {


                if (viewModel != null) {
                    // read viewModel.loadingState
                    viewModelLoadingState = viewModel.loadingState;
                }
                // Re-registering on each pass moves the slot-0 listener to the model's current
                // state field; null clears it.
                updateRegistration(0, viewModelLoadingState);


                if (viewModelLoadingState != null) {
                    // read viewModel.loadingState.get()
                    viewModelLoadingStateGet = viewModelLoadingState.get();
                }
            }
            // 0x14 excludes the state and photo bits, so createLayoutManager runs only for a new
            // model or a full pass, not on every list change.
            if ((dirtyFlags & 0x14L) != 0) {
                if (viewModel != null) {
                    // read viewModel.createLayoutManager()
                    viewModelCreateLayoutManager = viewModel.createLayoutManager();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                if (viewModel != null) {
                    // read viewModel.photos
                    viewModelPhotos = viewModel.photos;
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                }
                // Registering the list means in-place changes to it set bit 0x8.
                updateRegistration(3, viewModelPhotos);
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.recyclerView.setLayoutManager(viewModelCreateLayoutManager);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(viewModelItemBinding), viewModelPhotos, null, null, null, null);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // With no model, setState receives null.
            this.stateLayout.setState(viewModelLoadingStateGet);
        }
        // Runs on every pass regardless of bits, so pending toolbar bindings execute together with
        // this one.
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.loadingState
        flag 1 (0x2L): toolbar
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.photos
        flag 4 (0x10L): null
    flag mapping end*/
}
