/*
 * Binds a row holding an image and a button layout to a VideoMessageItem presenter. It loads the
 * presenter's avatar into the image and sends taps on the two views back to the presenter. A long
 * of dirty bits, guarded by synchronizing on the binding, records what changed. setPresenter,
 * presenter field changes reported through onFieldChange, and invalidateAll set bits and request a
 * rebind; executeBindings takes and clears the bits and updates the views those bits cover. Clicks
 * reach the presenter through two IndexedClickListener instances that call back into onItemClick
 * with ids 1 and 2.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.chat.item.ChatMessageItem;
import com.selvevan.grizzly.chat.item.VideoMessageItem;

public class ActionButtonsBindingImpl extends ViewStateBinding implements IndexedClickListener.IndexedClickCallback {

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
    private final android.widget.ImageView imageView;
    @NonNull
    private final android.widget.LinearLayout buttonLayout;
    @Nullable
    private final android.view.View.OnClickListener firstClickCallback;
    @Nullable
    private final android.view.View.OnClickListener secondClickCallback;
    /**
     * Bit 0x1 means the presenter was replaced or reported field 0 changed, and bit 0x2 means a
     * full rebind; the constructor's invalidateAll call overwrites the -1 start value.
     */
    private long mDirtyFlags = -1L;

    public ActionButtonsBindingImpl(@Nullable androidx.databinding.DataBindingComponent DataBindingUtil, @NonNull View child) {
        // mapBindings collects three tagged views into an array indexed 0 to 2, which the private
        // constructor casts to the layout's view types.
        this(DataBindingUtil, child, ViewDataBinding.mapBindings(DataBindingUtil, child, 3, sIncludes, sViewsWithIds));
    }

    private ActionButtonsBindingImpl(androidx.databinding.DataBindingComponent DataBindingUtil, View child, Object[] obj) {
        // The 1 matches the single observable slot, index 0, that setPresenter fills with
        // updateRegistration.
        super(DataBindingUtil, child, 1
        );
        this.containerLayout = (android.widget.LinearLayout) obj[0];
        // Clears the binding tag that mapBindings read to find this view.
        this.containerLayout.setTag(null);
        this.imageView = (android.widget.ImageView) obj[1];
        this.imageView.setTag(null);
        this.buttonLayout = (android.widget.LinearLayout) obj[2];
        this.buttonLayout.setTag(null);
        // Links this binding to the root view so the data binding library can look it up from that
        // view.
        setRootTag(child);
        // Ids 1 and 2 are the values onItemClick switches on; executeBindings wires 1 to the image
        // view and 2 to the button layout.
        this.firstClickCallback = new IndexedClickListener((IndexedClickListener.IndexedClickCallback) this, 1);
        this.secondClickCallback = new IndexedClickListener((IndexedClickListener.IndexedClickCallback) this, 2);
        // Leaves the dirty bits at 0x2, so the first executeBindings attaches both click listeners
        // and loads the avatar.
        invalidateAll();
    }

    /**
     * Only field id 0 from the presenter in slot 0 counts; it sets bit 0x1, and returning true
     * tells ViewDataBinding that a rebind is needed.
     */
    private boolean onChangePresenter(@NonNull VideoMessageItem obj, int field) {
        if (field == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @NonNull Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePresenter((VideoMessageItem) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onItemClick(int viewId, @NonNull View view) {
        switch (viewId) {
            case 1: {
                ChatMessageItem vm = this.viewState;
                boolean viewModelNotNull = false;

                viewModelNotNull = (vm != null);
                // Taps made before any presenter is set do nothing.
                if (viewModelNotNull) {
                    vm.onDeleteClick();
                }
                break;
            }
            case 2: {
                VideoMessageItem vm = this.viewState;
                boolean viewModelNotNull = false;

                viewModelNotNull = (vm != null);
                if (viewModelNotNull) {
                    vm.onVideoClick();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        boolean variableSet = true;
        // Id 12 is the presenter; any other id returns false so the caller knows this binding has
        // no such variable.
        if (12 == variableId) {
            setPresenter((VideoMessageItem) obj);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @SuppressWarnings("WeakerAccess")
    public void setPresenter(@Nullable VideoMessageItem VideoMessageItem) {
        // Moves observable slot 0 from the old presenter to the new one, so the old presenter's
        // field changes no longer reach onFieldChange.
        updateRegistration(0, VideoMessageItem);
        this.viewState = VideoMessageItem;
        synchronized (this) {

            this.mDirtyFlags |= 0x1L;
        }
        // With only bit 0x1 set, the rebind requested next reloads the avatar and leaves the click
        // listeners as they are.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            // Snapshot and clear under the lock so that a change flagged while views update sets a
            // fresh bit and triggers another pass instead of being lost.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        java.lang.String viewModelAvatarUrl = null;
        ChatMessageItem vm = viewState;

        // 0x3 matches either bit, so the avatar URL is read again after the presenter changes and
        // after invalidateAll.
        if ((j & 0x3) != 0) {

            if (vm != null) {
                // read viewModel.avatarUrl
                viewModelAvatarUrl = vm.getAvatarUrl();
            }
        }
        // The listeners are fixed objects built in the constructor, so only a full rebind attaches
        // them.
        if ((j & 0x2) != 0) {
            this.imageView.setOnClickListener(this.firstClickCallback);
            this.buttonLayout.setOnClickListener(this.secondClickCallback);
        }
        if ((j & 0x3) != 0) {
            BindingAdapters.loadAvatar(this.imageView, viewModelAvatarUrl);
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

            // Assigns rather than ORs, dropping a pending 0x1; the avatar is still refreshed
            // because the 0x3 checks also match 0x2.
            this.mDirtyFlags = 0x2L;
        }
        super.requestRebind();
    }


}
