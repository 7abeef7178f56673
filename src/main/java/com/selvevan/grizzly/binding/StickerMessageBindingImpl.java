/*
 * Binds a sticker chat message row to a StickerMessageItem. It loads the sender avatar, sets the
 * sticker image from the entity's sticker type, writes the message date into the text view, and
 * sets that view's visibility from whether the item's current text equals the entity's key. Three
 * observable slots are tracked: the view model in slot 0, its text ObservableField in slot 1 and
 * its date ObservableField in slot 2, the last two registered during executeBindings. Each change
 * sets a dirty bit, and executeBindings recomputes only the values whose masks include a set bit.
 * Taps on the avatar call the view model's retry handler.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.messaging.message.StickerMessageEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.chat.item.ChatMessageItem;
import com.selvevan.grizzly.chat.item.StickerMessageItem;

import java.util.Date;

public class StickerMessageBindingImpl extends AvatarBinding2 implements IndexedClickListener.IndexedClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout containerLayout;
    @NonNull
    private final android.widget.ImageView stickerImage;
    @NonNull
    private final android.widget.TextView stickerText;
    @Nullable
    private final android.view.View.OnClickListener clickCallback;
    /**
     * Bit 0x1 is a new view model or its field 0 change, 0x2 a text change, 0x4 a date change, 0x8
     * a view model field 14 change and 0x10 a full rebind.
     */
    private long mDirtyFlags = -1L;

    public StickerMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent DataBindingUtil, @NonNull View child) {
        // Four tagged views arrive at indices 0 to 3; index 2, the avatar image, goes to the
        // superclass.
        this(DataBindingUtil, child, ViewDataBinding.mapBindings(DataBindingUtil, child, 4, sIncludes, sViewsWithIds));
    }

    private StickerMessageBindingImpl(androidx.databinding.DataBindingComponent DataBindingUtil, View child, Object[] obj) {
        // The 3 matches observable slots 0 to 2, used by updateRegistration and by the cases in
        // onFieldChange.
        super(DataBindingUtil, child, 3
                , (android.widget.ImageView) obj[2]
        );
        this.avatarView.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) obj[0];
        this.containerLayout.setTag(null);
        this.stickerImage = (android.widget.ImageView) obj[1];
        this.stickerImage.setTag(null);
        this.stickerText = (android.widget.TextView) obj[3];
        this.stickerText.setTag(null);
        setRootTag(child);
        this.clickCallback = new IndexedClickListener((IndexedClickListener.IndexedClickCallback) this, 1);
        invalidateAll();
    }

    private boolean onChangeViewModel(@NonNull StickerMessageItem obj, int field) {
        if (field == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (field == 14) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDateField(@NonNull ObservableField<java.util.Date> obj, int field) {
        // Only the field's own value change, id 0, counts; any other id is ignored.
        if (field == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTextField(@NonNull ObservableField<java.lang.String> obj, int field) {
        if (field == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @NonNull Object object, int fieldId) {
        // Each slot index implies the object type cast here, so these cases must stay paired with
        // the updateRegistration indices in setViewModel and executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((StickerMessageItem) object, fieldId);
            case 1:
                return onChangeTextField((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeDateField((ObservableField<Date>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onItemClick(int viewId, @NonNull View view) {
        // A tap before any view model is set does nothing.
        ChatMessageItem vm = this.mediaPresenter;
        if ((vm != null)) {
            vm.onRetryClick();
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((StickerMessageItem) obj);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @SuppressWarnings("WeakerAccess")
    public void setViewModel(@Nullable StickerMessageItem ChatMessageItem) {
        // Replaces the slot 0 registration; slots 1 and 2 move to the new item's fields during the
        // rebind this call requests.
        updateRegistration(0, ChatMessageItem);
        this.mediaPresenter = ChatMessageItem;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        java.lang.String textCurrentString = null;
        ObservableField<Date> dateDateObservable = null;
        java.util.Date dateObservableDateObservable = null;
        StickerMessageItem vm = mediaPresenter;
        boolean viewModelIsRead = false;
        int viewModelEntityStickerTypeResId = 0;
        java.lang.String avatarUrl = null;

        StickerMessageEntity.StickerMessageType viewModelEntityStickerType = null;

        if ((j & 0x1f) != 0) {

            // read viewModel.text
            ObservableField<String> viewModelTextCurrentString = null;
            // read viewModel.entity
            StickerMessageEntity viewModelEntity = null;
            // 0x1b is 0x10, 0x8, 0x2 and 0x1; for example, a text change alone leaves 0x2, so only
            // this block and the final visibility update run, and the image, date and avatar stay
            // as they are.
            if ((0x1bL & j) != 0) {

                if (vm != null) {
                    // read viewModel.text
                    viewModelTextCurrentString = vm.getTextObservable();
                    // read viewModel.entity
                    viewModelEntity = vm.getEntity();
                }
                // Registered again on each pass through this block; with no view model or no text
                // field, null clears slot 1.
                updateRegistration(1, viewModelTextCurrentString);

                if (viewModelTextCurrentString != null) {
                    // read viewModel.text.current
                    textCurrentString = viewModelTextCurrentString.get();
                }
                java.lang.String viewModelEntityKey = null;

                if (viewModelEntity != null) {
                    // read viewModel.entity.key
                    viewModelEntityKey = viewModelEntity.getKey();
                }

                // A null text leaves the flag false, and a non-null text with a null key also
                // gives false from equals.
                if (textCurrentString != null) {
                    // read viewModel.text.current.equals(viewModel.entity.key)
                    viewModelIsRead = textCurrentString.equals(viewModelEntityKey);
                }

                // 0x19 leaves out 0x2, so a text change alone does not re-read the sticker type;
                // 0x19 lies inside 0x1b, which is why the check can sit in this block.
                if ((j & 0x19L) != 0) {

                    if (viewModelEntity != null) {
                        // read viewModel.entity.stickerType
                        viewModelEntityStickerType = viewModelEntity.getStickerType();
                    }

                    // With no entity or no sticker type, resId stays 0 and that 0 goes to
                    // setImageResource.
                    if (viewModelEntityStickerType != null) {
                        // read viewModel.entity.stickerType.resId
                        viewModelEntityStickerTypeResId = viewModelEntityStickerType.getResId();
                    }
                }
            }

            // 0x15 is 0x10, 0x4 and 0x1, so the date is re-read on a full rebind, a date change or
            // a new view model, and slot 2 follows the current date field.
            if ((j & 0x15L) != 0) {

                if (vm != null) {
                    // read viewModel.dateObservable
                    dateDateObservable = vm.getDateObservable();
                }
                updateRegistration(2, dateDateObservable);

                if (dateDateObservable != null) {
                    // read viewModel.dateObservable.date
                    dateObservableDateObservable = dateDateObservable.get();
                }
            }

            // 0x11 is 0x10 and 0x1, so the avatar URL is read again only after a full rebind, a
            // new view model or its field 0 change.
            if ((j & 0x11L) != 0) {

                if (vm != null) {
                    // read viewModel.avatarUrl
                    avatarUrl = vm.getAvatarUrl();
                }
            }
        }
        if ((j & 0x10L) != 0) {
            // The listener is a fixed object from the constructor, so only a full rebind attaches
            // it.
            this.avatarView.setOnClickListener(this.clickCallback);
        }
        if ((j & 0x11L) != 0) {
            BindingAdapters.loadAvatar(this.avatarView, avatarUrl);
        }
        if ((j & 0x19L) != 0) {
            BindingAdapters.setImageResource(this.stickerImage, viewModelEntityStickerTypeResId);
        }
        if ((j & 0x15L) != 0) {
            BindingAdapters.setDate(this.stickerText, dateObservableDateObservable);
        }
        if ((j & 0x1bL) != 0) {
            // The same text view gets the date and a visibility flag driven by different bits, so
            // either can update without the other.
            BindingAdapters.setVisible(this.stickerText, viewModelIsRead);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {

            if (mDirtyFlags != 0) {

                return true;
            }
            return false;
        }

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {

            // Replaces pending bits with 0x10, which every mask includes, so every view is
            // refreshed.
            this.mDirtyFlags = 0x10L;
        }
        super.requestRebind();
    }


}
