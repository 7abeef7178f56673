/*
 * Binds a chat message item to a row holding an avatar image, a sent-date text and a time text
 * inside a LinearLayout. It observes the item, its text observable and its date observable in
 * slots 0–2, which set bits 0x1, 0x2 and 0x4, while 0x8 means a full rebind. executeBindings
 * reapplies only the views whose masks match. A tap on the avatar calls the item's onRetryClick
 * when an item is set.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selvevan.grizzly.chat.item.ChatMessageItem;
import com.selvevan.grizzly.chat.item.GrrrrMessageItem;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.entity.messaging.message.MessageEntity;
import com.selvevan.grizzly.binding2.BindingAdapters;

import java.util.Date;

public class MessageInfoBinding extends ImageItemBindingBase implements IndexedClickListener.IndexedClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 0x1 item, 0x2 text observable, 0x4 date observable, 0x8 full rebind. The masks below
     * combine them, for example 0xb = 0x8|0x2|0x1 and 0xd = 0x8|0x4|0x1.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mContainer;
    private final TextView mSentDateText;
    private final TextView mTimeText;
    private final OnClickListener mItemClickListener;

    public MessageInfoBinding(@NonNull DataBindingComponent component, @NonNull final View root) {
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private MessageInfoBinding(DataBindingComponent component, View root, Object[] objects) {
        // Three observable slots are used, and the avatar ImageView at index 2 is handed to the
        // base class as imageView.
        super(component, root, 3,
                (ImageView) objects[2]);
        imageView.setTag(null);
        this.mContainer = (LinearLayout) objects[0];
        mContainer.setTag(null);
        this.mSentDateText = (TextView) objects[1];
        mSentDateText.setTag(null);
        this.mTimeText = (TextView) objects[3];
        mTimeText.setTag(null);
        setRootTag(root);
        mItemClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }


    @Override
    public final void onItemClick(int id, View v) {
        boolean itemNonNull1 = false;
        itemNonNull1 = (mItem) != null;
        if (itemNonNull1) {

            mItem.onRetryClick();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((GrrrrMessageItem) object, fieldId);
            case 1:
                return onChangeItemKey((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeItemDate((ObservableField<Date>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(GrrrrMessageItem item, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeItemKey(ObservableField<String> itemKey, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeItemDate(ObservableField<Date> itemDate, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setItem((GrrrrMessageItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable GrrrrMessageItem Item) {
        // Slot 0 makes the item's own notifications set 0x1. Setting the item marks 0x1, which
        // every data mask in executeBindings includes.
        updateRegistration(0, Item);
        this.mItem = Item;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String entityKey = null;
        String itemAvatarUrl = null;
        ObservableField<String> itemKey = null;
        boolean keyEqualsEntityKey = false;
        String itemKeyGet = null;
        Date itemDateGet = null;
        String entitySentDateTextGet = null;
        MessageEntity entity = null;
        ObservableField<Date> itemDate = null;
        ChatMessageItem item = mItem;
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xbL) != 0) {

                if (item != null) {
                    itemKey = item.getTextObservable();
                    entity = item.getEntity();
                }
                updateRegistration(1, itemKey);

                if (itemKey != null) {
                    itemKeyGet = itemKey.get();
                }

                if (entity != null) {
                    entityKey = entity.getKey();
                }

                // A null text leaves the flag false, and a null key also gives false through
                // equals. Example: text "a" with key "a" shows the time text, while a null text
                // hides it.
                if (itemKeyGet != null) {

                    keyEqualsEntityKey = itemKeyGet.equals(entityKey);
                }

                // The sent-date text depends only on the entity, so it is read on an item change
                // or a full rebind, not on a text change.
                if ((dirtyFlags & 0x9L) != 0) {

                    if (entity != null) {
                        entitySentDateTextGet = entity.getSentDateText();
                    }
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                if (item != null) {
                    itemDate = item.getDateObservable();
                }
                // The date observable gets its own slot, so a date-only change (0x4) reruns just
                // the date blocks.
                updateRegistration(2, itemDate);

                if (itemDate != null) {
                    itemDateGet = itemDate.get();
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {

                if (item != null) {
                    itemAvatarUrl = item.getAvatarUrl();
                }
            }
        }
        // The avatar click listener is attached only on a full rebind. It refers to this binding,
        // so it stays valid when the item changes.
        if ((dirtyFlags & 0x8L) != 0) {
            imageView.setOnClickListener(mItemClickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            BindingAdapters.loadImage(imageView, itemAvatarUrl);
            TextViewBindingAdapter.setText(this.mSentDateText, entitySentDateTextGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdapters.setDate(this.mTimeText, itemDateGet);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // The time text is visible only when the current text equals the entity key.
            BindingAdapters.setVisible(mTimeText, keyEqualsEntityKey);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets just 0x8, which every mask includes, so the next pass rereads all sources and
            // attaches the click listener.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
