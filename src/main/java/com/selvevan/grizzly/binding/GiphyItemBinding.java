/*
 * Binds a chat GIF message into a row of three image views: gifImage is loaded from the item's
 * avatar URL, gifPreview gets the GIF sized from the entity's width and height, and gifOverlay is
 * given that same size. setGiphy registers the item in observed slot 0, so its change
 * notifications come back through onFieldChange and onGiphyChanged, which turn them into dirty
 * bits. executeBindings then reads and applies only the values those bits require. Taps on
 * gifImage reach onItemClick with source id 1, which calls onDeleteClick on the current item.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.chat.item.ChatMessageItem;
import com.selvevan.grizzly.chat.item.GiphyMessageItem;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.entity.messaging.message.GiphyMessageEntity;
import com.selvevan.grizzly.binding2.BindingAdapters;

public class GiphyItemBinding extends MessageItemBinding2 implements IndexedClickListener.IndexedClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds =
            null;
    /**
     * Bits: 0x1 means the item was replaced or field id 0 was reported, 0x2 means field id 14
     * changed, and 0x4 means a full rebind. The starting value -1 has all bits set.
     */
    private long dirtyFlags = -1;
    private final LinearLayout container;
    private final ImageView gifImage;
    private final ImageView gifPreview;
    private final ImageView gifOverlay;
    private final View.OnClickListener gifClickListener;

    public GiphyItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four views are found, at indices 0 to 3: container, gifImage, gifPreview and gifOverlay.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private GiphyItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 matches slot 0, the only slot onFieldChange handles.
        super(bindingComponent, root, 1
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.gifImage = (ImageView) bindings[1];
        this.gifImage.setTag(null);
        this.gifPreview = (ImageView) bindings[2];
        this.gifPreview.setTag(null);
        this.gifOverlay = (ImageView) bindings[3];
        this.gifOverlay.setTag(null);
        setRootTag(root);
        // listeners
        this.gifClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onGiphyChanged(((GiphyMessageItem) object), fieldId);
            }
        }
        return false;
    }

    private boolean onGiphyChanged(GiphyMessageItem GiphyObj, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets 0x1, which refreshes everything. Field id 14 sets only 0x2, which
            // reaches the GIF and overlay steps (mask 0x7) but not the avatar load (mask 0x5).
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 14: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        // Any other field id returns false and leaves the flags unchanged, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GiphyMessageItem giphy = viewModel;
        java.lang.String giphyPreviewUrl = null;
        long giphyEntityGiphyHeight = 0;
        java.lang.String giphyEntityGiphyUrl = null;
        long giphyEntityGiphyWidth = 0;
        GiphyMessageEntity giphyEntity = null;

        // Mask 0x7 covers all three bits, so any pending change enters the read section.
        if ((dirtyFlags & 0x7L) != 0) {
            // read giphy
            giphy = viewModel;


            if ((dirtyFlags & 0x7L) != 0) {
                // read giphy.getEntity()
                giphyEntity = (giphy != null) ? giphy.getEntity() : null;
            }
            // The avatar URL is read only for 0x1 or 0x4. For example, flags 0x2 give 0x2 & 0x5 ==
            // 0, so the URL stays null and is not applied.
            if ((dirtyFlags & 0x5L) != 0) {

                // read giphy.getAvatarUrl()
                giphyPreviewUrl = (giphy != null) ? giphy.getAvatarUrl() : null;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                // With a null entity, the URL stays null and the width and height stay 0, and
                // those defaults are still passed to the adapters below.
                if (giphyEntity != null) {
                    // read giphy.entity.giphyHeight
                    giphyEntityGiphyHeight = giphyEntity.getGiphyHeight();
                    // read giphy.entity.giphyUrl
                    giphyEntityGiphyUrl = giphyEntity.getGiphyUrl();
                    // read giphy.entity.giphyWidth
                    giphyEntityGiphyWidth = giphyEntity.getGiphyWidth();
                }
            }
        }
        // The click listener is attached only on a full rebind, because it reads the item when the
        // tap happens.
        if ((dirtyFlags & 0x4L) != 0) {
            this.gifImage.setOnClickListener(this.gifClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.loadImage(this.gifImage, giphyPreviewUrl);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // For example, flags 0x2 give 0x2 & 0x7 == 2, so the GIF and overlay are re-sized from
            // the entity, while 0x2 & 0x5 == 0 leaves gifImage as it was.
            BindingAdapters.loadGif(this.gifPreview, giphyEntityGiphyUrl, giphyEntityGiphyWidth, giphyEntityGiphyHeight);
            BindingAdapters.setOverlaySize(this.gifOverlay, giphyEntityGiphyWidth, giphyEntityGiphyHeight);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ChatMessageItem viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Tapping before an item is set does nothing, because the call is skipped when the
                // item is null.
                if (viewModelJavaLangObjectNull) {


                    viewModel.onDeleteClick();
                }
                break;
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is part of every mask in executeBindings, so a full rebind runs every read and
            // every view update.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 12 is accepted, and it is cast to GiphyMessageItem; other ids return
        // false.
        if (12 == variableId) {
            setGiphy((GiphyMessageItem) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setGiphy(GiphyMessageItem giphy) {
        // Registration in slot 0 replaces the observed object, so only the new item's later
        // changes mark this binding dirty.
        updateRegistration(0, giphy);
        this.viewModel = giphy;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

}
