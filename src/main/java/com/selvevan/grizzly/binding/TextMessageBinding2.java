/*
 * Binds a TextMessageItem to a message row made of an avatar image, an action container, message
 * text, sent date and a spam button. The item is observed in slot 0: a whole-item change sets 0x1,
 * a change of property id 14 sets 0x2, and 0x4 is a full rebind. The avatar and the spam button
 * report clicks through IndexedClickListener ids 1 and 2 to onItemClick. The action container gets
 * a cached RebindListener that calls the item's onTextClick.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selvevan.grizzly.chat.item.TextMessageItem;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.entity.messaging.message.TextMessageEntity;
import com.selvevan.grizzly.listener.RebindCallback;
import com.selvevan.grizzly.binding2.BindingAdapters;

public class TextMessageBinding2 extends TextMessageItemBindingBase implements IndexedClickListener.IndexedClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 0x1 item, 0x2 item property 14, 0x4 full rebind; the mask 0x5 covers the item and
     * full-rebind bits only.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mRoot;
    private final ImageView mImage;
    private final LinearLayout mActionContainer;
    private final TextView mMessageText;
    private final TextView mDateText;
    private final Button mSpamButton;
    // listeners
    @Nullable
    private RebindListener mListener;
    private final OnClickListener mSpamClickListener;
    private final OnClickListener mImageClickListener;

    public TextMessageBinding2(@NonNull DataBindingComponent component, @NonNull final View root) {
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private TextMessageBinding2(DataBindingComponent component, View root, Object[] objects) {
        super(component, root, 1);
        this.mRoot = (LinearLayout) objects[0];
        mRoot.setTag(null);
        this.mImage = (ImageView) objects[1];
        mImage.setTag(null);
        this.mActionContainer = (LinearLayout) objects[2];
        mActionContainer.setTag(null);
        this.mMessageText = (TextView) objects[3];
        mMessageText.setTag(null);
        this.mDateText = (TextView) objects[4];
        mDateText.setTag(null);
        this.mSpamButton = (Button) objects[5];
        mSpamButton.setTag(null);
        setRootTag(root);
        mSpamClickListener = new IndexedClickListener(this, 2);
        mImageClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }


    @Override
    public final void onItemClick(int id, View v) {
        boolean itemNonNull1 = false;
        boolean viewModelNonNull1 = false;
        switch (id) {
            case 1:
                itemNonNull1 = (mItem) != null;
                if (itemNonNull1) {

                    mItem.onDeleteClick();
                }
                break;
            case 2:
                viewModelNonNull1 = (mItem) != null;
                if (viewModelNonNull1) {

                    mItem.onKeyClick();
                }
                break;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((TextMessageItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(TextMessageItem item, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            // Property id 14 sets 0x2. That re-reads the entity's text, date and spam flag, but
            // not the avatar or the action listener, since mask 0x5 leaves 0x2 out.
            case 14:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setItem((TextMessageItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable TextMessageItem Item) {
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
        String entitySentDateTextGet = null;
        String entityText = null;
        String itemAvatarUrl = null;
        boolean entitySpamBooleanFalse = false;
        TextMessageEntity entity = null;
        RebindListener itemRebindXRebindListener = null;
        TextMessageItem item = mItem;
        if ((dirtyFlags & 0x7L) != 0) {
            // With a null item, the listener and avatar URL stay null, so the action container
            // gets no listener and loadImage receives null.
            if ((dirtyFlags & 0x5L) != 0) {

                if (item != null) {
                    itemRebindXRebindListener = mListener;
                    if (itemRebindXRebindListener == null) {
                        itemRebindXRebindListener = new RebindListener();
                        mListener = itemRebindXRebindListener;
                    }
                    itemRebindXRebindListener = itemRebindXRebindListener.bind(item);
                    itemAvatarUrl = item.getAvatarUrl();
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {

                if (item != null) {
                    entity = item.getEntity();
                }
                // When the item or its entity is null, text and date stay null and the spam flag
                // stays false.
                if (entity != null) {
                    entitySpamBooleanFalse = entity.isSpam();
                    entitySentDateTextGet = entity.getSentDateText();
                    entityText = entity.getText();
                }
            }
        }
        // Click listeners are attached only on a full rebind and refer to this binding, so they
        // survive item changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mImage.setOnClickListener(mImageClickListener);
            this.mSpamButton.setOnClickListener(mSpamClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.loadImage(mImage, itemAvatarUrl);
            BindingAdapters.setOnClickAction(mActionContainer, itemRebindXRebindListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mMessageText, entityText);
            TextViewBindingAdapter.setText(this.mDateText, entitySentDateTextGet);
            // The spam button is visible exactly when the entity reports isSpam().
            BindingAdapters.setVisible(mSpamButton, entitySpamBooleanFalse);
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
            // Assigns 0x4, which every mask includes, so the next pass redoes all views and
            // attaches the click listeners.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Action callback for the container. run uses the item from the last bind, and executeBindings
     * only calls bind inside its item null check.
     */
    public static class RebindListener implements RebindCallback {
        private TextMessageItem mItem;

        @Override
        public void run() {
            this.mItem.onTextClick();
        }

        /**
         * Stores the item and returns this, or null when given null.
         */
        public RebindListener bind(TextMessageItem value) {
            this.mItem = value;
            if (value == null) {
                return null;
            }
            return this;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
