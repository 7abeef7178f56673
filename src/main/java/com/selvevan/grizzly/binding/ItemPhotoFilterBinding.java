/*
 * Binds one photo filter entry: a rounded preview image, a title, and a frame whose background
 * shows whether the entry is selected. setItem (variable id 12) sets the PhotoFilterItem, and its
 * selected ObservableField is observed as local field 0, so toggling it redraws only the
 * background. executeBindings takes a copy of mDirtyFlags and clears it under the lock. It then
 * uses mask 0x7 for the background, 0x6 for the image and title, and 0x4 for the click listener. A
 * click on the frame calls notifySelected on the current item.
 */
package com.selvevan.grizzly.binding;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.photo.PhotoFilterEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.photofilter.PhotoFilterItem;

public class ItemPhotoFilterBinding extends HolderBinding implements IndexedClickListener.IndexedClickCallback {

    // views
    @NonNull
    private final FrameLayout frameLayout;
    @NonNull
    private final RoundedImageView imageView;
    @NonNull
    private final TextView titleText;

    // listeners
    private final View.OnClickListener clickListener;

    // data
    private long mDirtyFlags = -1L;

    public ItemPhotoFilterBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // Three slots: 0 is the frame, 1 the preview image and 2 the title.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int branch) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelected((ObservableField<Boolean>) object, branch);
        }
        return false;
    }

    private boolean onChangeSelected(ObservableField<Boolean> Selected, int fieldId) {
        // 0: the observable changed as a whole
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int option, View optionView) {
        // Only one view carries this listener, so the option index is never consulted.
        final PhotoFilterItem item = this.viewModel;

        final boolean hasItem = item != null;
        if (hasItem) {
            item.notifySelected();
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 12 is accepted; other ids return false.
        if (12 == variableId) {
            setItem((PhotoFilterItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable PhotoFilterItem Item) {
        // Nothing is registered here; the item's selected field is registered during
        // executeBindings instead.
        this.viewModel = Item;
        synchronized(this) {
            // 0x2 lies in both the 0x7 and 0x6 masks, so a new item refreshes the background,
            // image and title.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        final PhotoFilterEntity entity;
        // data from item
        ObservableField<Boolean> isSelected = null;
        PhotoFilterItem item = this.viewModel;
        // item's data
        boolean ifSelectedIsTrue = false;
        int ifSelectedIsTrueDrawableId = 0;
        Drawable frameLayoutDrawable = null;
        Bitmap imageViewBitmap = null;
        String titleTextString = null;

        // binding expressions
        if ((dirtyFlags & 0x7L) != 0L) {
            if (item != null) {
                isSelected = item.getSelected();
            }
            // Re-registers local field 0 on the current item's selected field on each pass, so a
            // new item's field is observed instead of the old one; null stops observing.
            this.updateRegistration(0, isSelected);

            // safeUnbox turns a null Boolean, or a missing field, into false, which gives the
            // default background.
            ifSelectedIsTrue = ViewDataBinding.safeUnbox(isSelected != null ? isSelected.get() : null);
            if ((dirtyFlags & 0x7L) != 0L) {
                // Records the chosen branch in the local copy only: 0x10 when selected, 0x8
                // otherwise.
                dirtyFlags |= (ifSelectedIsTrue) ? 0x10L : 0x8L;
            }
            // true picks bg_photo_filter_selected and false picks bg_photo_filter_default.
            ifSelectedIsTrueDrawableId = (ifSelectedIsTrue) ? R.drawable.bg_photo_filter_selected : R.drawable.bg_photo_filter_default;
            frameLayoutDrawable = AppCompatResources.getDrawable(this.frameLayout.getContext(), ifSelectedIsTrueDrawableId);
        }
        // The entity is read only when the item changed or everything was invalidated; otherwise
        // it stays null and the image and title writes are skipped.
        if ((dirtyFlags & 0x6L) != 0L) {

            final boolean hasAPhotoFilterItem = item != null;

            if (hasAPhotoFilterItem) {
                entity = item.getFilter();
            } else {
                entity = null;
            }
        } else {
            entity = null;
        }

        // A missing item or entity clears both the preview and the title.
        if ((dirtyFlags & 0x6L) != 0L) {

            final boolean PhotoFilterHasAnEntity = entity != null;

            if (PhotoFilterHasAnEntity) {
                imageViewBitmap = entity.getPreviewBitmap();
                titleTextString = entity.getName();
            } else {
                imageViewBitmap = null;
                titleTextString = null;
            }
        } else {
            imageViewBitmap = null;
            titleTextString = null;
        }
        if ((dirtyFlags & 0x7L) != 0L) {
            ViewBindingAdapter.setBackground(this.frameLayout, frameLayoutDrawable);
        }
        // The listener is set only on a full invalidate, because the same listener object serves
        // every item this binding shows.
        if ((dirtyFlags & 0x4L) != 0L) {
            this.frameLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            BindingAdapters.setPreviewBitmap(this.imageView, imageViewBitmap);
            TextViewBindingAdapter.setText(this.titleText, titleTextString);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags= 0x4L;
        }
        requestRebind();
    }

    private ItemPhotoFilterBinding(DataBindingComponent bindingRef, View view, Object[] bindingViews) {
        // One local field: the selected observable at id 0.
        super(bindingRef, view, 1);

        this.frameLayout = (FrameLayout)bindingViews[0];
        this.frameLayout.setTag((Object)null);
        this.imageView = (RoundedImageView)bindingViews[1];
        this.imageView.setTag((Object)null);
        this.titleText = (TextView)bindingViews[2];
        this.titleText.setTag((Object)null);
        this.setRootTag(view);
        // Index 1 is passed in, but onItemClick ignores it.
        this.clickListener = new IndexedClickListener(this, 1);
        this.invalidateAll();
    }

    // private vars
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No includes and no id map: all three views are found by their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }


}
