/*
 * Binds a square grid cell to an EncounterProfileItem view model and an Activity. It loads the
 * view model's photo, sets the visibility of the online, top-user, new-user and selected markers,
 * and forwards taps on the frame to the view model's onClick. setViewModel and setActivity store
 * their value, set a dirty bit and request a rebind; executeBindings clears the bits and re-reads
 * only the values whose inputs changed. The view model's user entity is observed in slot 0,
 * registered inside executeBindings, so a change it reports returns through onFieldChange as bit
 * 0x1.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.encounterprofile.EncounterProfileItem;

public class EncounterUserItemBindingImpl extends SquareFrameBinding implements IndexedClickListener.IndexedClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.ImageView avatarImage;
    @NonNull
    private final android.widget.ImageView onlineIcon;
    @NonNull
    private final android.widget.TextView topUserLabel;
    @NonNull
    private final android.widget.TextView newUserLabel;
    @NonNull
    private final android.widget.ImageView selectedIcon;
    @Nullable
    private final android.view.View.OnClickListener clickCallback;
    /**
     * Bit 0x1 is a user entity change, 0x2 a new view model, 0x4 a new activity and 0x8 a full
     * rebind from invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public EncounterUserItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent DataBindingUtil, @NonNull View child) {
        // Six tagged views arrive at indices 0 to 5; index 0, the square frame layout, goes to the
        // superclass.
        this(DataBindingUtil, child, ViewDataBinding.mapBindings(DataBindingUtil, child, 6, sIncludes, sViewsWithIds));
    }

    private EncounterUserItemBindingImpl(androidx.databinding.DataBindingComponent DataBindingUtil, View child, Object[] obj) {
        super(DataBindingUtil, child, 1
                , (com.selvevan.grizzly.view.SquareFrameLayout) obj[0]
        );
        this.frame.setTag(null);
        this.avatarImage = (android.widget.ImageView) obj[1];
        this.avatarImage.setTag(null);
        this.onlineIcon = (android.widget.ImageView) obj[2];
        this.onlineIcon.setTag(null);
        this.topUserLabel = (android.widget.TextView) obj[3];
        this.topUserLabel.setTag(null);
        this.newUserLabel = (android.widget.TextView) obj[4];
        this.newUserLabel.setTag(null);
        this.selectedIcon = (android.widget.ImageView) obj[5];
        this.selectedIcon.setTag(null);
        setRootTag(child);
        // The frame is the only clickable view, so id 1 is the single id onItemClick receives.
        this.clickCallback = new IndexedClickListener((IndexedClickListener.IndexedClickCallback) this, 1);
        invalidateAll();
    }

    private boolean onChangeEntity(@NonNull EncounterUserEntity obj, int field) {
        // A user change sets bit 0x1, which the 0xb mask covers, so it refreshes the three badges
        // but neither the photo nor the selected icon.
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
                return onChangeEntity((EncounterUserEntity) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onItemClick(int viewId, @NonNull View view) {
        // The view id is not checked because only the frame is wired to this callback; taps before
        // a view model is set are ignored.
        EncounterProfileItem vm = this.controller;
        if ((vm != null)) {
            vm.onClick();
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        boolean variableSet = true;
        // Id 12 takes the view model and id 1 the activity; any other id returns false.
        if (12 == variableId) {
            setViewModel((EncounterProfileItem) obj);
        } else if (1 == variableId) {
            setActivity((android.app.Activity) obj);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @SuppressWarnings("WeakerAccess")
    public void setActivity(@Nullable android.app.Activity Activity) {
        // A new activity changes only the photo, since loadPhoto is the one adapter here that
        // takes it.
        this.activity = Activity;
        synchronized (this) {

            this.mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setViewModel(@Nullable EncounterProfileItem viewModel) {
        // The view model itself gets no observable slot; only its user entity is registered,
        // inside executeBindings.
        this.controller = viewModel;
        synchronized (this) {

            this.mDirtyFlags |= 0x2L;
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
        boolean viewModelIsHighlighted = false;
        boolean viewModelUserIsNewUser = false;
        boolean viewModelUserIsOnline = false;
        boolean selectedIconVisible = false;
        java.lang.String viewModelPhotoUrl = null;
        boolean viewModelUserIsTopUser = false;
        EncounterProfileItem vm = controller;
        android.app.Activity act = activity;

        if ((j & 0xf) != 0) {

            // read viewModel.user
            EncounterUserEntity viewModelUser = null;
            // 0xb is 0x8, 0x2 and 0x1, so the user is re-read on a full rebind, a new view model,
            // or a user change.
            if ((0xbL & j) != 0) {

                if (vm != null) {
                    // read viewModel.user
                    viewModelUser = vm.getUser();
                }
                // Points slot 0 at the current user, so a replaced user stops reporting, and with
                // no view model or user the slot is cleared with null.
                updateRegistration(0, viewModelUser);

                if (viewModelUser != null) {
                    // read viewModel.user.isNewUser
                    viewModelUserIsNewUser = viewModelUser.isNewUser();
                    // read viewModel.user.isOnline
                    viewModelUserIsOnline = viewModelUser.isOnline();
                    // read viewModel.user.isTopUser
                    viewModelUserIsTopUser = viewModelUser.isTopUser();
                }
            }

            // 0xe is 0x8, 0x4 and 0x2; for example, a setActivity call alone leaves 0x4, so the
            // 0xb and 0xa checks fail and only the photo is reloaded.
            if ((0xeL & j) != 0) {

                if (vm != null) {
                    // read viewModel.highlighted
                    viewModelIsHighlighted = vm.isHighlighted();
                    // read viewModel.photoUrl
                    viewModelPhotoUrl = vm.getPhotoUrl();
                }
                if ((j & 0xaL) != 0) {
                    // the selected icon is shown while the item is not highlighted
                    selectedIconVisible = !viewModelIsHighlighted;
                }
            }
        }
        if ((j & 0x8L) != 0) {
            // Only a full rebind attaches the listener, which is a fixed object from the
            // constructor.
            this.frame.setOnClickListener(this.clickCallback);
        }
        if ((j & 0xeL) != 0) {
            BindingAdapters.loadPhoto(this.avatarImage, viewModelPhotoUrl, viewModelIsHighlighted, act);
        }
        if ((j & 0xbL) != 0) {
            // Without a view model or user, all three flags stay false and each badge receives
            // false.
            BindingAdapters.setVisible(this.onlineIcon, viewModelUserIsOnline);
            BindingAdapters.setVisible(this.topUserLabel, viewModelUserIsTopUser);
            BindingAdapters.setVisible(this.newUserLabel, viewModelUserIsNewUser);
        }
        if ((j & 0xaL) != 0) {
            BindingAdapters.setVisible(this.selectedIcon, selectedIconVisible);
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

            // Replaces pending bits with 0x8, which every mask below includes, so every view is
            // refreshed.
            this.mDirtyFlags = 0x8L;
        }
        super.requestRebind();
    }


}
