/*
 * Binds a request-info chat message layout of five views to a RequestInfoMessageItem: an image
 * loaded from the item's avatar URL, an info text, a date text, and click handling on the image
 * and a button. Changes become bits in dirtyFlags. setMessage and the item's property events set
 * them through onChangeMessageEntity, invalidateAll sets bit 8, and each path then asks for a
 * rebind. executeBindings later takes and clears the bits in one locked step and refreshes only
 * the views whose mask overlaps them. Clicks come back through two IndexedClickListener instances
 * into onItemClick, which forwards them to the current item.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.chat.item.ChatMessageItem;
import com.selvevan.grizzly.chat.item.RequestInfoMessageItem;
import com.selvevan.grizzly.entity.messaging.message.MessageEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;

public class MessageImageBinding extends ViewModelBinding3 implements IndexedClickListener.IndexedClickCallback {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_ID_MAP;
    /**
     * Starts with every bit set; the constructor then calls invalidateAll, which replaces the
     * value with 8.
     */
    private long dirtyFlags = -1;
    private final LinearLayout container;
    private final ImageView imageView;
    private final TextView textView;
    private final Button retryButton;
    private final TextView dateView;
    private final View.OnClickListener imageClickListener;
    private final View.OnClickListener retryClickListener;
    
    public MessageImageBinding(DataBindingComponent bindingComponent, View root) {
        // 5 is the size of the bindings array that mapBindings fills; the constructor reads
        // indices 0 to 4 from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_ID_MAP));
    }
    
    private MessageImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; only local field 0, the item, is ever
        // registered.
        super(bindingComponent, root, 1);
        this.container = (LinearLayout) bindings[0];
        // Each setTag(null) clears the binding tag that mapBindings used to locate that view.
        this.container.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.textView = (TextView) bindings[2];
        this.textView.setTag(null);
        this.retryButton = (Button) bindings[3];
        this.retryButton.setTag(null);
        this.dateView = (TextView) bindings[4];
        this.dateView.setTag(null);
        setRootTag(root);
        // The id given to each listener is the sourceId that onItemClick switches on: 1 for the
        // image, 2 for the retry button.
        this.imageClickListener = new IndexedClickListener(this, 1);
        this.retryClickListener = new IndexedClickListener(this, 2);
        // Sets bit 8 so the first pass binds every view and attaches both click listeners.
        invalidateAll();
    }
    
    /**
     * Maps item property events to dirty bits: 0 to 1, 6 to 2 and 14 to 4, and any other id
     * returns false so nothing is scheduled. For example, an event for 14 sets only bit 4, which
     * only the date mask 13 contains, so the next pass rewrites just the date text.
     */
    private boolean onChangeMessageEntity(RequestInfoMessageItem MessageEntity, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= (long) 1;
                return true;
            }
        }
        if (fieldId == 6) {
            synchronized (this) {
                this.dirtyFlags |= (long) 2;
                return true;
            }
        }
        if (fieldId == 14) {
            synchronized (this) {
                this.dirtyFlags |= (long) 4;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Only local field 0 is registered, so any other local id is ignored.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeMessageEntity((RequestInfoMessageItem) object, fieldId);
        }
        return false;
    }
    
    /**
     * Source 1 is the image listener and calls onDeleteClick; source 2 is the retry button and
     * calls onRequestInfoClick. With a null item a click does nothing.
     */
    public final void onItemClick(int sourceId, View callbackArg_0) {
        boolean ViewModelNotNull;
        switch (sourceId) {
            case 1:
                ChatMessageItem ChatItem = this.mViewModel;
                ViewModelNotNull = ChatItem != null;
                if (ViewModelNotNull) {
                    ChatItem.onDeleteClick();
                }
                break;
            case 2:
                RequestInfoMessageItem MessageEntity = this.mViewModel;
                ViewModelNotNull = MessageEntity != null;
                if (ViewModelNotNull) {
                    MessageEntity.onRequestInfoClick();
                }
                break;
            default:
        }
    }
    
    /**
     * Only variable id 12 is handled; any other id returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (12 == variableId) {
            setMessage((RequestInfoMessageItem) variable);
        } else {
            handled = false;
        }
        return handled;
    }
    
    public void setMessage(RequestInfoMessageItem MessageEntity) {
        // Registering the item as local field 0 moves property listening to the new item, so its
        // later events arrive through onFieldChange.
        updateRegistration(0, MessageEntity);
        this.mViewModel = MessageEntity;
        synchronized (this) {
            // Bit 1 is in every item-dependent mask (9, 11, 13), so replacing the item refreshes
            // the image, the info text and the date.
            this.dirtyFlags |= (long) 1;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    
    protected void executeBindings() {
        MessageEntity MessageEntityEntity;
        String MessageEntityEntitySentDateText;
        String MessageEntityAvatarUrl;
        String MessageEntityInfoText;
        long dirtyFlags;
        MessageEntityAvatarUrl = null;
        MessageEntityInfoText = null;
        MessageEntityEntitySentDateText = null;
        // Copying and clearing the bits under the lock means a change arriving during this pass
        // sets fresh bits that stay pending for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RequestInfoMessageItem MessageEntity = this.mViewModel;
        // Trace: after invalidateAll the flags are 8, so all three inner masks match and every
        // value is read. After a property 6 event they are 2, so only the info text block (mask
        // 11) runs. With a null item every string stays null and the views are set to null.
        if ((15 & dirtyFlags) != 0) {
            if ((13 & dirtyFlags) != 0) {
                if (MessageEntity != null) {
                    MessageEntityEntity = MessageEntity.getEntity();
                } else {
                    MessageEntityEntity = null;
                }
                if (MessageEntityEntity != null) {
                    MessageEntityEntitySentDateText = MessageEntityEntity.getSentDateText();
                }
            }
            if ((9 & dirtyFlags) != 0) {
                if (MessageEntity != null) {
                    MessageEntityAvatarUrl = MessageEntity.getAvatarUrl();
                }
            }
            if ((11 & dirtyFlags) != 0) {
                if (MessageEntity != null) {
                    MessageEntityInfoText = MessageEntity.getInfoText();
                }
            }
        }
        String MessageEntityAvatarUrl2 = MessageEntityAvatarUrl;
        // Bit 8 comes only from invalidateAll, so listeners are attached on the first pass and
        // after full invalidations, not on every item change.
        if ((8 & dirtyFlags) != 0) {
            this.imageView.setOnClickListener(this.imageClickListener);
            this.retryButton.setOnClickListener(this.retryClickListener);
        }
        // 9 is 8+1. The image follows the avatar URL and is reloaded only when the whole item
        // changes.
        if ((9 & dirtyFlags) != 0) {
            BindingAdapters.loadImage(this.imageView, MessageEntityAvatarUrl2);
        }
        if ((11 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.textView, MessageEntityInfoText);
        }
        if ((13 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.dateView, MessageEntityEntitySentDateText);
        }
    }
    
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    
    /**
     * Every mask tested in executeBindings includes 8, so replacing the bits instead of OR-ing
     * them still refreshes every view.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = (long) 8;
        }
        requestRebind();
    }
    
    static {
        VIEW_ID_MAP = null;
    }
}
