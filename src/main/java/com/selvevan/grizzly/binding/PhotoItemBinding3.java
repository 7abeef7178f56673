/*
 * Binds an InstagramPhotoItem into a clickable photo cell: it loads the photo's small image URL
 * into an ImageView and calls select() on the item when the cell is tapped. No observables are
 * registered (the local field count is zero and onFieldChange always returns false). The image
 * therefore refreshes only when setViewModel or invalidateAll sets a dirty bit and a rebind runs.
 * Bit 1 marks a new item, and bit 2 marks a full invalidate that also attaches the click listener.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.instagram.InstagramPhotoEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.instagram.InstagramPhotoItem;

public class PhotoItemBinding3 extends ListViewModelBinding implements IndexedClickListener.IndexedClickCallback {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout container;
    private final ImageView photoView;
    private final View.OnClickListener clickListener;
    private long mDirtyFlags;

    public PhotoItemBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PhotoItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 of the bindings array is the container frame and slot 1 the photo view.
        super(bindingComponent, root, 0
        );
        // The -1 value is replaced by 2 when invalidateAll runs at the end of the constructor.
        this.mDirtyFlags = -1L;


        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.photoView = (ImageView) bindings[1];
        this.photoView.setTag(null);
        setRootTag(root);
        // There is only one listener, so onItemClick does not look at its source id 1.
        this.clickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // viewModel != null
        boolean androidxDatabindingViewDataBindingSDK19ReleaseJavaLangObjectNull = false;
        // viewModel
        InstagramPhotoItem viewModel = this.viewModel;


        androidxDatabindingViewDataBindingSDK19ReleaseJavaLangObjectNull = (viewModel) != (null);
        if (androidxDatabindingViewDataBindingSDK19ReleaseJavaLangObjectNull) {



            viewModel.select();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((InstagramPhotoItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * There is no updateRegistration here. Changes inside the item do not rebind; a caller must
     * set the item again to refresh the image.
     */
    public void setViewModel(InstagramPhotoItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String _androidDatabindingLibraryViewModelGetSmall = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        InstagramPhotoItem viewModel = this.viewModel;
        InstagramPhotoEntity _androidDatabindingLibraryViewModel_1 = null;


        // This chain is null-safe: a null item or a null photo gives a null URL, which is still
        // passed to loadImage.
        if ((dirtyFlags & 0x3L) != 0) {

                _androidDatabindingLibraryViewModel_1 = ((viewModel) != (null)) ? (viewModel.getPhoto()) : (null);



                _androidDatabindingLibraryViewModelGetSmall = ((_androidDatabindingLibraryViewModel_1) != (null)) ? (_androidDatabindingLibraryViewModel_1.getSmall()) : (null);
        }
        // The listener is attached only on bit 2, so replacing the item (bit 1) does not attach it
        // again.
        if ((dirtyFlags & 0x2L) != 0) {

            this.container.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.loadImage(this.photoView, _androidDatabindingLibraryViewModelGetSmall);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 2 drives both the listener and the image load, because it lies inside the
                // 0x3 mask too.
                this.mDirtyFlags = 2;
        }
        super.requestRebind();
    }
}
