/*
 * Drives a square tile for one list entry: photoView, badgeView, verifiedBadge and onlineBadge,
 * all fed by an EncounterListItem and the user entity it returns. Changes arrive as dirty bits
 * from setViewModel, from observed property changes on the view model (local field 0) and on the
 * user entity (local field 1), and from invalidateAll. executeBindings reads only the values those
 * bits need and pushes them through BindingAdapters. Clicks on the layout go through an indexed
 * listener back to the view model's onClick.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.encounterlist.EncounterListItem;
import com.selvevan.grizzly.view.SquareFrameLayout;

public class EncounterUserBinding3 extends SquareFrameLayoutBinding implements IndexedClickListener.IndexedClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ImageView verifiedBadge;
    @NonNull
    private final ImageView onlineBadge;
    @NonNull
    private final ImageView photoView;
    @NonNull
    private final ImageView badgeView;
    // listeners
    private final View.OnClickListener clickListener;

    /**
     * Only one indexed listener (index 1) points here, so the index is not checked; with a null
     * view model the click does nothing.
     */
    @Override
    public final void onItemClick(int index, View view) {
        final EncounterListItem viewModel = this.viewModel;
        if ((viewModel != null)) {
            viewModel.onClick();
        }
    }

    public EncounterUserBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private EncounterUserBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: slot 0 for the view model and slot 1 for the user entity read
        // from it in executeBindings.
        super(bindingComponent, root, 2
                , (SquareFrameLayout) bindings[0]
        );
        this.layout.setTag(null);
        this.badgeView = (ImageView) bindings[1];
        this.badgeView.setTag(null);
        this.photoView = (ImageView) bindings[2];
        this.photoView.setTag(null);
        this.onlineBadge = (ImageView) bindings[3];
        this.onlineBadge.setTag(null);
        this.verifiedBadge = (ImageView) bindings[4];
        this.verifiedBadge.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((EncounterListItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * updateRegistration moves observation to the new view model, or drops it for null, so its
     * property changes reach onChangeViewModel.
     */
    public void setViewModel(@Nullable EncounterListItem viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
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
        final EncounterListItem viewModel = this.viewModel;
        // Bit map: 0x1 is view model replaced or wholly changed, 0x2 is user entity changed, 0x4
        // is view-model property 20 changed and 0x8 is full refresh. 0x10 and 0x20 are set only on
        // this local copy, to record offline or online.
        final long userDirtyFlags = dirtyFlags & 0xfL;
        boolean viewModelFeatureEnabled;
        boolean userEntityOnline;
        String viewModelPhotoUrl;
        boolean viewModelFeatureDisabled;
        if (userDirtyFlags != 0) {
            // The photo URL and feature flag depend only on the view model, so they are read for
            // 0x1, 0x4 or 0x8. A change to the user entity alone (0x2) leaves them at false and
            // null.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    viewModelFeatureEnabled = viewModel.isFeatureEnabled();
                    viewModelPhotoUrl = viewModel.getPhotoUrl();
                } else {
                    viewModelFeatureEnabled = false;
                    viewModelPhotoUrl = null;
                }
                viewModelFeatureDisabled = !viewModelFeatureEnabled;
            } else {
                viewModelFeatureEnabled = false;
                viewModelPhotoUrl = null;
                viewModelFeatureDisabled = false;
            }
            // The user entity is fetched and re-registered for any of the four bits, so
            // observation follows whatever user the current view model returns.
            final EncounterUserEntity userEntity = viewModel != null ? viewModel.getUser() : null;
            updateRegistration(1, userEntity);
            userEntityOnline = userEntity != null ? userEntity.isOnline() : false;
            if (userDirtyFlags != 0) {
                // remember which branch the online state selected
                if (userEntityOnline) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        } else {
            viewModelPhotoUrl = null;
            viewModelFeatureDisabled = false;
            userEntityOnline = false;
            viewModelFeatureEnabled = false;
        }
        // When online, the flag is read again from the view model, because on a user-only change
        // (0x2) the value above stayed false. Example: only the user changes, isOnline is true and
        // isFeatureEnabled is true, so featureEnabled becomes true and the online badge shows.
        final boolean featureEnabled = (dirtyFlags & 0x20L) != 0 && viewModel != null ? viewModel.isFeatureEnabled() : viewModelFeatureEnabled;
        final long onlineDirtyFlags = dirtyFlags & 0xfL;
        // The online badge shows only when the user is online and the feature is enabled; a null
        // view model or a null user gives false.
        final boolean onlineBadgeVisible = onlineDirtyFlags != 0 && userEntityOnline ? featureEnabled : false;
        // The listener object never changes, so it is attached only on a full refresh, which the
        // constructor triggers.
        if ((dirtyFlags & 0x8L) != 0) {
            this.layout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdapters.setVisible(this.badgeView, featureEnabled);
            BindingAdapters.loadPhoto(this.photoView, viewModelPhotoUrl, featureEnabled, null);
            BindingAdapters.setVisible(this.verifiedBadge, viewModelFeatureDisabled);
        }
        if (onlineDirtyFlags != 0) {
            BindingAdapters.setVisible(this.onlineBadge, onlineBadgeVisible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x8 alone already falls inside every mask in
            // executeBindings.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((EncounterListItem) object, fieldId);
            case 1:
                return onChangeEntity((EncounterUserEntity) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(EncounterListItem ViewModel, int fieldId) {
        // Field id 0, the data-binding id for a change to every property, sets 0x1, and id 20 sets
        // 0x4. Both fall in masks 0xd and 0xf, so either refreshes the photo and all badges. Other
        // ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 20) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEntity(EncounterUserEntity Entity, int fieldId) {
        // Only a whole-entity change (id 0) is tracked. It sets 0x2, which re-reads the user and
        // refreshes only the online badge.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

}
