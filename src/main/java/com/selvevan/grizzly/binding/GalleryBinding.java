package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.entity.photo.GalleryPhotoEntity;
import com.selvevan.grizzly.viewmodel.GalleryViewModel;

/**
 * Binds GalleryViewModel.photos and itemBinding into the ViewPager. Bit 0x1 is the toolbar, 0x2
 * the view model, 0x4 the photos list and 0x8 a full rebind.
 */
public  class GalleryBinding extends ViewPagerBinding  {

    private static final ViewDataBinding.i_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.i_2(3);
        // The toolbar_normal layout is included under root index 0 and stored at binding slot 2.
        sIncludes.a(
            0, new String[] {"toolbar_normal"},
                new int[] {2},
                new int[] {R.layout.toolbar_normal});
        sViewsWithIds = null;
    }
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public GalleryBinding(androidx.databinding.e_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.A0(bindingComponent, root, 3, sIncludes, sViewsWithIds));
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
    private boolean onChangeViewModel(GalleryViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhotos(androidx.databinding.n<GalleryPhotoEntity> Photos, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected boolean B0(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarBinding4) object, fieldId);
            case 1 :
                return onChangeViewModel((GalleryViewModel) object, fieldId);
            case 2 :
                return onChangePhotos((androidx.databinding.n<GalleryPhotoEntity>) object, fieldId);
        }
        return false;
    }

    @Override
    public void J0(androidx.lifecycle.k_2 lifecycleOwner) {
        super.J0(lifecycleOwner);
        // The included toolbar needs the same lifecycle owner, or its own observers stay unbound.
        this.toolbar.J0(lifecycleOwner);
    }

    @Override
    public boolean M0(int variableId, Object variable)  {
        boolean variableSet = true;
        if (30 == variableId) {
            setViewModel((GalleryViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(GalleryViewModel ViewModel) {
        // Registers the model as observed field 1 before storing it, so changes from it mark bit
        // 0x2.
        P0(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.F0();
    }


    @Override
    protected void l0() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.n<GalleryPhotoEntity> photos = null;
        i.a.a.e_2 itemBinding = null;
        com.selvevan.grizzly.viewmodel.GalleryViewModel viewModel = mViewModel;

        // Mask 0xe covers the view model, the photos and a full rebind, but not the toolbar.
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                itemBinding = viewModel.itemBinding;
                photos = viewModel.photos;
            }
            // Re-registers photos on every relevant pass so the observer follows a replaced list;
            // a null model unregisters it.
            Q0(2, photos);
        }


        if ((dirtyFlags & 0xeL) != 0) {
            // With a null model, both the item binding and the photos passed to the pager are
            // null.
            i.a.a.a.a(this.pager, itemBinding, photos, null, null);
        }
        // The included toolbar runs its own pending bindings after this layout.
        ViewDataBinding.n0(this.toolbar);
    }

    @Override
    public boolean w0() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here as well.
        if (this.toolbar.w0()) {
            return true;
        }
        return false;
    }

    @Override
    public void x0() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // A full rebind cascades into the included toolbar.
        this.toolbar.x0();
        F0();
    }

    private GalleryBinding(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (ToolbarBinding4) bindings[2]
            , (ViewPager) bindings[1]
            );
        // Attaches the toolbar as a child binding so its changes reach local field 0.
        I0(this.toolbar);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pager.setTag(null);
        K0(root);
        x0();
    }
}
