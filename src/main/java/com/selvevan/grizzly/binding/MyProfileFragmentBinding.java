/*
 * Binds the user's own profile screen to a PhotosViewModel: name, age and about text, a photo
 * pager with its page indicator, a stateful container and three buttons. The binding watches six
 * sources, each in its own slot: the view model, its photoCount, layoutState2, profile and
 * photoItems fields, and the MyProfile held in profile. A change in any slot sets one bit in
 * mDirtyFlags through onFieldChange. executeBindings takes and clears those bits, re-reads only
 * the affected values from the current view model and applies them to the views, and clicks return
 * through onItemClick to the view model.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.myprofile.MyProfile;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.item.PrivatePhotoItem;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.view.VerticalViewPager;
import com.selvevan.grizzly.view.ViewPagerIndicator;
import com.selvevan.grizzly.viewmodel.PhotosViewModel;

public class MyProfileFragmentBinding extends PagerBinding implements IndexedClickListener.IndexedClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout statusLayout;
    @NonNull
    private final ImageButton actionButton;
    @NonNull
    private final RelativeLayout contentLayout;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView ageText;
    @NonNull
    private final TextView aboutText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener floatingButtonClickListener;
    /**
     * The three listeners are created once in the constructor with ids 1 to 3, and onItemClick
     * uses those ids to pick the view model action.
     */
    @Nullable
    private final android.view.View.OnClickListener offlineClickListener;
    @Nullable
    private final android.view.View.OnClickListener buttonClickListener;

    public MyProfileFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the ten views into an array. Indices 1, 4, 5 and 6 go to the
        // parent's fields and the rest to this class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }
    private MyProfileFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, matching localFieldId 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6
            , (FloatingActionButton) bindings[6]
            , (VerticalViewPager) bindings[4]
            , (ViewPagerIndicator) bindings[5]
            , (StatefulLayout) bindings[1]
        );
        this.floatingButton.setTag(null);
        this.statusLayout = (LinearLayout) bindings[0];
        this.statusLayout.setTag(null);
        this.actionButton = (ImageButton) bindings[2];
        this.actionButton.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[3];
        this.contentLayout.setTag(null);
        this.nameText = (TextView) bindings[7];
        this.nameText.setTag(null);
        this.ageText = (TextView) bindings[8];
        this.ageText.setTag(null);
        this.aboutText = (TextView) bindings[9];
        this.aboutText.setTag(null);
        // The parent stores the pager, the indicator and the stateful layout, so their tags are
        // cleared here after the super call has assigned them.
        this.pager.setTag(null);
        this.pagerIndicator.setTag(null);
        this.statefulLayout.setTag(null);
        setRootTag(root);
        // listeners
        floatingButtonClickListener = new IndexedClickListener(this, 3);
        offlineClickListener = new IndexedClickListener(this, 1);
        buttonClickListener = new IndexedClickListener(this, 2);
        // Resets the flags to only 0x40, which every mask in executeBindings includes, so the
        // first pass attaches the listeners and reads every value.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids follow the updateRegistration calls: 0 is the MyProfile inside profile, 1
        // photoCount, 2 layoutState2, 3 the profile field, 4 the view model and 5 photoItems. Each
        // handler acts only on field id 0 and returns false for any other field.
        switch (localFieldId) {
            case 0 :
                return onProfileDataChanged((MyProfile) object, fieldId);
            case 1 :
                return onCountChanged((ObservableField<Integer>) object, fieldId);
            case 2 :
                return onStateChanged((ObservableField<StatefulLayout.StatefulLayoutState>) object, fieldId);
            case 3 :
                return onProfileObservableChanged((ObservableField<MyProfile>) object, fieldId);
            case 4 :
                return onViewModelChanged((PhotosViewModel) object, fieldId);
            case 5 :
                return onItemsChanged((ObservableList<PrivatePhotoItem>) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 alone reaches only the profile block (mask 0x59), so edits to the profile object
     * refresh the texts without touching the photos or the layout state.
     */
    private boolean onProfileDataChanged(MyProfile ProfileObservable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onCountChanged(ObservableField<Integer> photoCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onStateChanged(ObservableField<StatefulLayout.StatefulLayoutState> layoutState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onProfileObservableChanged(ObservableField<MyProfile> profile, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * The view model bit 0x10 is in every value mask (0x52, 0x70, 0x54, 0x59), so a change of the
     * whole view model re-reads all of its fields.
     */
    private boolean onViewModelChanged(PhotosViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onItemsChanged(ObservableList<PrivatePhotoItem> photoItems, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onItemClick(int id, @NonNull View view) {
        // A click while no view model is bound is ignored.
        PhotosViewModel ViewModel = viewModel;
        switch(id) {
        
            case 1:
            {
                if ((ViewModel!= null)) {
                    ViewModel.onRefresh();
                }
                break;
            }

            case 2:
            {
                if ((ViewModel!= null)) {
                    ViewModel.onEditProfileClicked();
                }
                break;
            }

            case 3:
            {
                if ((ViewModel!= null)) {
                    ViewModel.onAddPhotoClicked();
                }
                break;
            }

        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 30 is handled; other ids return false.
        boolean variableSet = true;
        switch (variableId) {
        
            case 30 :
                setViewModel((PhotosViewModel) variable);
                break;
        default:
            variableSet = false;
            break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PhotosViewModel ViewModel) {
        // Moves slot 4 to the new view model. The slots for its fields move during the next
        // executeBindings, when those fields are read again.
        updateRegistration(4, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PhotosViewModel ViewModel = viewModel;
        int photoCountGet = 0;
        String profileDataDisplayName = null;
        String profileDataDisplayAbout = null;
        String profileDataDisplayAgeIfAllowed = null;
        boolean photoCountZero = false;
        boolean photoCountGreaterThanZero = false;
        boolean photoCountAtMostOne = false;
        StatefulLayout.StatefulLayoutState layoutStateGet = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding itemsItemBinding = null;
        ObservableList<PrivatePhotoItem> items = null;
        int aboutVisibility = 0;

        // 0x7f is flags 0 to 6. The masks inside are unions of the bits each value depends on; for
        // example, 0x52 is photoCount, the view model and the initial bit.
        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x52L) != 0) {
                ObservableField<Integer> photoCount = null;
                if (ViewModel != null) {
                    photoCount = ViewModel.photoCount;
                }
                updateRegistration(1, photoCount);

                // safeUnbox turns a missing observable or a null Integer into 0. For a count of 0
                // the three flags below are true, false, true; for 1 they are false, true, true;
                // for 3 they are false, true, false.
                photoCountGet = safeUnbox(photoCount != null ? photoCount.get() : null);
                photoCountZero = photoCountGet == 0;
                photoCountGreaterThanZero = photoCountGet > 0;
                photoCountAtMostOne = photoCountGet <= 1;
            }

            if ((dirtyFlags & 0x70L) != 0) {
                if (ViewModel != null) {
                    itemsItemBinding = ViewModel.itemBinding;
                    items = ViewModel.photoItems;
                }
                // Slot 5 follows the photo list, so a change reported on it sets 0x20 and runs the
                // pager adapter and indicator setup again.
                updateRegistration(5, items);
            }

            if ((dirtyFlags & 0x54L) != 0) {
                ObservableField<StatefulLayout.StatefulLayoutState> layoutState = null;
                if (ViewModel != null) {
                    layoutState = ViewModel.layoutState2;
                }
                // Slot 2 tracks the layout state. With no view model the state stays null and is
                // passed to setState as null.
                updateRegistration(2, layoutState);

                if (layoutState != null) {
                    layoutStateGet = layoutState.get();
                }
            }

            if ((dirtyFlags & 0x59L) != 0) {
                ObservableField<MyProfile> profile = null;
                if (ViewModel != null) {
                    profile = ViewModel.profile;
                }
                // Two registrations chain here. Slot 3 watches which MyProfile the field holds,
                // and slot 0 watches that MyProfile itself, so both replacing it and changing it
                // refresh the texts.
                updateRegistration(3, profile);

                MyProfile ProfileObservableProfileDataGet = null;
                if (profile != null) {
                    ProfileObservableProfileDataGet = profile.get();
                }
                // With no profile, slot 0 is cleared and all three texts stay null, which also
                // hides the about text.
                updateRegistration(0, ProfileObservableProfileDataGet);

                if (ProfileObservableProfileDataGet != null) {
                    profileDataDisplayName = ProfileObservableProfileDataGet.getDisplayName();
                    profileDataDisplayAbout = ProfileObservableProfileDataGet.getDisplayAbout();
                    profileDataDisplayAgeIfAllowed = ProfileObservableProfileDataGet.getDisplayAgeIfAllowed();
                }

                boolean profileDataDisplayAboutIsNull = profileDataDisplayAbout == null;
                if((dirtyFlags & 0x59L) != 0) {
                    if(profileDataDisplayAboutIsNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // hide the about text when the profile has none
                aboutVisibility = profileDataDisplayAboutIsNull ? View.GONE : View.VISIBLE;
            }
        }
        // The listeners never change, so only the initial bit attaches them.
        if ((dirtyFlags & 0x40L) != 0) {
            this.floatingButton.setOnClickListener(floatingButtonClickListener);
            this.actionButton.setOnClickListener(buttonClickListener);
            this.statefulLayout.setOfflineClickHandler(offlineClickListener);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            BindingAdapters.setVisible(this.actionButton, photoCountZero);
            BindingAdapters.setVisible(this.contentLayout, photoCountGreaterThanZero);
            // The indicator receives the raw count even when setHidden is given true.
            this.pagerIndicator.setItemCount(photoCountGet);
            BindingAdapters.setHidden(this.pagerIndicator, photoCountAtMostOne);
        }
        if ((dirtyFlags & 0x59L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, profileDataDisplayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ageText, profileDataDisplayAgeIfAllowed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.aboutText, profileDataDisplayAbout);
            this.aboutText.setVisibility(aboutVisibility);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // The pager and the indicator receive the same list. The two nulls supply no custom
            // adapter and no page titles.
            me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.pager, itemsItemBinding, items, null, null);
            this.pagerIndicator.setItems(items);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            this.statefulLayout.setState(layoutStateGet);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit, including the initial one, is still waiting for
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    // dirty flag
    private long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.profile.get()
        flag 1 (0x2L): viewModel.photoCount
        flag 2 (0x4L): viewModel.layoutState2
        flag 3 (0x8L): viewModel.profile
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): viewModel.photoItems
        flag 6 (0x40L): null
        flag 7 (0x80L): about text present
        flag 8 (0x100L): about text missing
    flag mapping end*/
}
