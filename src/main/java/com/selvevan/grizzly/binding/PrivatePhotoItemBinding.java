/*
 * Binds one private-photo list item to a PrivatePhotoItem. When the photo is accessible, the image
 * is shown and loaded from its full URL; otherwise the caption row with the item description and a
 * lock image are shown instead. setViewModel stores the item in the inherited selectorState field
 * and sets dirty bit 0x1, invalidateAll sets 0x2, and executeBindings redraws every view on either
 * bit. Only the full-rebind bit attaches the unlock button's listener, and its click calls onClick
 * on the current item.
 */
package com.selvevan.grizzly.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.photo.PhotoEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.item.PrivatePhotoItem;

@SuppressWarnings("unchecked")
public class PrivatePhotoItemBinding extends BaseBindingWithSelectorState implements IndexedClickListener.IndexedClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts and no id-only views, so all six views are found by their
        // binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    private final FrameLayout photoFrame;
    private final ImageView photoImage;
    private final LinearLayout captionRow;
    private final TextView captionText;
    private final Button unlockButton;
    private final ImageView lockImage;
    private final View.OnClickListener unlockClickListener;
    private long mDirtyFlags = -1;

    public PrivatePhotoItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Six entries: the frame at 0, then the image, caption row, caption text, unlock button
        // and lock image.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PrivatePhotoItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Zero observable fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
        );
        this.photoFrame = (android.widget.FrameLayout) bindings[0];
        this.photoFrame.setTag(null);
        this.photoImage = (android.widget.ImageView) bindings[1];
        this.photoImage.setTag(null);
        this.captionRow = (android.widget.LinearLayout) bindings[2];
        this.captionRow.setTag(null);
        this.captionText = (android.widget.TextView) bindings[3];
        this.captionText.setTag(null);
        this.unlockButton = (android.widget.Button) bindings[4];
        this.unlockButton.setTag(null);
        this.lockImage = (android.widget.ImageView) bindings[5];
        this.lockImage.setTag(null);
        setRootTag(root);
        // listeners
        unlockClickListener = new IndexedClickListener(this, 1);
        // marks everything dirty and schedules the first binding pass
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit. Together with 0x1 it forms the 0x3 mask that redraws
            // everything.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 12 is the id of the item variable
        if (12 == variableId) {
            // A value that is not a PrivatePhotoItem throws ClassCastException from this cast.
            setViewModel((PrivatePhotoItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(PrivatePhotoItem ViewModel) {
        // Nothing is registered for observation, so changes inside the item reach the views only
        // when the item is set again or invalidateAll runs.
        this.selectorState = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and reset under the lock, so a setViewModel call during this
            // pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PrivatePhotoItem viewModel = this.selectorState;
        PhotoEntity viewModelGetPhoto = null;
        String viewModelGetDescription = null;
        String viewModelGetPhotoGetFull = null;
        boolean viewModelGetPhotoIsAccessible = false;
        boolean viewModelIsLocked = false;

        if ((dirtyFlags & 0x3L) != 0) {

            if (viewModel != null) {
                // read viewModel.photo
                viewModelGetPhoto = viewModel.getPhoto();
                // read viewModel.description
                viewModelGetDescription = viewModel.getDescription();
            }


            // A null item or a null photo leaves accessible false, so the item is drawn as locked
            // with a null image URL. A null item also gives a null description.
            if (viewModelGetPhoto != null) {
                // read viewModel.photo.accessible
                viewModelGetPhotoIsAccessible = viewModelGetPhoto.isAccessible();
                // read viewModel.photo.full
                viewModelGetPhotoGetFull = viewModelGetPhoto.getFull();
            }
            // locked when the photo is not accessible
            viewModelIsLocked = !viewModelGetPhotoIsAccessible;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Exactly one of accessible and locked is true, so the image and the lock views never
            // show together. For example, accessible false hides the photo and shows the caption
            // row and the lock image.
            BindingAdapters.setVisible(this.photoImage, viewModelGetPhotoIsAccessible);
            BindingAdapters.setVisible(this.captionRow, viewModelIsLocked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.captionText, viewModelGetDescription);
            BindingAdapters.setVisible(this.lockImage, viewModelIsLocked);
            // loadImage runs on every redraw, including while the image view is hidden, and it
            // passes the URL even when that URL is null.
            BindingAdapters.loadImage(this.photoImage, viewModelGetPhotoGetFull, null);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener is attached only on the full-rebind bit, so setting a new item does not
            // reattach it. It reads the item at click time, so it always acts on the current one.
            this.unlockButton.setOnClickListener(this.unlockClickListener);
        }
    }

    /**
     * The id is not checked, so any click calls onClick on the item current at click time, or does
     * nothing if no item is set.
     */
    @Override
    public final void onItemClick(int _internal_callback_id, android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        PrivatePhotoItem viewModel = this.selectorState;


        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onClick();
        }
    }
}
