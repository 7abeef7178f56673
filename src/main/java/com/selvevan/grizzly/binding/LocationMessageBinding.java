/*
 * Binds a location chat message to its row. It loads the entity's map URL into a square image view
 * and sets a content description on the clickable map image. Clicks on the map image and on the
 * text layout are routed back to the message item. Changes to the item set dirty bits, which
 * executeBindings reads and clears before applying the matching views.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.chat.item.ChatMessageItem;
import com.selvevan.grizzly.chat.item.LocationMessageItem;
import com.selvevan.grizzly.entity.messaging.message.LocationMessageEntity;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.view.SquareImageView;

public class LocationMessageBinding extends OptionsBinding implements IndexedClickListener.IndexedClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final View.OnClickListener mapClickListener;
    @NonNull
    private final LinearLayout mapLayout;
    @NonNull
    private final ImageView mapImage;
    @NonNull
    private final SquareImageView mapView;
    /**
     * Bits: 1 item set or changed as a whole, 2 item property 14, 4 listener wiring set by
     * invalidateAll. Guarded by synchronized(this).
     */
    private long dirtyFlags;
    @NonNull
    private final LinearLayout textLayout;
    @NonNull
    private final View.OnClickListener textClickListener;

    public LocationMessageBinding(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 4, sIncludes, sViewsWithIds));
    }

    private LocationMessageBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // One observable slot, 0 for the item; mapBindings found 4 views.
        super(_bindingComponent, _root, 1);
        this.dirtyFlags = -1L;
        this.mapLayout = (LinearLayout)bindings[0];
        this.mapLayout.setTag((Object)null);
        this.mapImage = (ImageView)bindings[1];
        this.mapImage.setTag((Object)null);
        this.textLayout = (LinearLayout)bindings[2];
        this.textLayout.setTag((Object)null);
        this.mapView = (SquareImageView)bindings[3];
        this.mapView.setTag((Object)null);
        this.setRootTag(_root);
        // Source 1 marks map image clicks and source 2 text layout clicks; onItemClick branches on
        // these ids.
        this.mapClickListener = new IndexedClickListener(this, 1);
        this.textClickListener = new IndexedClickListener(this, 2);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeMessage((LocationMessageItem)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeMessage(@Nullable LocationMessageItem Message, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else if (fieldId == 14) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        boolean viewModelNotNull;
        switch(sourceId) {
            case 1:
                ChatMessageItem viewModel = this.viewModel;
                viewModelNotNull = (viewModel != null ? 1 : 0) != 0;
                if (viewModelNotNull) {
                    viewModel.onDeleteClick();
                }
                break;
            case 2:
                LocationMessageItem viewModel1 = this.viewModel;
                viewModelNotNull = (viewModel1 != null ? 1 : 0) != 0;
                if (viewModelNotNull) {
                    viewModel1.onLocationClick();
                }
        }

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 12 is the generated id of the message variable; other ids return false.
        if (12 == variableId) {
            this.setMessage((LocationMessageItem)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setMessage(@Nullable LocationMessageItem Message) {
        // Slot 0 now watches the new item, replacing the previous registration, so its
        // notifications reach onChangeMessage.
        this.updateRegistration(0, Message);
        this.viewModel = Message;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String locationMapUrl = null;
        String viewModelText = null;
        LocationMessageItem viewModel = this.viewModel;
        // For example, after invalidateAll the flags are 4. Both 4 & 7 and 4 & 5 are non-zero, so
        // the URL and the description are read and all three view updates run.
        if ((dirtyFlags & 7L) != 0L) {
            LocationMessageEntity viewModelEntity = null;
            if (viewModel != null) {
                viewModelEntity = viewModel.getEntity();
            }

            // A missing item or entity leaves the URL null, and that null is still passed to
            // loadImage.
            if (viewModelEntity != null) {
                locationMapUrl = viewModelEntity.getMapUrl();
            }

            if ((dirtyFlags & 5L) != 0L && viewModel != null) {
                // The map image's content description is taken from the item's getAvatarUrl.
                viewModelText = viewModel.getAvatarUrl();
            }
        }

        if ((dirtyFlags & 4L) != 0L) {
            this.mapImage.setOnClickListener(this.mapClickListener);
            this.textLayout.setOnClickListener(this.textClickListener);
        }

        if ((dirtyFlags & 5L) != 0L) {
            BindingAdapters.setContentDescription(this.mapImage, viewModelText);
        }

        if ((dirtyFlags & 7L) != 0L) {
            BindingAdapters.loadImage(this.mapView, locationMapUrl);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Every mask in executeBindings includes 4, so the next pass rebinds every view and
            // attaches both click listeners.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }
}
