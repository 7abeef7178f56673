/*
 * Binds a chat message item that carries an animated image to its row: the image, an overlay sized
 * to match, a time label and a clickable image view from the base binding. Dirty bits track the
 * item itself, its text and date observables, and item property 14. executeBindings reads and
 * clears the bits and reapplies only the affected views. Clicking the image calls the item's
 * onRetryClick through an indexed listener.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.chat.item.ChatMessageItem;
import com.selvevan.grizzly.chat.item.GiphyMessageItem;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.messaging.message.GiphyMessageEntity;

import java.util.Date;

public class GiphyMessageBinding extends ImageViewBinding2 implements IndexedClickListener.IndexedClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private final View.OnClickListener clickListener;
    /**
     * Bits: 1 item set or changed as a whole, 2 text, 4 date, 8 item property 14, 16 listener
     * wiring set by invalidateAll. Guarded by synchronized(this).
     */
    private long dirtyFlags;
    @NonNull
    private final ImageView giphyImage;
    @NonNull
    private final ImageView giphyOverlay;
    @NonNull
    private final LinearLayout messageLayout;
    @NonNull
    private final TextView timeText;

    public GiphyMessageBinding(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 5, sIncludes, sViewsWithIds));
    }

    private GiphyMessageBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // 3 observable slots: 0 item, 1 text, 2 date. bindings[3] becomes the base class's
        // imageView.
        super(_bindingComponent, _root, 3, (ImageView)bindings[3]);
        this.dirtyFlags = -1L;
        this.imageView.setTag((Object)null);
        this.messageLayout = (LinearLayout)bindings[0];
        this.messageLayout.setTag((Object)null);
        this.giphyImage = (ImageView)bindings[1];
        this.giphyImage.setTag((Object)null);
        this.giphyOverlay = (ImageView)bindings[2];
        this.giphyOverlay.setTag((Object)null);
        this.timeText = (TextView)bindings[4];
        this.timeText.setTag((Object)null);
        this.setRootTag(_root);
        // Source id 1 is the only source, and onItemClick does not check it.
        this.clickListener = new IndexedClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeMessage((GiphyMessageItem)object, fieldId);
            case 1:
                return this.onChangeText((ObservableField)object, fieldId);
            case 2:
                return this.onChangeDate((ObservableField)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeMessage(@Nullable GiphyMessageItem Message, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else if (fieldId == 14) {
            synchronized(this) {
                this.dirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeDate(@Nullable ObservableField<Date> Date, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeText(@Nullable ObservableField<String> Text, int fieldId) {
        if (fieldId == 0) {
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
        // With no item set, the click does nothing.
        ChatMessageItem viewModel = this.viewModel;
        boolean viewModelNotNull = (viewModel != null ? 1 : 0) != 0;
        if (viewModelNotNull) {
            viewModel.onRetryClick();
        }

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 12 is the generated id of the message variable; other ids return false.
        if (12 == variableId) {
            this.setMessage((GiphyMessageItem)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setMessage(@Nullable GiphyMessageItem Message) {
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
        // Copying and clearing under the lock keeps changes that arrive during this pass for the
        // next rebind.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ObservableField<String> textContent = null;
        boolean messageTextInUserKey = false;
        long viewModelGiphyWidth = 0L;
        long viewModelGiphyHeight = 0L;
        ObservableField<Date> dateContent = null;
        Date viewModelDate = null;
        String viewModelCurrentUserName = null;
        String viewModelGiphyUrl = null;
        GiphyMessageItem viewModel = this.viewModel;
        // 31 covers all five bits. For example, a date change alone sets 4: 4 & 27, 4 & 25 and 4 &
        // 17 are all zero, so only the 21 block reads the date and only setDate runs.
        if ((dirtyFlags & 31L) != 0L) {
            if ((dirtyFlags & 27L) != 0L) {
                String messageTextInUserKeyBoolean = null;
                GiphyMessageEntity messageEntity = null;
                if (viewModel != null) {
                    textContent = viewModel.getTextObservable();
                    messageEntity = viewModel.getEntity();
                }

                // Registering a null text drops any text observable from a previous item.
                this.updateRegistration(1, textContent);
                if (textContent != null) {
                    messageTextInUserKeyBoolean = textContent.get();
                }

                String messageEntityKey = null;
                if (messageEntity != null) {
                    messageEntityKey = messageEntity.getKey();
                }

                // True only when the text equals the entity key. A null text gives false even if
                // the key is also null, because equals is called on the text.
                messageTextInUserKey = false;
                if (messageTextInUserKeyBoolean != null) {
                    messageTextInUserKey = messageTextInUserKeyBoolean.equals(messageEntityKey);
                }

                // Size and URL are read only under mask 25, so a text-only change (bit 2) skips
                // them. They are used only under the same mask, so their default values of 0 and
                // null are never applied on that path.
                if ((dirtyFlags & 25L) != 0L && messageEntity != null) {
                    viewModelGiphyWidth = messageEntity.getGiphyWidth();
                    viewModelGiphyHeight = messageEntity.getGiphyHeight();
                    viewModelGiphyUrl = messageEntity.getGiphyUrl();
                }
            }

            if ((dirtyFlags & 21L) != 0L) {
                if (viewModel != null) {
                    dateContent = viewModel.getDateObservable();
                }

                this.updateRegistration(2, dateContent);
                if (dateContent != null) {
                    viewModelDate = dateContent.get();
                }
            }

            if ((dirtyFlags & 17L) != 0L) {
                if (viewModel != null) {
                    viewModelCurrentUserName = viewModel.getCurrentUserName();
                }
            }
        }

        // The click listener is a final field, so it is attached once, on the pass after
        // invalidateAll.
        if ((dirtyFlags & 16L) != 0L) {
            this.imageView.setOnClickListener(this.clickListener);
        }

        if ((dirtyFlags & 17L) != 0L) {
            BindingAdapters.setContentDescription(this.imageView, viewModelCurrentUserName);
        }

        if ((dirtyFlags & 25L) != 0L) {
            BindingAdapters.loadGif(this.giphyImage, viewModelGiphyUrl, viewModelGiphyWidth, viewModelGiphyHeight);
            // The overlay receives the same width and height that were used to load the image.
            BindingAdapters.setOverlaySize(this.giphyOverlay, viewModelGiphyWidth, viewModelGiphyHeight);
        }

        if ((dirtyFlags & 21L) != 0L) {
            BindingAdapters.setDate(timeText, viewModelDate);
        }

        if ((dirtyFlags & 27L) != 0L) {
            BindingAdapters.setTimeHighlighted(timeText, messageTextInUserKey);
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
            // Every mask in executeBindings includes 16, so the next pass rebinds every view.
            this.dirtyFlags = 16L;
        }

        this.requestRebind();
    }
}
