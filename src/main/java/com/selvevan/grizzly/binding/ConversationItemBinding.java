/*
 * Binds one conversation row from a ConversationViewModel: the avatar, the other user's name, an
 * admin badge, the last message with an unread-dependent color, a timestamp and an unread
 * indicator. The view model is watched in slot 0 and its conversation ObservableField in slot 1.
 * Each change notification sets a bit in dirtyFlags and schedules a rebind. executeBindings takes
 * and clears those bits under a lock, then reads the current conversation and updates every view.
 * A click on the selector layout goes through an IndexedClickListener to onItemClick, which asks
 * the current view model to open the conversation.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.firebase.FirebaseUser;
import com.selvevan.grizzly.entity.messaging.ConversationEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.conversation.ConversationViewModel;
import com.selvevan.grizzly.view.SelectorLinearLayout;

public class ConversationItemBinding extends BaseBindingWithSelector implements IndexedClickListener.IndexedClickCallback {
    /**
     * No included layouts; the null tells mapBindings there is nothing nested to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener clickListener;
    private final TextView adminBadge;
    private final TextView nameView;
    private final TextView messageView;
    private final TextView timestampView;
    private final ImageView photoView;
    private final FrameLayout rootLayout;
    private final ImageView unreadIndicator;
    // bit 0: view model, bit 1: conversation, bit 2: click listener
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // The two trash icons are found by their resource ids and placed in slots 8 and 9. All
        // other views come from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_trash_left, 8);
        sViewsWithIds.put(R.id.iv_trash_right, 9);
    }

    public ConversationItemBinding(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings fills a 10-slot array (0–9), which the private constructor unpacks by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ConversationItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] sm) {
        // The 2 is the number of observed local fields: the view model and the conversation field.
        // Slots 8, 9 and 1 go to the base class as the trash icons and the selector layout.
        super(bindingComponent, root, 2, (ImageView) sm[8], (ImageView) sm[9], (SelectorLinearLayout) sm[1]);
        // The tags were only needed by mapBindings to locate the views. Clearing them leaves each
        // view's tag free for other uses.
        this.selectorLayout.setTag(null);
        this.rootLayout = (FrameLayout) sm[0];
        this.rootLayout.setTag(null);
        this.photoView = (ImageView) sm[2];
        this.photoView.setTag(null);
        this.unreadIndicator = (ImageView) sm[3];
        this.unreadIndicator.setTag(null);
        this.nameView = (TextView) sm[4];
        this.nameView.setTag(null);
        this.adminBadge = (TextView) sm[5];
        this.adminBadge.setTag(null);
        this.messageView = (TextView) sm[6];
        this.messageView.setTag(null);
        this.timestampView = (TextView) sm[7];
        this.timestampView.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        this.setRootTag(root);
        // The id 1 is passed back to onItemClick but is not used there.
        this.clickListener = new IndexedClickListener(this, 1);
        // Sets the initial dirty bit and schedules the first binding pass.
        this.invalidateAll();
    }

    /**
     * Reacts only to field id 0, the notice that the whole object changed. It sets bit 0 and
     * returns true so a rebind is requested. Any other id returns false and is ignored.
     */
    private boolean onChangeViewModel(final ConversationViewModel conversationViewModel, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as the view-model handler, but for the conversation field, setting bit 1.
     */
    private boolean onChangeConversation(final ObservableField<ConversationEntity> conversationEntityL, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            default:
                return false;
            case 1:
                return this.onChangeConversation((ObservableField<ConversationEntity>) o, n2);
            case 0:
                return this.onChangeViewModel((ConversationViewModel) o, n2);
        }
    }

    @Override
    public final void onItemClick(final int n, final View view) {
        final ConversationViewModel mViewModel = this.selectorState;
        boolean b = false;
        if (mViewModel != null) {
            b = true;
        }
        if (b) {
            mViewModel.onOpenClicked();
        }
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        boolean variable = true;
        if (12 != n) {
            variable = false;
        } else {
            this.setViewModel((ConversationViewModel) o);
        }
        return variable;
    }

    public void setViewModel(final ConversationViewModel selectorState) {
        // Registering in slot 0 routes later change notices from this view model to
        // onChangeViewModel. A new registration replaces the previous one in that slot.
        updateRegistration(0, selectorState);
        this.selectorState = selectorState;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 12 changed, then schedules
        // executeBindings.
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags in one locked step means a change arriving while binding
        // runs sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ConversationViewModel mViewModel = this.selectorState;
        // Any of bits 0–2 counts. Because invalidateAll sets bit 2, the first pass also reads the
        // conversation.
        final long n2 = dirtyFlags & 0x7L;
        boolean unread = false;
        FirebaseUser otherUser = null;
        String photoUrl = null;
        String displayLastMessage;
        String displayTimestamp;
        int s0;
        String string;
        boolean isAdmin;
        if (n2 != 0L) {
            ObservableField<ConversationEntity> conversationEntityL;
            if (mViewModel != null) {
                conversationEntityL = mViewModel.getConversation();
            } else {
                conversationEntityL = null;
            }
            // Re-registering on every pass keeps slot 1 pointing at whichever conversation field
            // the current view model returns. A null field leaves nothing observed in that slot.
            this.updateRegistration(1, conversationEntityL);
            ConversationEntity conversation;
            if (conversationEntityL != null) {
                conversation = conversationEntityL.get();
            } else {
                conversation = null;
            }
            boolean conversationUnread;
            // With no conversation, all texts become null and unread becomes false. otherUser also
            // stays null, so the admin badge is hidden.
            if (conversation != null) {
                string = conversation.getDisplayOtherUserName();
                displayLastMessage = conversation.getDisplayLastMessage();
                otherUser = conversation.getOtherUser();
                displayTimestamp = conversation.getDisplayTimestamp();
                conversationUnread = conversation.isUnread();
                photoUrl = conversation.getOtherUserPhotoUrl();
            } else {
                string = null;
                displayLastMessage = null;
                photoUrl = null;
                displayTimestamp = null;
                conversationUnread = false;
            }
            if (n2 != 0L) {
                dirtyFlags |= conversationUnread ? 0x10L : 0x8L;
            }
            boolean admin = false;
            if (otherUser != null) {
                admin = otherUser.isAdmin();
            }
            // Example: an unread conversation gives the message the primary text color; a read
            // one, or no conversation, gives the secondary color.
            s0 = ViewDataBinding.getColorFromResource(this.messageView,
                    conversationUnread ? R.color.global_text_primary : R.color.global_text_secondary);
            isAdmin = admin;
            unread = conversationUnread;
        } else {
            string = null;
            displayLastMessage = null;
            displayTimestamp = null;
            isAdmin = false;
            s0 = 0;
        }
        // Bit 2 is set only by invalidateAll, so the click listener is attached after a full
        // invalidation, not on every data change.
        if ((0x4L & dirtyFlags) != 0x0L) {
            this.selectorLayout.setOnClickListener(this.clickListener);
        }
        // When any bit is set, all seven views are updated together. With no conversation, the
        // avatar loader gets a null URL and the texts are set to null.
        if ((dirtyFlags & 0x7L) != 0x0L) {
            BindingAdapters.loadConversationAvatar(this.photoView, photoUrl);
            BindingAdapters.setVisible(this.unreadIndicator, unread);
            TextViewBindingAdapter.setText(this.nameView, string);
            BindingAdapters.setVisible(this.adminBadge, isAdmin);
            TextViewBindingAdapter.setText(this.messageView, displayLastMessage);
            this.messageView.setTextColor(s0);
            TextViewBindingAdapter.setText(this.timestampView, displayTimestamp);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit, from a change or from invalidateAll, is still waiting to be
            // bound.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4 replaces any pending bits instead of adding to them. Because 4 falls
            // inside the 0x7 mask, the next pass rebinds all values as well as the listener.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }
}
