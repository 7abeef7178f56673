/*
 * Binds an encounter user row to a FavoriteEncounterItem and to the user entity it returns.
 * favoriteVisible shows the favorite icon, name and category texts, hides the not-favorite icon
 * and is passed to the photo loader. The online icon appears only when the user is online and
 * favoriteVisible is true. The item is observed in slot 0 and the user entity in slot 1; their
 * callbacks and setViewModel set bits in mDirtyFlags and request a rebind, and executeBindings
 * consumes the bits. Tapping the selector layout calls the item's favorite handler.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.encounter.EncounterRelationEntity;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.enums.FavoriteCategory;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.favoriteencounter.FavoriteEncounterItem;
import com.selvevan.grizzly.view.SelectorLinearLayout;

public class EncounterUserBinding2 extends SelectorBindingBase implements IndexedClickListener.IndexedClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final ImageView favoriteIcon;
    private final ImageView photoView;
    private final ImageView onlineIcon;
    private final ImageView notFavoriteIcon;
    private final TextView nameText;
    private final TextView categoryText;
    private final View.OnClickListener mCallback;

    /**
     * Dirty bits: 1 item replaced or fully changed, 2 user entity changed, 4 item property 20
     * changed, 8 full invalidation, which also attaches the listener. Bits 16 and 32 are set only
     * on the local copy in executeBindings, to record offline or online.
     */
    private long mDirtyFlags = -1L;

    public EncounterUserBinding2(DataBindingComponent root, View view) {
        // Seven tagged views are collected by tag index; index 0 is the selector layout given to
        // the base class.
        this(root, view, ViewDataBinding.mapBindings(root, view, 7, sIncludes, sViewsWithIds));
    }

    private EncounterUserBinding2(DataBindingComponent root, View view, Object[] boundViews) {
        // Two observable slots: 0 the item, 1 its user entity.
        super(root, view, 2
                , (SelectorLinearLayout) boundViews[0]
        );
        this.selectorLayout.setTag(null);
        this.favoriteIcon = (ImageView) boundViews[1];
        this.favoriteIcon.setTag(null);
        this.photoView = (ImageView) boundViews[2];
        this.photoView.setTag(null);
        this.onlineIcon = (ImageView) boundViews[3];
        this.onlineIcon.setTag(null);
        this.notFavoriteIcon = (ImageView) boundViews[4];
        this.notFavoriteIcon.setTag(null);
        this.nameText = (TextView) boundViews[5];
        this.nameText.setTag(null);
        this.categoryText = (TextView) boundViews[6];
        this.categoryText.setTag(null);
        setRootTag(view);
        // listeners
        this.mCallback = new IndexedClickListener(this, 1);
        // The first bind is scheduled with only bit 8 set.
        invalidateAll();
    }

    private boolean onChangeViewModel(FavoriteEncounterItem viewModel, int fieldId) {
        // Field id 0 is a whole-object change. Property 20 sets bit 4, which refreshes the
        // favoriteVisible views, the photo and the online icon, but not the name or category.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 20) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEntity(EncounterUserEntity viewModelEntity, int fieldId) {
        // Any change to the registered user sets bit 2, which rereads the name, relation, category
        // and online state.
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
                return onChangeViewModel((FavoriteEncounterItem) object, fieldId);
            case 1:
                return onChangeViewModelEntity((EncounterUserEntity) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View callerView) {
        FavoriteEncounterItem viewModel = this.selectionState;
        boolean viewModelNotNull = (viewModel != null);
        if (viewModelNotNull) {
            viewModel.onFavoriteClicked();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable 12 is routed to setViewModel; other ids return false.
        if (12 == variableId) {
            setViewModel((FavoriteEncounterItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(FavoriteEncounterItem viewModel) {
        // Moves the slot 0 observer to the new item before storing it, so only the current item
        // can dirty this binding.
        updateRegistration(0, viewModel);
        this.selectionState = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelFavoriteVisible = false;
        String viewModelPhotoUrl = null;
        String viewModelDisplayName = null;
        FavoriteCategory viewModelCategory = null;
        EncounterRelationEntity viewModelEntityRelation = null;
        boolean viewModelFavoriteVisibleViewModelEntityIsOnlineViewModelFavoriteVisible = false;
        EncounterUserEntity viewModelEntity = null;
        boolean viewModelFavoriteVisibleViewModelFavoriteVisibleNot = false;
        boolean viewModelEntityIsOnline = false;
        // The flags are copied and cleared under the lock; the later additions of 16 or 32 change
        // only the local copy.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FavoriteEncounterItem viewModel = this.selectionState;
        // Masks: 11 covers the name, relation and category; 13 covers the favoriteVisible views
        // and the photo; 15 covers the online icon and the user lookup.
        if ((dirtyFlags & 15) != 0) {
            if ((dirtyFlags & 11) != 0) {
                if (viewModel != null) {
                    // read viewModel.category
                    viewModelCategory = viewModel.getCategory();
                }
            }
            if ((dirtyFlags & 13) != 0) {
                if (viewModel != null) {
                    // read viewModel.favoriteVisible
                    viewModelFavoriteVisible = viewModel.isFavoriteVisible();
                    // read viewModel.photoUrl
                    viewModelPhotoUrl = viewModel.getPhotoUrl();
                }


                // read !viewModel.favoriteVisible
                viewModelFavoriteVisibleViewModelFavoriteVisibleNot = !viewModelFavoriteVisible;
            }
            // The user is read whenever any bit is set, even bit 4 alone, because the online icon
            // needs isOnline.
            if (viewModel != null) {
                // read viewModel.user
                viewModelEntity = viewModel.getUser();
            }
            // Re-registers slot 1 with the current user so that entity's changes set bit 2; a null
            // user unregisters the slot.
            updateRegistration(1, viewModelEntity);

            if ((dirtyFlags & 11) != 0) {
                if (viewModelEntity != null) {
                    // read viewModel.user.displayName
                    viewModelDisplayName = viewModelEntity.getDisplayName();
                    // read viewModel.user.relation
                    viewModelEntityRelation = viewModelEntity.getRelation();
                }
            }
            if (viewModelEntity != null) {
                // read viewModel.user.isOnline
                viewModelEntityIsOnline = viewModelEntity.isOnline();
            }


            // Records the online state in the local flags: 32 online, 16 offline.
            if ((dirtyFlags & 15) != 0) {
                if (viewModelEntityIsOnline) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
        }
        // When the user is online, favoriteVisible is reread even if mask 13 was not set. Example:
        // flags 2 with an online user skip the 13 branch, so without this read the online icon
        // would use false; here it takes the item's current value.
        if ((dirtyFlags & 32) != 0) {
            if (viewModel != null) {
                // read viewModel.favoriteVisible
                viewModelFavoriteVisible = viewModel.isFavoriteVisible();
            }
        }
        // read viewModel.user.isOnline() ? viewModel.favoriteVisible : false
        viewModelFavoriteVisibleViewModelEntityIsOnlineViewModelFavoriteVisible = (dirtyFlags & 15) != 0 ? viewModelEntityIsOnline ? viewModelFavoriteVisible : false : false;
        // The listener is fixed, so it is attached only on full invalidation.
        if ((dirtyFlags & 8) != 0) {

            this.selectorLayout.setOnClickListener(mCallback);
        }
        // A single favoriteVisible value drives four visibilities and the photo; the not-favorite
        // icon gets its negation, so the two icons receive opposite flags.
        if ((dirtyFlags & 13) != 0) {

            BindingAdapters.setVisible(this.favoriteIcon, viewModelFavoriteVisible);
            BindingAdapters.loadPhoto(this.photoView, viewModelPhotoUrl, viewModelFavoriteVisible
                    , null);
            BindingAdapters.setVisible(this.notFavoriteIcon, viewModelFavoriteVisibleViewModelFavoriteVisibleNot);
            BindingAdapters.setVisible(this.nameText, viewModelFavoriteVisible);
            BindingAdapters.setVisible(this.categoryText, viewModelFavoriteVisible);
        }
        // The online icon's flag is false when no bit was set or the user is offline, otherwise it
        // equals favoriteVisible; a null user counts as offline.
        if ((dirtyFlags & 15) != 0) {

            BindingAdapters.setVisible(this.onlineIcon, viewModelFavoriteVisibleViewModelEntityIsOnlineViewModelFavoriteVisible);
        }
        if ((dirtyFlags & 11) != 0) {

            TextViewBindingAdapter.setText(this.nameText, viewModelDisplayName);
            // The category text combines the item's category with the user's relation; both are
            // null when the item or the user is null.
            BindingAdapters.setCategory(this.categoryText, viewModelCategory, viewModelEntityRelation);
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
            // Bit 8 alone satisfies masks 8, 11, 13 and 15, so a full rebind refreshes every view.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }
}
