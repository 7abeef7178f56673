/*
 * Binds a chat message row to a RatingMessageItem. The image loads the item's avatar URL, the
 * sent-date text shows the entity's sent-date text, and the status text shows the value of the
 * item's date observable. The status text is visible only when the item's text equals the entity
 * key. Observers on the item and on its two ObservableFields report to onFieldChange, which sets
 * bits in mDirtyFlags; setViewModel and invalidateAll also set bits and request a rebind.
 * executeBindings then takes and clears the bits and refreshes only the views whose masks match.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.messaging.message.MessageEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.chat.item.ChatMessageItem;
import com.selvevan.grizzly.chat.item.RatingMessageItem;

import java.util.Date;

public class ChatMessageBinding extends ImageBindingBase implements IndexedClickListener.IndexedClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout container;
    private final TextView sentDateText;
    private final TextView statusText;
    /**
     * One listener instance, built with id 1, serves every bind.
     */
    private final View.OnClickListener mCallback;

    /**
     * Dirty bits: 1 item replaced or fully changed, 2 text observable changed, 4 date observable
     * changed, 8 item property 14 changed, 16 full invalidation, which also attaches the click
     * listener. The constructor's invalidateAll replaces the -1 start value.
     */
    private long mDirtyFlags = -1L;

    public ChatMessageBinding(DataBindingComponent root, View view) {
        // mapBindings collects the layout's 4 tagged views into an array indexed by tag, which the
        // private constructor unpacks.
        this(root, view, ViewDataBinding.mapBindings(root, view, 4, sIncludes, sViewsWithIds));
    }

    private ChatMessageBinding(DataBindingComponent root, View view, Object[] boundViews) {
        // Three observable slots are declared: 0 the item, 1 its text observable, 2 its date
        // observable; the image at index 2 goes to the base class.
        super(root, view, 3
                , (ImageView) boundViews[2]
        );
        this.image.setTag(null);
        this.container = (LinearLayout) boundViews[0];
        this.container.setTag(null);
        this.sentDateText = (TextView) boundViews[1];
        this.sentDateText.setTag(null);
        this.statusText = (TextView) boundViews[3];
        this.statusText.setTag(null);
        setRootTag(view);
        // listeners
        this.mCallback = new IndexedClickListener(this, 1);
        // The first bind is scheduled with only bit 16 set.
        invalidateAll();
    }

    /**
     * Field id 0 is a whole-object change and sets bit 1. Property 14 sets only bit 8, which
     * reruns the text-versus-key visibility and the sent-date text but not the date or avatar.
     */
    private boolean onChangeViewModel(RatingMessageItem viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 14) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * A change to the date observable in slot 2 sets bit 4, which refreshes only the status text's
     * date.
     */
    private boolean onChangeSentDate(ObservableField<Date> sentDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 is registered with the item's text observable in executeBindings; a change sets bit
     * 2, which reruns only the text-versus-key visibility check.
     */
    private boolean onChangeKey(ObservableField<String> key, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((RatingMessageItem) object, fieldId);
            case 1:
                return onChangeKey((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeSentDate((ObservableField<Date>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View callerView) {
        ChatMessageItem viewModel = this.viewModel;
        boolean viewModelNotNull1 = (viewModel != null);
        if (viewModelNotNull1) {
            viewModel.onRetryClick();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((RatingMessageItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(RatingMessageItem viewModel) {
        // Registering in slot 0 moves the observer from the old item to the new one, so the old
        // item can no longer dirty this binding.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String viewModelImage = null;
        ObservableField<String> viewModelTextObservable = null;
        String viewModelSentDateTextSentDateText = null;
        ObservableField<Date> viewModelDateObservable = null;
        MessageEntity viewModelEntity = null;
        Date sentDateDate = null;
        boolean viewModelIsSentMessageSentByMeSentDateDate = false;
        // Reading and clearing the bits under the lock means changes arriving mid-bind set fresh
        // bits and schedule another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String sentDate;
        String viewModelTextObservableGet = null;
        RatingMessageItem viewModel = this.viewModel;
        // Mask 31 covers every bit. The sub-masks are 27 for the text check, 25 for the sent-date
        // text, 21 for the date and 17 for the avatar.
        if ((dirtyFlags & 31) != 0) {
            boolean viewModelKeyViewModelKeyEquals = false;

            if ((dirtyFlags & 27) != 0) {
                if (viewModel != null) {
                    // read viewModel.textObservable
                    viewModelTextObservable = viewModel.getTextObservable();
                    // read viewModel.entity
                    viewModelEntity = viewModel.getEntity();
                }
                // Slot 1 is re-registered on every pass so it tracks whichever text observable the
                // item returns now; a null item passes null, which unregisters the slot.
                updateRegistration(1, viewModelTextObservable);

                // read viewModel.textObservable.get()
                if (viewModelTextObservable != null) {
                    viewModelTextObservableGet = viewModelTextObservable.get();
                }
                // read viewModel.entity.key
                String viewModelKey = (viewModelEntity != null ? viewModelEntity.getKey() : null);


                // read viewModel.textObservable.get().equals(viewModel.entity.key)
                viewModelKeyViewModelKeyEquals = (viewModelTextObservableGet != null ? viewModelTextObservableGet.equals(viewModelKey) : false);
                // Example: flags 2 (text changed) pass mask 27 but not 25, so the key check reruns
                // while the sent-date text is neither reread nor set.
                if ((dirtyFlags & 25) != 0) {

                    if (viewModelEntity != null) {
                        // read viewModel.entity.sentDateText
                        viewModelSentDateTextSentDateText = viewModelEntity.getSentDateText();
                    }
                }
            }
            if ((dirtyFlags & 21) != 0) {
                if (viewModel != null) {
                    // read viewModel.dateObservable
                    viewModelDateObservable = viewModel.getDateObservable();
                }
                // Slot 2 tracks the current date observable in the same way.
                updateRegistration(2, viewModelDateObservable);


                // read viewModel.dateObservable.get()
                if (viewModelDateObservable != null) {
                    sentDateDate = viewModelDateObservable.get();
                }
            }
            if ((dirtyFlags & 17) != 0) {


                if (viewModel != null) {
                    // read viewModel.avatarUrl
                    viewModelImage = viewModel.getAvatarUrl();
                }
            }

            viewModelIsSentMessageSentByMeSentDateDate = viewModelKeyViewModelKeyEquals;
            sentDate = viewModelSentDateTextSentDateText;
        } else {
            // With no bit set none of the setters below run, so this null is never applied.
            sentDate = null;
        }
        if ((dirtyFlags & 16) != 0) {

            // The listener object never changes, so it is attached only on full invalidation.
            this.image.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 17) != 0) {

            BindingAdapters.loadImage(this.image, viewModelImage);
        }
        if ((dirtyFlags & 25) != 0) {

            TextViewBindingAdapter.setText(this.sentDateText, sentDate);
        }
        if ((dirtyFlags & 21) != 0) {

            BindingAdapters.setDate(this.statusText, sentDateDate);
        }
        if ((dirtyFlags & 27) != 0) {

            // A null text or a text that differs from the key gives false.
            BindingAdapters.setVisible(this.statusText, viewModelIsSentMessageSentByMeSentDateDate);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a bind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough because bit 16 alone satisfies every mask.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }
}
