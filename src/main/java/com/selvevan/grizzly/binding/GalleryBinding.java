/*
 * Binds a gallery screen made of a LinearLayout root, an included toolbar and a ViewPager whose
 * pages come from the GalleryViewModel's item binding and observable photo list. setViewModel and
 * the observable callbacks set bits in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under the lock, and when the model, the photo list or a full
 * invalidation is pending it hands the adapter data to the pager before flushing the toolbar. The
 * toolbar is a contained binding, so the lifecycle owner, invalidation and pending checks are
 * forwarded to it.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.entity.photo.GalleryPhotoEntity;
import com.selvevan.grizzly.viewmodel.GalleryViewModel;

public  class GalleryBinding extends ViewPagerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(
            0, new String[] {"toolbar_normal"},
                new int[] {2},
                new int[] {R.layout.toolbar_normal});
        sViewsWithIds = null;
    }
    private final LinearLayout mboundView0;

    /**
     * Bits are 0x1 toolbar, 0x2 view model, 0x4 photo list and 0x8 full invalidation. The value
     * starts as all ones, but the constructor's invalidateAll overwrites it with 0x8.
     */
    private long mDirtyFlags = -1L;

    public GalleryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and fills 3 slots: 0 the root LinearLayout, 1 the ViewPager
        // and 2 the binding of the included toolbar_normal layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * Only fieldId 0, a change reported for the object as a whole, marks the toolbar. Because
     * executeBindings masks with 0xe, this 0x1 bit alone does not reset the pager adapter.
     */
    private boolean onChangeToolbar(ToolbarBinding4 Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(GalleryViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * A list change sets 0x4, and 0x4 & 0xe = 0x4 is nonzero, so the next pass hands the list to
     * the pager again.
     */
    private boolean onChangePhotos(androidx.databinding.ObservableList<GalleryPhotoEntity> Photos, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 1 from setViewModel and 2 from
        // executeBindings. Returning true lets ViewDataBinding schedule a rebind, while unknown
        // slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarBinding4) object, fieldId);
            case 1 :
                return onChangeViewModel((GalleryViewModel) object, fieldId);
            case 2 :
                return onChangePhotos((androidx.databinding.ObservableList<GalleryPhotoEntity>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 30 is accepted, cast to GalleryViewModel; any other id returns false.
        if (30 == variableId) {
            setViewModel((GalleryViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(GalleryViewModel ViewModel) {
        // Moves slot 1 to the new model and drops the listener on the previous one; a null model
        // just clears the slot.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are swapped out under the same lock the setters use, so a change arriving
        // during this pass sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableList<GalleryPhotoEntity> photos = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding itemBinding = null;
        com.selvevan.grizzly.viewmodel.GalleryViewModel viewModel = mViewModel;

        // 0xe covers the view model, the photo list and full invalidation. For example, after
        // invalidateAll the flags are 0x8, and 0x8 & 0xe = 0x8, so this block runs.
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                itemBinding = viewModel.adapter;
                photos = viewModel.observablePhotos;
            }
            // Observes the current list, or clears slot 2 when the model is null, so a replaced
            // list no longer reaches onFieldChange.
            updateRegistration(2, photos);
        }


        if ((dirtyFlags & 0xeL) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.pager, itemBinding, photos, null, null);
        }
        // The toolbar's own pending bindings are flushed on every pass, whatever bits were dirty
        // here.
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the bits rather than ORing them: earlier bits are replaced by 0x8,
                // which every mask in executeBindings includes.
                mDirtyFlags = 0x8L;
        }
        this.toolbar.invalidateAll();
        requestRebind();
    }

    private GalleryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (ToolbarBinding4) bindings[2]
            , (ViewPager) bindings[1]
            );
        setContainedBinding(this.toolbar);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pager.setTag(null);
        setRootTag(root);
        // This call comes last, after all view fields are set, because it schedules the first full
        // bind.
        invalidateAll();
    }
}
