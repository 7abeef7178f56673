/*
 * Shows a GalleryPhotoEntity as an image with a caption, and writes caption edits back to the
 * entity. setPhoto stores the entity, sets bit 0x1 and requests a rebind; invalidateAll sets 0x2.
 * executeBindings reads the caption and URL once, loads the image, and sets the caption text. It
 * shows the caption only when it is non-null and non-empty. On a full invalidation it also
 * attaches captionListener as a text watcher. No local fields are registered, so changes inside
 * the entity do not trigger rebinds; only setPhoto and invalidateAll do.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.photo.GalleryPhotoEntity;

public class GalleryPhotoItemBinding extends GalleryPhotoBinding {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout container;
    private final ImageView photoView;
    private final TextView captionView;

    // Bit flags of the bindings that still have to be executed
    private long mDirtyFlags = -1L;


    public GalleryPhotoItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private GalleryPhotoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observables are tracked, which is why onFieldChange
        // has no cases and always returns false.
        super(bindingComponent, root, 0
                );
        this.container = ((LinearLayout) bindings[0]);
        this.container.setTag(null);
        this.photoView = ((ImageView) bindings[1]);
        this.photoView.setTag(null);
        this.captionView = ((TextView) bindings[2]);
        this.captionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }





    @Override
    public synchronized boolean hasPendingBindings() {
        if (mDirtyFlags != 0) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags instead of ORing them. Because 0x2 falls inside the 0x3 mask, a
            // full invalidation also reloads the image and the caption.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }




    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        boolean valueCaptionBoolean = false;
        boolean valueCaptionIsEmptyBoolean = false;
        java.lang.String textCaption = null;
        java.lang.String textUrl = null;
        // The entity is read once into a local, so the whole pass works on one entity even if
        // setPhoto runs during it.
        com.selvevan.grizzly.entity.photo.GalleryPhotoEntity photo = photoEntity;

        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {
                    // A null photo leaves the caption and URL null, so the image load receives
                    // null and the caption ends up hidden.
                    if (photo != null) {
                        textCaption = photo.getCaption();
                        textUrl = photo.getUrl();
                    }


                    valueCaptionBoolean = (textCaption) != null;
                // Bits 0x4 and 0x8 are set only on the local copy, to record which way the null
                // test went. Bit 0x8 gates the emptiness check below.
                if((dirtyFlags & 0x3L) != 0) {
                    if(valueCaptionBoolean) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
            }
            if ((dirtyFlags & 0x8L) != 0) {

                    // caption is shown only when it is not empty
                    valueCaptionIsEmptyBoolean = !(textCaption != null ? textCaption.isEmpty() : false);
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.loadImage(this.photoView, textUrl, null);
            TextViewBindingAdapter.setText(this.captionView, textCaption);
            // The caption is visible only when both flags hold. "Hi" gives true and true, so it is
            // shown. "" gives true and false, so it is hidden. Null skips the 0x8 branch and gives
            // false, so it is hidden.
            BindingAdapters.setVisible(this.captionView, ((valueCaptionBoolean)) && (valueCaptionIsEmptyBoolean));
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Attached only when the full-invalidation bit 0x2 is set, so the watcher is installed
            // on invalidation and not on every photo change.
            TextViewBindingAdapter.setTextWatcher(this.captionView, null, null, null, captionListener);
        }
    }
    /**
     * Inverse binding for the caption. When the text view changes, it reads the view's text and
     * passes it to setCaption on the current entity, doing nothing when the entity is null.
     */
    private InverseBindingListener captionListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of getCaption()
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(captionView);
            // localize variables for thread safety
            com.selvevan.grizzly.entity.photo.GalleryPhotoEntity photo = photoEntity;
            boolean viewModelNotNull = (photo) != null;
            if (viewModelNotNull) {
                photo.setCaption(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 19 is the only id accepted; other ids return false.
        if (19 == variableId) {
            setPhoto((GalleryPhotoEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPhoto(GalleryPhotoEntity Photo) {
        // The entity is not registered as an observable, so only this call sets 0x1 for a new
        // photo.
        this.photoEntity = Photo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

}
