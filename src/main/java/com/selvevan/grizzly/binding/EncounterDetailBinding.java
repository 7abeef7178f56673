/*
 * Binds a profile detail screen to a UserProfileViewModel through the androidx data binding
 * runtime. The constructor takes the views that mapBindings found, clears their tags, and creates
 * seven IndexedClickListener instances that all call back into onItemClick, which forwards each
 * click to a view-model method. Observables read from the view model are registered under local
 * ids 0 to 12. When one changes, its onChange handler ORs one bit into mDirtyFlags and asks for a
 * rebind. executeBindings takes and clears those bits, re-reads only the values they cover, works
 * out visibility flags through extra bits on a local copy, and then pushes results into the views.
 * mDirtyFlags is the only shared state, and every access to it happens under synchronized(this).
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.entity.photo.PhotoEntity;
import com.selvevan.grizzly.enums.BodyHairEnum;
import com.selvevan.grizzly.enums.HandkerchiefCodeEnum;
import com.selvevan.grizzly.enums.InterestsEnum;
import com.selvevan.grizzly.enums.LookingForEnum;
import com.selvevan.grizzly.enums.RelationshipStatusEnum;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.item.PrivatePhotoItem;
import com.selvevan.grizzly.instagram.InstagramPhotoActions;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.view.SelectorLinearLayout;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.view.VerticalViewPager;
import com.selvevan.grizzly.view.ViewPagerIndicator;
import com.selvevan.grizzly.viewmodel.UserProfileViewModel;

import java.util.List;

/**
 * Implementing IndexedClickCallback lets one onItemClick serve all seven click listeners, told
 * apart by the source id each listener was built with.
 */
public class EncounterDetailBinding extends ScreenPagerBinding implements IndexedClickListener.IndexedClickCallback {

    /**
     * No included layouts are passed to mapBindings, so every view comes from this layout's own
     * hierarchy.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps two view ids to binding slots 44 and 45 so mapBindings can place those views by id.
     * Both slots are then cast and passed to the superclass constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.sceneRoot, 44);
        sViewsWithIds.put(R.id.pager_container, 45);
    }

    /**
     * Bitmask of pending work. The bits are set by the onChange handlers below through the
     * registration ids that executeBindings uses: 0x1 state, 0x2 photoCount, 0x4 isFavorited, 0x8
     * isExpanded, 0x10 albumPhotos, 0x20 entity, 0x40 photoItems, 0x80 instagramItems, 0x100
     * isOwnProfile, 0x200 showsPhotoActions, 0x400 albumTitle, 0x800 encounter. setViewModel adds
     * 0x1000 and invalidateAll sets 0x2000. The starting value -1 makes hasPendingBindings true
     * until invalidateAll replaces it in the constructor.
     */
    private long mDirtyFlags = -1L;

    /**
     * Set to bindings[0], the root. Its state comes from viewModel.state whenever bit 0x1, 0x1000
     * or 0x2000 is dirty.
     */
    @NonNull
    private final StatefulLayout stateLayout;

    @NonNull
    private final FrameLayout frameLayout;

    @NonNull
    private final LinearLayout distanceLayout;

    @NonNull
    private final TextView distanceText;

    @NonNull
    private final Space spacer;

    @NonNull
    private final TextView aboutText;

    @NonNull
    private final View firstDivider;

    @NonNull
    private final LinearLayout dividerLayout;

    @NonNull
    private final ImageView badgeImage;

    /**
     * The overlay's clicks go through overlayListener (source 4), which calls onFavoriteClicked.
     */
    @NonNull
    private final View overlay;

    @NonNull
    private final View separatorView;

    @NonNull
    private final TextView bodySizeText;

    @NonNull
    private final TextView relationshipText;

    @NonNull
    private final TextView roleText;

    @NonNull
    private final TextView typeText;

    @NonNull
    private final TextView bodyHairText;

    @NonNull
    private final LinearLayout handkerchiefLayout;

    @NonNull
    private final View lookingForDivider;

    @NonNull
    private final TextView lookingForTitle;

    @NonNull
    private final LinearLayout lookingForLayout;

    @NonNull
    private final View photoDivider;

    @NonNull
    private final TextView interestsTitle;

    @NonNull
    private final LinearLayout interestsLayout;

    @NonNull
    private final TextView photoTitle;

    @NonNull
    private final RecyclerView photosRecycler;

    @NonNull
    private final TextView encountersTitle;

    @NonNull
    private final RecyclerView encountersRecycler;

    @NonNull
    private final View actionDivider;

    /**
     * actionButton calls requestInfo when clicked. It is shown only when someone else's profile is
     * viewed and at least one profile detail is missing (see actionButtonVisible).
     */
    @NonNull
    private final Button actionButton;

    @NonNull
    private final SelectorLinearLayout firstSelector;

    /**
     * Despite its name, this button calls onAddPhotoClicked. It is visible only on the user's own
     * profile when the photo count is zero.
     */
    @NonNull
    private final ImageButton closeButton;

    @NonNull
    private final TextView noteButtonText;

    @NonNull
    private final View secondDivider;

    @NonNull
    private final SelectorLinearLayout secondSelector;

    @NonNull
    private final TextView shareText;

    @NonNull
    private final TextView nameText;

    @NonNull
    private final TextView ageText;

    @NonNull
    private final ImageView verifiedIcon;

    @NonNull
    private final ImageView onlineIcon;

    /**
     * Built with source id 2 and handed to pager.setListener. Through onItemClick it calls
     * viewModel.onExpandClicked.
     */
    @Nullable
    private final View.OnClickListener pagerListener;

    /**
     * Source id 3 on closeButton; it calls viewModel.onAddPhotoClicked.
     */
    @Nullable
    private final View.OnClickListener closeListener;

    /**
     * Source id 1 on frameLayout; it calls viewModel.onCollapseClicked.
     */
    @Nullable
    private final View.OnClickListener frameListener;

    /**
     * Source id 6 on firstSelector; it calls viewModel.openUserNote.
     */
    @Nullable
    private final View.OnClickListener firstSelectorListener;

    /**
     * Source id 4 on overlay; it calls viewModel.onFavoriteClicked.
     */
    @Nullable
    private final View.OnClickListener overlayListener;

    /**
     * Source id 7 on secondSelector; it calls viewModel.shareProfile.
     */
    @Nullable
    private final View.OnClickListener secondSelectorListener;

    /**
     * Source id 5 on actionButton; it calls viewModel.requestInfo.
     */
    @Nullable
    private final View.OnClickListener actionListener;

    public EncounterDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's hierarchy and fills a 46-slot array, one slot per bound
        // view. Tagged views go to their own slots and the two id-mapped views go to slots 44 and
        // 45. The private constructor then casts each slot to its view type.
        this (bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }

    private EncounterDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of local observable ids (0 to 12) the superclass must track for
        // updateRegistration. It must match the highest id used in onFieldChange plus one.
        super(bindingComponent, root, 13
            , (LinearLayout) bindings[13]
            , (RelativeLayout) bindings[45]
            , (VerticalViewPager) bindings[2]
            , (ViewPagerIndicator) bindings[3]
            , (ScrollView) bindings[44]
            , (TextView) bindings[19]
            , (LinearLayout) bindings[5]
            );
        // Each setTag(null) clears the binding tag that mapBindings used to locate the view, so
        // the view's tag slot is free afterwards.
        this.container.setTag(null);
        this.stateLayout = (StatefulLayout) bindings[0];
        this.stateLayout.setTag(null);
        this.frameLayout = (FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        this.distanceLayout = (LinearLayout) bindings[10];
        this.distanceLayout.setTag(null);
        this.distanceText = (TextView) bindings[11];
        this.distanceText.setTag(null);
        this.spacer = (Space) bindings[12];
        this.spacer.setTag(null);
        this.aboutText = (TextView) bindings[14];
        this.aboutText.setTag(null);
        this.firstDivider = (View) bindings[15];
        this.firstDivider.setTag(null);
        this.dividerLayout = (LinearLayout) bindings[16];
        this.dividerLayout.setTag(null);
        this.badgeImage = (ImageView) bindings[17];
        this.badgeImage.setTag(null);
        this.overlay = (View) bindings[18];
        this.overlay.setTag(null);
        this.separatorView = (View) bindings[20];
        this.separatorView.setTag(null);
        this.bodySizeText = (TextView) bindings[21];
        this.bodySizeText.setTag(null);
        this.relationshipText = (TextView) bindings[22];
        this.relationshipText.setTag(null);
        this.roleText = (TextView) bindings[23];
        this.roleText.setTag(null);
        this.typeText = (TextView) bindings[24];
        this.typeText.setTag(null);
        this.bodyHairText = (TextView) bindings[25];
        this.bodyHairText.setTag(null);
        this.handkerchiefLayout = (LinearLayout) bindings[26];
        this.handkerchiefLayout.setTag(null);
        this.lookingForDivider = (View) bindings[27];
        this.lookingForDivider.setTag(null);
        this.lookingForTitle = (TextView) bindings[28];
        this.lookingForTitle.setTag(null);
        this.lookingForLayout = (LinearLayout) bindings[29];
        this.lookingForLayout.setTag(null);
        this.photoDivider = (View) bindings[30];
        this.photoDivider.setTag(null);
        this.interestsTitle = (TextView) bindings[31];
        this.interestsTitle.setTag(null);
        this.interestsLayout = (LinearLayout) bindings[32];
        this.interestsLayout.setTag(null);
        this.photoTitle = (TextView) bindings[33];
        this.photoTitle.setTag(null);
        this.photosRecycler = (RecyclerView) bindings[34];
        this.photosRecycler.setTag(null);
        this.encountersTitle = (TextView) bindings[35];
        this.encountersTitle.setTag(null);
        this.encountersRecycler = (RecyclerView) bindings[36];
        this.encountersRecycler.setTag(null);
        this.actionDivider = (View) bindings[37];
        this.actionDivider.setTag(null);
        this.actionButton = (Button) bindings[38];
        this.actionButton.setTag(null);
        this.firstSelector = (SelectorLinearLayout) bindings[39];
        this.firstSelector.setTag(null);
        this.closeButton = (ImageButton) bindings[4];
        this.closeButton.setTag(null);
        this.noteButtonText = (TextView) bindings[40];
        this.noteButtonText.setTag(null);
        this.secondDivider = (View) bindings[41];
        this.secondDivider.setTag(null);
        this.secondSelector = (SelectorLinearLayout) bindings[42];
        this.secondSelector.setTag(null);
        this.shareText = (TextView) bindings[43];
        this.shareText.setTag(null);
        this.nameText = (TextView) bindings[6];
        this.nameText.setTag(null);
        this.ageText = (TextView) bindings[7];
        this.ageText.setTag(null);
        this.verifiedIcon = (ImageView) bindings[8];
        this.verifiedIcon.setTag(null);
        this.onlineIcon = (ImageView) bindings[9];
        this.onlineIcon.setTag(null);
        this.pager.setTag(null);
        this.pagerIndicator.setTag(null);
        this.favoriteView.setTag(null);
        this.photoActionsView.setTag(null);
        // Stores this binding on the root view so that data binding lookups on the root can find
        // it.
        setRootTag(root);
        // The listeners are created before invalidateAll because they are only attached during a
        // pass where bit 0x2000 is set, and the first such pass comes from that call.
        this.pagerListener = new IndexedClickListener(this, 2);
        this.closeListener = new IndexedClickListener(this, 3);
        this.frameListener = new IndexedClickListener(this, 1);
        this.firstSelectorListener = new IndexedClickListener(this, 6);
        this.overlayListener = new IndexedClickListener(this, 4);
        this.secondSelectorListener = new IndexedClickListener(this, 7);
        this.actionListener = new IndexedClickListener(this, 5);
        // Sets the full-invalidation bit and schedules the first executeBindings. Without it no
        // view would be filled until the view model or an observable changed.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reading the flags under the same lock the writers use guarantees a bit set on another
        // thread is seen. This binding has no included child bindings, so the flags are the whole
        // answer.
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
            // Assigning rather than ORing loses nothing. Each stored-bit mask tested at the top of
            // executeBindings contains 0x2000, so this single bit makes every value be re-read and
            // every setter block run.
            mDirtyFlags = 8192L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration, not the handler name. For example,
        // id 2 is registered for isFavorited but handled by onChangeHiddenFlag, which sets 0x4; id
        // 8 is isOwnProfile, handled by onChangeMatchFlag setting 0x100. Returning true tells the
        // runtime a rebind is needed; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeState((ObservableField<StatefulLayout.StatefulLayoutState>) object, fieldId);
            case 1 :
                return onChangePageIndex((ObservableField<Integer>) object, fieldId);
            case 2 :
                return onChangeHiddenFlag((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeSwipeFlag((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangePhotos((ObservableList<PhotoEntity>) object, fieldId);
            case 5 :
                return onChangeEntity((EncounterUserEntity) object, fieldId);
            case 6 :
                return onChangeTabItems((ObservableList<PrivatePhotoItem>) object, fieldId);
            case 7 :
                return onChangeListItems((ObservableList<InstagramPhotoActions>) object, fieldId);
            case 8 :
                return onChangeMatchFlag((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeVisibilityFlag((ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeTitleText((ObservableField<String>) object, fieldId);
            case 11 :
                return onChangeEncounterUser((ObservableField<EncounterUserEntity>) object, fieldId);
            case 12 :
                return onChangeViewModel((UserProfileViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(UserProfileViewModel ViewModel, int fieldId) {
        // Only fieldId 0, a whole-object change notice, marks the view model dirty. A notice for
        // one named property of the view model returns false and causes no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePhotos(ObservableList<PhotoEntity> Photos, int fieldId) {
        // Changes to the registered albumPhotos list arrive here with fieldId 0 and set 0x10. That
        // bit reruns the album title visibility and the photosRecycler adapter.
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
    private boolean onChangeTitleText(ObservableField<String> TitleText, int fieldId) {
        // Registered under id 10 for viewModel.albumTitle. Bit 0x400 reruns only the photoTitle
        // text setter.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVisibilityFlag(ObservableBoolean VisibilityFlag, int fieldId) {
        // Registered under id 9 for viewModel.showsPhotoActions. Bit 0x200 reruns only the
        // photoActionsView visibility.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSwipeFlag(ObservableBoolean SwipeFlag, int fieldId) {
        // Registered under id 3 for viewModel.isExpanded. Bit 0x8 reruns container, spacer, swipe
        // lock and the indicator visibility.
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
    private boolean onChangeHiddenFlag(ObservableBoolean HiddenFlag, int fieldId) {
        // Registered under id 2 for viewModel.isFavorited. Bit 0x4 reruns badgeImage selection and
        // the favorite label.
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
    private boolean onChangeListItems(ObservableList<InstagramPhotoActions> ListItems, int fieldId) {
        // Registered under id 7 for viewModel.instagramItems. Bit 0x80 reruns the encounters list
        // and also the photo divider, which depends on this list's size.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeMatchFlag(ObservableBoolean MatchFlag, int fieldId) {
        // Registered under id 8 for viewModel.isOwnProfile. Bit 0x100 drives the six notOwnProfile
        // views, close button, distance and action button.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePageIndex(ObservableField<Integer> PageIndex, int fieldId) {
        // Registered under id 1 for viewModel.photoCount. Bit 0x2 reruns the indicator count, its
        // visibility and the close button.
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
    private boolean onChangeState(ObservableField<StatefulLayout.StatefulLayoutState> State, int fieldId) {
        // Registered under id 0 for viewModel.state. Bit 0x1 reruns only stateLayout.setState.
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
    private boolean onChangeEncounterUser(ObservableField<EncounterUserEntity> EncounterUser, int fieldId) {
        // Registered under id 11 for the viewModel.encounter field. Bit 0x800 re-reads the entity
        // and every profile text and visibility derived from it.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeEntity(EncounterUserEntity Entity, int fieldId) {
        // Registered under id 5 for the entity currently held in encounter. Its own whole-object
        // change sets 0x20 even when the field still holds the same object.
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
    private boolean onChangeTabItems(ObservableList<PrivatePhotoItem> TabItems, int fieldId) {
        // Registered under id 6 for viewModel.photoItems. Bit 0x40 rebinds the pager adapter and
        // the indicator items.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // mViewModel is read at click time, not when the listener is built. Clicks therefore
        // follow a view model swapped in later, and a click while no view model is set does
        // nothing.
        switch(sourceId) {
            // Source 1 comes from frameLayout.
            case 1: {
                UserProfileViewModel viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onCollapseClicked();
                }
                break;
            }
            // Source 2 comes from the pager's listener.
            case 2: {
                UserProfileViewModel viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onExpandClicked();
                }
                break;
            }
            // Source 3 comes from closeButton.
            case 3: {
                UserProfileViewModel viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onAddPhotoClicked();
                }
                break;
            }
            // Source 4 comes from overlay.
            case 4: {
                UserProfileViewModel viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onFavoriteClicked();
                }
                break;
            }
            // Source 5 comes from actionButton.
            case 5: {
                UserProfileViewModel viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.requestInfo();
                }
                break;
            }
            // Source 6 comes from firstSelector.
            case 6: {
                UserProfileViewModel viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openUserNote();
                }
                break;
            }
            // Source 7 comes from secondSelector.
            case 7: {
                UserProfileViewModel viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.shareProfile();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false, telling the caller this binding has no such
        // variable.
        boolean variableSet = true;
        // 30 is the id of the "viewModel" variable
        if (30 == variableId) {
            setViewModel((UserProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable UserProfileViewModel ViewModel) {
        // Registering under id 12 first moves the change listener from the old view model to the
        // new one, or drops it for null. A null view model makes every read in executeBindings
        // fall back to null, false or 0.
        updateRegistration(12, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1000 is part of every stored-bit mask in executeBindings, so a new view model
            // refreshes all values. It is not in the 0x2000-only mask, so listeners are not
            // re-attached.
            mDirtyFlags |= 0x1000L;
        }
        // Notifies observers of this binding that variable 30 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock means a change that lands during this
            // pass sets a fresh bit for the next pass instead of being lost.
            mDirtyFlags = 0L;
        }
        // A single local copy keeps every read in this pass on the same view model, even if
        // setViewModel runs concurrently.
        UserProfileViewModel viewModel = this.mViewModel;
        me.tatarka.bindingcollectionadapter2.OnItemBind<InstagramPhotoActions> instagramItemBinding;
        int instagramItemsSize;
        boolean isOwnProfile;
        boolean hasInterests;
        boolean handkerchiefCodeNull;
        boolean hasHandkerchiefCode;
        boolean hasLookingFor;
        String profileAge;
        boolean verified;
        me.tatarka.bindingcollectionadapter2.ItemBinding pictureItemBinding;
        boolean hasBodySizeInfo;
        String noteButtonTitle;
        boolean bodyHairSpecified;
        String bodyHairTitle;
        boolean relationshipSpecified;
        Integer photoCountValue;
        String about;
        RecyclerView.LayoutManager instagramLayoutManager;
        boolean aboutNull;
        String displayName;
        RecyclerView.LayoutManager photoLayoutManager;
        String shareTitle;
        boolean showsPhotoActions;
        ObservableList<PhotoEntity> albumPhotos;
        boolean online;
        me.tatarka.bindingcollectionadapter2.OnItemBind<PhotoEntity> albumItemBinding;
        String relationshipTitle;
        String albumTitle;
        StatefulLayout.StatefulLayoutState state;
        boolean isExpanded;
        List<InterestsEnum> interests;
        boolean hasTypeTitle;
        ObservableField<Integer> photoCount;
        int photoCountInt;
        String displayDistance;
        String typeTitle;
        boolean hasRoleInfo;
        List<LookingForEnum> lookingFor;
        ObservableList<InstagramPhotoActions> instagramItems;
        BodyHairEnum bodyHair;
        ObservableField<EncounterUserEntity> encounter;
        EncounterUserEntity entity;
        RelationshipStatusEnum relationshipStatus;
        String bodySizeInfo;
        String roleInfo;
        List<HandkerchiefCodeEnum> handkerchiefCode;
        boolean notOwnProfile;
        boolean isFavorited;
        boolean hasAlbumPhotos;
        boolean hasInstagramItems;
        ObservableList<PrivatePhotoItem> photoItems;
        // 0x3fff covers all fourteen stored bits. When none is set, the else branch gives every
        // value its default, and no derived bit can be set either.
        if ((dirtyFlags & 0x3fffL) != 0L) {
            if ((dirtyFlags & 0x3001L) != 0L) {
                ObservableField<StatefulLayout.StatefulLayoutState> viewModelState;
                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.state;
                } else {
                    viewModelState = null;
                }
                // Re-registering on every read moves the listener to whatever field the current
                // view model holds. A null field removes the old listener.
                updateRegistration(0, viewModelState);
                if (viewModelState != null) {
                    // read viewModel.state.get()
                    state = viewModelState.get();
                } else {
                    state = null;
                }
            } else {
                state = null;
            }
            if ((dirtyFlags & 0x3002L) != 0L) {
                if (viewModel != null) {
                    // read viewModel.photoCount
                    photoCount = viewModel.photoCount;
                } else {
                    photoCount = null;
                }
                // Registration id 1 makes later photoCount changes set bit 0x2.
                updateRegistration(1, photoCount);
                if (photoCount != null) {
                    // read viewModel.photoCount.get()
                    photoCountValue = photoCount.get();
                } else {
                    photoCountValue = null;
                }
                // safeUnbox turns a null Integer into 0, so a missing count behaves like zero
                // photos.
                photoCountInt = ViewDataBinding.safeUnbox(photoCountValue);
            } else {
                photoCount = null;
                photoCountValue = null;
                photoCountInt = 0;
            }
            // Layout managers are created only when the view model changes or on full invalidation
            // (0x3000). Other changes keep the managers already set on the recyclers.
            if ((dirtyFlags & 0x3000L) != 0L && viewModel != null) {
                // read viewModel.createPhotoLayoutManager()
                photoLayoutManager = viewModel.createPhotoLayoutManager();
                // read viewModel.createInstagramLayoutManager()
                instagramLayoutManager = viewModel.createInstagramLayoutManager();
            } else {
                photoLayoutManager = null;
                instagramLayoutManager = null;
            }
            if ((dirtyFlags & 0x3004L) != 0L) {
                ObservableBoolean viewModelIsFavorited;
                if (viewModel != null) {
                    // read viewModel.isFavorited
                    viewModelIsFavorited = viewModel.isFavorited;
                } else {
                    viewModelIsFavorited = null;
                }
                updateRegistration(2, viewModelIsFavorited);
                if (viewModelIsFavorited != null) {
                    isFavorited = viewModelIsFavorited.get();
                } else {
                    isFavorited = false;
                }
            } else {
                isFavorited = false;
            }
            if ((dirtyFlags & 0x3040L) != 0L) {
                if (viewModel != null) {
                    // read viewModel.pictureItemBinding
                    pictureItemBinding = viewModel.pictureItemBinding;
                    // read viewModel.photoItems
                    photoItems = viewModel.photoItems;
                } else {
                    pictureItemBinding = null;
                    photoItems = null;
                }
                updateRegistration(6, photoItems);
            } else {
                pictureItemBinding = null;
                photoItems = null;
            }
            // The mask includes the photoCount bit 0x2 as well as isExpanded's 0x8, because
            // indicatorHidden depends on both. So isExpanded is re-read when only the count
            // changes.
            long expandedFlags = dirtyFlags & 0x300aL;
            if (expandedFlags != 0L) {
                ObservableBoolean viewModelIsExpanded;
                if (viewModel != null) {
                    // read viewModel.isExpanded
                    viewModelIsExpanded = viewModel.isExpanded;
                } else {
                    viewModelIsExpanded = null;
                }
                updateRegistration(3, viewModelIsExpanded);
                if (viewModelIsExpanded != null) {
                    isExpanded = viewModelIsExpanded.get();
                } else {
                    isExpanded = false;
                }
                if (expandedFlags != 0L) {
                    // 536870912 (0x20000000) marks expanded; 268435456 (0x10000000) marks
                    // collapsed and later allows singlePhoto to be computed. Example: collapsed
                    // with photoCount 1 sets 0x10000000, singlePhoto becomes true and the
                    // indicator is hidden.
                    dirtyFlags |= isExpanded ? 536870912L : 268435456L;
                }
            } else {
                isExpanded = false;
            }
            if ((dirtyFlags & 0x3010L) != 0L) {
                if (viewModel != null) {
                    // read viewModel.albumPhotos
                    albumPhotos = viewModel.albumPhotos;
                    // read viewModel.albumItemBinding
                    albumItemBinding = viewModel.albumItemBinding;
                } else {
                    albumPhotos = null;
                    albumItemBinding = null;
                }
                updateRegistration(4, albumPhotos);
                // read viewModel.albumPhotos.size() > 0
                hasAlbumPhotos = (albumPhotos != null ? albumPhotos.size() : 0) > 0;
            } else {
                albumPhotos = null;
                albumItemBinding = null;
                hasAlbumPhotos = false;
            }
            if ((dirtyFlags & 0x3080L) != 0L) {
                if (viewModel != null) {
                    // read viewModel.instagramItems
                    instagramItems = viewModel.instagramItems;
                    // read viewModel.instagramItemBinding
                    instagramItemBinding = viewModel.instagramItemBinding;
                } else {
                    instagramItemBinding = null;
                    instagramItems = null;
                }
                updateRegistration(7, instagramItems);
                if (instagramItems != null) {
                    instagramItemsSize = instagramItems.size();
                } else {
                    instagramItemsSize = 0;
                }
                // read viewModel.instagramItems.size() > 0
                hasInstagramItems = instagramItemsSize > 0;
            } else {
                instagramItemBinding = null;
                instagramItemsSize = 0;
                instagramItems = null;
                hasInstagramItems = false;
            }
            // 0x3922 adds photoCount, entity and encounter bits to isOwnProfile's 0x100. The close
            // button, distance and action-button results combine isOwnProfile with those values,
            // so it must be re-read when any of them changes.
            if ((dirtyFlags & 0x3922L) != 0L) {
                ObservableBoolean viewModelIsOwnProfile;
                if (viewModel != null) {
                    // read viewModel.isOwnProfile
                    viewModelIsOwnProfile = viewModel.isOwnProfile;
                } else {
                    viewModelIsOwnProfile = null;
                }
                updateRegistration(8, viewModelIsOwnProfile);
                if (viewModelIsOwnProfile != null) {
                    isOwnProfile = viewModelIsOwnProfile.get();
                } else {
                    isOwnProfile = false;
                }
                if ((dirtyFlags & 0x3102L) != 0L) {
                    // 131072 (0x20000) on own profile later enables the noPhotos test. 65536 marks
                    // the other case, in which noPhotos stays false.
                    dirtyFlags |= isOwnProfile ? 131072L : 65536L;
                }
                if ((dirtyFlags & 0x3920L) != 0L) {
                    // 4194304 (0x400000) on someone else's profile later makes displayDistance be
                    // checked for null. 8388608 marks own profile, where distance is hidden
                    // regardless.
                    dirtyFlags |= isOwnProfile ? 8388608L : 4194304L;
                }
                long ownProfileFlags = dirtyFlags & 0x3920L;
                if (ownProfileFlags != 0L) {
                    notOwnProfile = !isOwnProfile;
                    if (ownProfileFlags != 0L) {
                        if (notOwnProfile) {
                            // This bit, set only for someone else's profile, enables the long
                            // chain below. That chain checks lookingFor, handkerchief codes, body
                            // hair, relationship, body size and role to decide
                            // actionButtonVisible.
                            dirtyFlags |= 0x8000000000000L;
                        } else {
                            dirtyFlags |= 0x4000000000000L;
                        }
                    }
                } else {
                    notOwnProfile = false;
                }
            } else {
                isOwnProfile = false;
                notOwnProfile = false;
            }
            if ((dirtyFlags & 0x3200L) != 0L) {
                ObservableBoolean viewModelShowsPhotoActions;
                if (viewModel != null) {
                    // read viewModel.showsPhotoActions
                    viewModelShowsPhotoActions = viewModel.showsPhotoActions;
                } else {
                    viewModelShowsPhotoActions = null;
                }
                updateRegistration(9, viewModelShowsPhotoActions);
                if (viewModelShowsPhotoActions != null) {
                    showsPhotoActions = viewModelShowsPhotoActions.get();
                } else {
                    showsPhotoActions = false;
                }
            } else {
                showsPhotoActions = false;
            }
            if ((dirtyFlags & 0x3400L) != 0L) {
                ObservableField<String> viewModelAlbumTitle;
                if (viewModel != null) {
                    // read viewModel.albumTitle
                    viewModelAlbumTitle = viewModel.albumTitle;
                } else {
                    viewModelAlbumTitle = null;
                }
                updateRegistration(10, viewModelAlbumTitle);
                if (viewModelAlbumTitle != null) {
                    // read viewModel.albumTitle.get()
                    albumTitle = viewModelAlbumTitle.get();
                } else {
                    albumTitle = null;
                }
            } else {
                albumTitle = null;
            }
            // 0x38a0 is entity, encounter and instagramItems plus the view-model and full bits.
            // instagramItems is included because the photo divider needs lookingFor, which is read
            // in this block.
            if ((dirtyFlags & 0x38a0L) != 0L) {
                if (viewModel != null) {
                    // read viewModel.encounter
                    encounter = viewModel.encounter;
                } else {
                    encounter = null;
                }
                updateRegistration(11, encounter);
                if (encounter != null) {
                    // read viewModel.encounter.get()
                    entity = encounter.get();
                } else {
                    entity = null;
                }
                // Registering the entity separately means an in-place change to it triggers a
                // rebind without the encounter field being set again.
                updateRegistration(5, entity);
                // 0x3820 leaves out the instagramItems bit. A change only to instagramItems
                // therefore skips the profile fields and re-reads just lookingFor below.
                long encounterFlags = dirtyFlags & 0x3820L;
                if (encounterFlags != 0L) {
                    if (entity != null) {
                        handkerchiefCode = entity.getHandkerchiefCode();
                        displayDistance = entity.getDisplayDistance();
                        online = entity.isOnline();
                        verified = entity.isVerified();
                        bodyHair = entity.getBodyHair();
                        interests = entity.getInterests();
                        about = entity.getAbout();
                        displayName = entity.getDisplayName();
                        shareTitle = entity.getShareTitle();
                        noteButtonTitle = entity.getNoteButtonTitle();
                        relationshipStatus = entity.getRelationshipStatus();
                        bodySizeInfo = entity.getBodySizeInfo();
                        typeTitle = entity.getTypeTitle();
                        profileAge = entity.getProfileAge();
                        roleInfo = entity.getRoleInfo();
                    } else {
                        handkerchiefCode = null;
                        bodyHair = null;
                        relationshipStatus = null;
                        displayDistance = null;
                        online = false;
                        verified = false;
                        interests = null;
                        about = null;
                        displayName = null;
                        shareTitle = null;
                        noteButtonTitle = null;
                        bodySizeInfo = null;
                        typeTitle = null;
                        profileAge = null;
                        roleInfo = null;
                    }
                    // read (encounter.handkerchiefCode) != (null)
                    hasHandkerchiefCode = handkerchiefCode != null;
                    // read (encounter.handkerchiefCode) == (null)
                    handkerchiefCodeNull = handkerchiefCode == null;
                    // read (encounter.bodyHair) != (BodyHair.Unspecified)
                    bodyHairSpecified = bodyHair != BodyHairEnum.UNSPECIFIED;
                    // read (encounter.interests) != (null)
                    hasInterests = interests != null;
                    // read (encounter.about) == (null)
                    aboutNull = about == null;
                    // read (encounter.relationshipStatus) != (RelationshipStatus.Unspecified)
                    relationshipSpecified = relationshipStatus != RelationshipStatusEnum.UNSPECIFIED;
                    // read (encounter.bodySizeInfo) != (null)
                    hasBodySizeInfo = bodySizeInfo != null;
                    // read (encounter.typeTitle) != (null)
                    hasTypeTitle = typeTitle != null;
                    // read (encounter.roleInfo) != (null)
                    hasRoleInfo = roleInfo != null;
                    if (encounterFlags != 0L) {
                        // 0x8000 marks a non-null code list, which later gets an isEmpty test.
                        // 0x4000 marks null, which leaves handkerchiefNotEmpty false.
                        if (hasHandkerchiefCode) {
                            dirtyFlags |= 0x8000L;
                        } else {
                            dirtyFlags |= 0x4000L;
                        }
                    }
                    // The mask includes 0x100000000000, set later when lookingFor is non-empty.
                    // Here the 0x3820 part alone decides: 0x200000 marks null codes and 0x100000
                    // marks non-null codes needing an isEmpty test.
                    if ((dirtyFlags & 0x100000003820L) != 0L) {
                        if (handkerchiefCodeNull) {
                            dirtyFlags |= 0x200000L;
                        } else {
                            dirtyFlags |= 0x100000L;
                        }
                    }
                    if ((dirtyFlags & 0x3820L) != 0L) {
                        // 8589934592 (0x200000000) on specified body hair later causes the null
                        // check that sets bodyHairPresent.
                        dirtyFlags |= bodyHairSpecified ? 8589934592L : 4294967296L;
                    }
                    if ((dirtyFlags & 0x3820L) != 0L) {
                        if (hasInterests) {
                            // 0x2000000 marks non-null interests. Only then is the list's
                            // emptiness checked for interestsVisible.
                            dirtyFlags |= 0x2000000L;
                        } else {
                            dirtyFlags |= 0x1000000L;
                        }
                    }
                    if ((dirtyFlags & 0x3820L) != 0L) {
                        // 2199023255552 (0x20000000000) on a specified relationship later causes
                        // the null check that sets relationshipPresent.
                        dirtyFlags |= relationshipSpecified ? 2199023255552L : 1099511627776L;
                    }
                    // Titles come from the enums themselves, so a null enum leaves the matching
                    // text null.
                    if (bodyHair != null) {
                        bodyHairTitle = bodyHair.getTitle();
                    } else {
                        bodyHairTitle = null;
                    }
                    if (relationshipStatus != null) {
                        relationshipTitle = relationshipStatus.getTitle();
                    } else {
                        relationshipTitle = null;
                    }
                } else {
                    handkerchiefCode = null;
                    bodyHairSpecified = false;
                    bodyHair = null;
                    relationshipStatus = null;
                    relationshipSpecified = false;
                    bodyHairTitle = null;
                    relationshipTitle = null;
                    displayDistance = null;
                    online = false;
                    verified = false;
                    interests = null;
                    about = null;
                    displayName = null;
                    shareTitle = null;
                    noteButtonTitle = null;
                    bodySizeInfo = null;
                    typeTitle = null;
                    profileAge = null;
                    roleInfo = null;
                    hasHandkerchiefCode = false;
                    handkerchiefCodeNull = false;
                    hasInterests = false;
                    aboutNull = false;
                    hasBodySizeInfo = false;
                    hasTypeTitle = false;
                    hasRoleInfo = false;
                }
                // lookingFor is read whenever 0x38a0 is dirty, including a change only to
                // instagramItems, because the photo divider depends on it.
                if (entity != null) {
                    // read encounter.lookingFor
                    lookingFor = entity.getLookingFor();
                } else {
                    lookingFor = null;
                }
                // read (encounter.lookingFor) != (null)
                hasLookingFor = lookingFor != null;
                if ((dirtyFlags & 0x38a0L) != 0L) {
                    // 134217728 (0x8000000) on non-null lookingFor later causes its isEmpty test.
                    // 67108864 marks null, which leaves lookingForNotEmpty false.
                    dirtyFlags |= hasLookingFor ? 134217728L : 67108864L;
                }
            } else {
                about = null;
                aboutNull = false;
                hasTypeTitle = false;
                hasRoleInfo = false;
                bodyHairSpecified = false;
                relationshipTitle = null;
                hasBodySizeInfo = false;
                interests = null;
                handkerchiefCode = null;
                bodyHair = null;
                encounter = null;
                relationshipSpecified = false;
                displayDistance = null;
                online = false;
                bodySizeInfo = null;
                verified = false;
                roleInfo = null;
                hasHandkerchiefCode = false;
                handkerchiefCodeNull = false;
                hasInterests = false;
                displayName = null;
                noteButtonTitle = null;
                bodyHairTitle = null;
                lookingFor = null;
                hasLookingFor = false;
                profileAge = null;
                typeTitle = null;
                entity = null;
                relationshipStatus = null;
                shareTitle = null;
            }
        } else {
            // Nothing stored is dirty, so every value takes its default. Every setter block below
            // is skipped because each mask then fails.
            about = null;
            aboutNull = false;
            hasTypeTitle = false;
            hasRoleInfo = false;
            notOwnProfile = false;
            bodyHairSpecified = false;
            state = null;
            relationshipTitle = null;
            typeTitle = null;
            isExpanded = false;
            hasBodySizeInfo = false;
            interests = null;
            entity = null;
            instagramItems = null;
            handkerchiefCode = null;
            bodyHair = null;
            photoCountValue = null;
            instagramItemBinding = null;
            instagramItemsSize = 0;
            isOwnProfile = false;
            photoCountInt = 0;
            relationshipStatus = null;
            showsPhotoActions = false;
            encounter = null;
            hasInstagramItems = false;
            relationshipSpecified = false;
            albumPhotos = null;
            displayDistance = null;
            albumItemBinding = null;
            hasAlbumPhotos = false;
            pictureItemBinding = null;
            photoItems = null;
            instagramLayoutManager = null;
            photoLayoutManager = null;
            albumTitle = null;
            photoCount = null;
            isFavorited = false;
            online = false;
            bodySizeInfo = null;
            verified = false;
            roleInfo = null;
            hasHandkerchiefCode = false;
            handkerchiefCodeNull = false;
            hasInterests = false;
            displayName = null;
            shareTitle = null;
            noteButtonTitle = null;
            bodyHairTitle = null;
            lookingFor = null;
            hasLookingFor = false;
            profileAge = null;
        }
        // Interests show only when the 0x2000000 bit says the list is non-null and the list is not
        // empty. Example: an empty list gives false, and null never sets the bit, so it gives
        // false too.
        boolean interestsVisible = (dirtyFlags & 0x2000000L) != 0L ? !(interests != null ? interests.isEmpty() : false) : false;
        boolean singlePhoto;
        boolean noPhotos;
        boolean handkerchiefNotEmpty;
        boolean distanceNull;
        boolean bodyHairPresent;
        boolean relationshipPresent;
        boolean lookingForNull;
        boolean handkerchiefEmpty;
        boolean lookingForEmpty;
        boolean lookingForNotEmpty;
        // The labelled block re-reads values needed only by the derived bits, which the first
        // phase may have skipped. The break at its end jumps past the resets that otherwise give
        // the unread flags false.
        readDetails: {
            if ((dirtyFlags & 0x8020218428000L) != 0L) {
                // The first phase reads photoCount only when 0x2 or 0x3000 is dirty. Example: only
                // isExpanded changes, so photoCountValue is still null; re-reading here gives the
                // real count for singlePhoto.
                if ((dirtyFlags & 0x10020000L) != 0L) {
                    if (viewModel != null) {
                        photoCount = viewModel.photoCount;
                    }
                    updateRegistration(1, photoCount);
                    photoCountInt = ViewDataBinding.safeUnbox(photoCount != null ? photoCount.get() : photoCountValue);
                    // The test is at most one, so zero photos also hides the indicator when
                    // collapsed.
                    singlePhoto = (dirtyFlags & 0x10000000L) != 0L && photoCountInt <= 1;
                    if ((dirtyFlags & 0x20000L) != 0L) {
                        // noPhotos is worked out only under the own-profile bit 0x20000, so it is
                        // always false for other users' profiles.
                        noPhotos = photoCountInt == 0;
                    } else {
                        noPhotos = false;
                    }
                } else {
                    singlePhoto = false;
                    noPhotos = false;
                }
                // The entity is re-read because the first phase may not have read it. Example:
                // only isOwnProfile flips, so 0x400000 is set but the encounter block did not run;
                // the entity is fetched here for distanceNull.
                if ((dirtyFlags & 0x8020208408000L) != 0L) {
                    if (viewModel != null) {
                        encounter = viewModel.encounter;
                    }
                    updateRegistration(11, encounter);
                    if (encounter != null) {
                        entity = encounter.get();
                    }
                    updateRegistration(5, entity);
                    if ((dirtyFlags & 0x8000L) != 0L) {
                        if (entity != null) {
                            handkerchiefCode = entity.getHandkerchiefCode();
                        }
                        if (handkerchiefCode != null) {
                            // read encounter.handkerchiefCode.isEmpty()
                            handkerchiefEmpty = handkerchiefCode.isEmpty();
                        } else {
                            handkerchiefEmpty = false;
                        }
                        // Reached only when 0x8000 says the list is non-null, so
                        // handkerchiefNotEmpty means present and not empty.
                        handkerchiefNotEmpty = !handkerchiefEmpty;
                    } else {
                        handkerchiefEmpty = false;
                        handkerchiefNotEmpty = false;
                    }
                    if ((dirtyFlags & 0x400000L) != 0L) {
                        if (entity != null) {
                            displayDistance = entity.getDisplayDistance();
                        }
                        // A null displayDistance on someone else's profile hides the distance row.
                        distanceNull = displayDistance == null;
                    } else {
                        distanceNull = false;
                    }
                    if ((dirtyFlags & 0x200000000L) != 0L) {
                        if (entity != null) {
                            bodyHair = entity.getBodyHair();
                        }
                        bodyHairPresent = bodyHair != null;
                    } else {
                        bodyHairPresent = false;
                    }
                    if ((dirtyFlags & 0x20000000000L) != 0L) {
                        if (entity != null) {
                            relationshipStatus = entity.getRelationshipStatus();
                        }
                        relationshipPresent = relationshipStatus != null;
                    } else {
                        relationshipPresent = false;
                    }
                    if ((dirtyFlags & 0x8000008000000L) != 0L) {
                        if (entity != null) {
                            lookingFor = entity.getLookingFor();
                        }
                        // 549755813888 (0x8000000000) marks null lookingFor. 274877906944
                        // (0x4000000000) marks non-null, which later gets an isEmpty test for the
                        // action-button chain.
                        long lookingForNullFlags = dirtyFlags & 0x8000000000000L;
                        if (lookingForNullFlags != 0L) {
                            lookingForNull = lookingFor == null;
                            if (lookingForNullFlags != 0L) {
                                dirtyFlags |= lookingForNull ? 549755813888L : 274877906944L;
                            }
                        } else {
                            lookingForNull = false;
                        }
                        if ((dirtyFlags & 0x8000000L) != 0L) {
                            if (lookingFor != null) {
                                // read encounter.lookingFor.isEmpty()
                                lookingForEmpty = lookingFor.isEmpty();
                            } else {
                                lookingForEmpty = false;
                            }
                            lookingForNotEmpty = !lookingForEmpty;
                        } else {
                            lookingForEmpty = false;
                            lookingForNotEmpty = false;
                        }
                    } else {
                        lookingForNull = false;
                        lookingForEmpty = false;
                        lookingForNotEmpty = false;
                    }
                    // Skips the resets below, because every flag has already been given its value
                    // on this path.
                    break readDetails;
                }
                // Reached when the photo path ran but the entity path did not. The entity-derived
                // flags are reset here and by the common resets after this if.
                handkerchiefNotEmpty = false;
                distanceNull = false;
            } else {
                handkerchiefNotEmpty = false;
                distanceNull = false;
                singlePhoto = false;
                noPhotos = false;
            }
            relationshipPresent = false;
            lookingForNull = false;
            lookingForEmpty = false;
            lookingForNotEmpty = false;
            bodyHairPresent = false;
            handkerchiefEmpty = false;
        }
        boolean relationshipTextVisible;
        // Combines the first-phase null checks with the second-phase content checks. Each section
        // shows only when its value is both non-null and non-empty, or specified and present.
        if ((dirtyFlags & 0x3820L) != 0L) {
            if (!hasHandkerchiefCode) {
                handkerchiefNotEmpty = false;
            }
            if (!hasInterests) {
                interestsVisible = false;
            }
            if (!bodyHairSpecified) {
                bodyHairPresent = false;
            }
            // The relationship line needs a status that is neither UNSPECIFIED nor null.
            relationshipTextVisible = !relationshipSpecified ? false : relationshipPresent;
        } else {
            relationshipTextVisible = false;
            interestsVisible = false;
            handkerchiefNotEmpty = false;
            bodyHairPresent = false;
        }
        // The close button shows only on the user's own profile with a photo count of exactly 0.
        // Example: own profile with photoCount 0 makes it visible; photoCount 2 or another user's
        // profile hides it.
        boolean closeButtonVisible = (dirtyFlags & 0x3102L) != 0L ? !isOwnProfile ? false : noPhotos : false;
        boolean distanceHidden;
        if ((dirtyFlags & 0x3920L) != 0L) {
            // Distance is always hidden on the user's own profile. Otherwise it is hidden only
            // when displayDistance is null.
            distanceHidden = isOwnProfile ? true : distanceNull;
        } else {
            distanceHidden = false;
        }
        long lookingForFlags = dirtyFlags & 0x38a0L;
        if (lookingForFlags != 0L) {
            if (!hasLookingFor) {
                lookingForNotEmpty = false;
            }
            if (lookingForFlags != 0L) {
                // 34359738368 (0x800000000) marks a non-empty lookingFor. 17179869184
                // (0x400000000) marks empty or null, which makes the instagramItems size be
                // re-read for the divider.
                dirtyFlags |= lookingForNotEmpty ? 34359738368L : 17179869184L;
            }
        } else {
            lookingForNotEmpty = false;
        }
        // The indicator is hidden while expanded, or when collapsed with at most one photo.
        boolean indicatorHidden = (dirtyFlags & 0x300aL) != 0L ? isExpanded ? true : singlePhoto : false;
        if ((dirtyFlags & 0x4000000000L) != 0L && lookingFor != null) {
            lookingForEmpty = lookingFor.isEmpty();
        }
        // The first phase reads instagramItems only when 0x80 or 0x3000 is dirty. Here it is
        // re-read when an empty lookingFor makes its size decide the divider.
        if ((dirtyFlags & 0x400000000L) != 0L) {
            if (viewModel != null) {
                instagramItems = viewModel.instagramItems;
            }
            updateRegistration(7, instagramItems);
            // read viewModel.instagramItems.size() > 0
            hasInstagramItems = (instagramItems != null ? instagramItems.size() : instagramItemsSize) > 0;
        }
        boolean photoDividerVisible;
        // The divider above the photo lists shows when lookingFor has entries or instagramItems is
        // non-empty.
        if ((dirtyFlags & 0x38a0L) != 0L) {
            if (lookingForNotEmpty) {
                photoDividerVisible = true;
            } else {
                photoDividerVisible = hasInstagramItems;
            }
        } else {
            photoDividerVisible = false;
        }
        // On someone else's profile a null lookingFor counts as empty. 35184372088832
        // (0x200000000000) marks empty; 17592186044416 (0x100000000000) marks non-empty, which
        // makes the handkerchief codes be checked next.
        long lookingForEmptyFlags = dirtyFlags & 0x8000000000000L;
        if (lookingForEmptyFlags != 0L) {
            if (lookingForNull) {
                lookingForEmpty = true;
            }
            if (lookingForEmptyFlags != 0L) {
                dirtyFlags |= lookingForEmpty ? 35184372088832L : 17592186044416L;
            }
        } else {
            lookingForEmpty = false;
        }
        // Bit 0x100000000000 means lookingFor has entries, so the chain must learn whether the
        // codes are empty. The entity is re-read here in case the first phase skipped it.
        if ((dirtyFlags & 0x100000000000L) != 0L) {
            if (viewModel != null) {
                encounter = viewModel.encounter;
            }
            updateRegistration(11, encounter);
            if (encounter != null) {
                entity = encounter.get();
            }
            updateRegistration(5, entity);
            if (entity != null) {
                handkerchiefCode = entity.getHandkerchiefCode();
            }
            handkerchiefCodeNull = handkerchiefCode == null;
            if ((dirtyFlags & 0x100000003820L) != 0L) {
                if (handkerchiefCodeNull) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
        }
        // 0x100000 marks non-null codes, so isEmpty is called only on a real list.
        if ((dirtyFlags & 0x100000L) != 0L && handkerchiefCode != null) {
            handkerchiefEmpty = handkerchiefCode.isEmpty();
        }
        // A null code list counts as empty. 524288 (0x80000) then marks empty codes, which makes
        // body hair be checked; 262144 marks non-empty codes.
        if ((dirtyFlags & 0x100000003820L) != 0L) {
            if (handkerchiefCodeNull) {
                handkerchiefEmpty = true;
            }
            if ((dirtyFlags & 0x3820L) != 0L) {
                dirtyFlags |= handkerchiefEmpty ? 524288L : 262144L;
            }
        } else {
            handkerchiefEmpty = false;
        }
        // True when lookingFor or the codes are empty. 576460752303423488 marks true;
        // 288230376151711744 (0x400000000000000) marks false, which makes body hair be read next.
        long listsEmptyFlags = dirtyFlags & 0x8000000000000L;
        boolean lookingForOrCodesEmpty;
        if (listsEmptyFlags != 0L) {
            if (lookingForEmpty) {
                lookingForOrCodesEmpty = true;
            } else {
                lookingForOrCodesEmpty = handkerchiefEmpty;
            }
            if (listsEmptyFlags != 0L) {
                dirtyFlags |= lookingForOrCodesEmpty ? 576460752303423488L : 288230376151711744L;
            }
        } else {
            lookingForOrCodesEmpty = false;
        }
        // Body hair is read when the codes are empty (0x80000) or when neither list is empty on
        // someone else's profile (0x400000000000000).
        long bodyHairFlags = dirtyFlags & 0x400000000080000L;
        boolean bodyHairUnspecified;
        if (bodyHairFlags != 0L) {
            if (viewModel != null) {
                encounter = viewModel.encounter;
            }
            updateRegistration(11, encounter);
            if (encounter != null) {
                entity = encounter.get();
            }
            updateRegistration(5, entity);
            if (entity != null) {
                bodyHair = entity.getBodyHair();
            }
            bodyHairUnspecified = bodyHair == BodyHairEnum.UNSPECIFIED;
            if (bodyHairFlags != 0L) {
                // 562949953421312 marks UNSPECIFIED. 281474976710656 (0x1000000000000) marks the
                // other case, which then gets a null test.
                dirtyFlags |= bodyHairUnspecified ? 562949953421312L : 281474976710656L;
            }
        } else {
            bodyHairUnspecified = false;
        }
        boolean bodyHairMissing;
        if ((dirtyFlags & 0x1000000000000L) != 0L && bodyHair == null) {
            bodyHairMissing = true;
        } else {
            bodyHairMissing = false;
        }
        // After this step bodyHairMissing is true for a null or UNSPECIFIED value. Without either
        // triggering bit it is false.
        if ((dirtyFlags & 0x400000000080000L) != 0L) {
            if (bodyHairUnspecified) {
                bodyHairMissing = true;
            }
        } else {
            bodyHairMissing = false;
        }
        // True when the codes are empty and body hair is missing. 140737488355328 (0x800000000000)
        // then makes the relationship be read; 70368744177664 marks false.
        long codesAndBodyHairFlags = dirtyFlags & 0x3820L;
        boolean codesAndBodyHairMissing;
        if (codesAndBodyHairFlags != 0L) {
            if (handkerchiefEmpty) {
                codesAndBodyHairMissing = bodyHairMissing;
            } else {
                codesAndBodyHairMissing = false;
            }
            if (codesAndBodyHairFlags != 0L) {
                dirtyFlags |= codesAndBodyHairMissing ? 140737488355328L : 70368744177664L;
            }
        } else {
            codesAndBodyHairMissing = false;
        }
        // On someone else's profile, an empty lookingFor or empty codes also count as missing at
        // this step. 4503599627370496 (0x10000000000000) marks nothing missing yet, so the
        // relationship is read next.
        long bodyHairMissingFlags = dirtyFlags & 0x8000000000000L;
        if (bodyHairMissingFlags != 0L) {
            if (lookingForOrCodesEmpty) {
                bodyHairMissing = true;
            }
            if (bodyHairMissingFlags != 0L) {
                dirtyFlags |= bodyHairMissing ? 9007199254740992L : 4503599627370496L;
            }
        } else {
            bodyHairMissing = false;
        }
        // The relationship is read when codes and body hair are both missing, or when nothing is
        // missing yet on someone else's profile.
        long relationshipFlags = dirtyFlags & 0x10800000000000L;
        boolean relationshipUnspecified;
        if (relationshipFlags != 0L) {
            if (viewModel != null) {
                encounter = viewModel.encounter;
            }
            updateRegistration(11, encounter);
            if (encounter != null) {
                entity = encounter.get();
            }
            updateRegistration(5, entity);
            if (entity != null) {
                relationshipStatus = entity.getRelationshipStatus();
            }
            relationshipUnspecified = relationshipStatus == RelationshipStatusEnum.UNSPECIFIED;
            if (relationshipFlags != 0L) {
                // 8796093022208 marks UNSPECIFIED. 4398046511104 (0x40000000000) marks the other
                // case, which then gets a null test.
                dirtyFlags |= relationshipUnspecified ? 8796093022208L : 4398046511104L;
            }
        } else {
            relationshipUnspecified = false;
        }
        boolean relationshipMissing;
        if ((dirtyFlags & 0x40000000000L) != 0L && relationshipStatus == null) {
            relationshipMissing = true;
        } else {
            relationshipMissing = false;
        }
        if ((dirtyFlags & 0x10800000000000L) != 0L) {
            if (relationshipUnspecified) {
                relationshipMissing = true;
            }
        } else {
            relationshipMissing = false;
        }
        // True when the codes, body hair and relationship are all missing. 144115188075855872
        // (0x200000000000000) then makes bodySizeInfo be read; 72057594037927936 marks false.
        long detailsMissingFlags = dirtyFlags & 0x3820L;
        boolean detailsMissing;
        if (detailsMissingFlags != 0L) {
            if (codesAndBodyHairMissing) {
                detailsMissing = relationshipMissing;
            } else {
                detailsMissing = false;
            }
            if (detailsMissingFlags != 0L) {
                dirtyFlags |= detailsMissing ? 144115188075855872L : 72057594037927936L;
            }
        } else {
            detailsMissing = false;
        }
        // On someone else's profile, any earlier missing item also marks this true.
        // 18014398509481984 (0x40000000000000) marks nothing missing, so bodySizeInfo is read
        // next.
        long relationshipMissingFlags = dirtyFlags & 0x8000000000000L;
        if (relationshipMissingFlags != 0L) {
            if (bodyHairMissing) {
                relationshipMissing = true;
            }
            if (relationshipMissingFlags != 0L) {
                dirtyFlags |= relationshipMissing ? 36028797018963968L : 18014398509481984L;
            }
        } else {
            relationshipMissing = false;
        }
        boolean bodySizeMissing;
        // Read when all earlier details are missing (0x200000000000000) or when nothing is missing
        // yet on someone else's profile (0x40000000000000).
        if ((dirtyFlags & 0x240000000000000L) != 0L) {
            if (entity != null) {
                bodySizeInfo = entity.getBodySizeInfo();
            }
            bodySizeMissing = bodySizeInfo == null;
        } else {
            bodySizeMissing = false;
        }
        // True when lookingFor, codes, body hair, relationship or body size is missing.
        // 68719476736 (0x1000000000) marks none missing, which makes roleInfo be read.
        long anyMissingFlags = dirtyFlags & 0x8000000000000L;
        boolean anyDetailMissing;
        if (anyMissingFlags != 0L) {
            if (relationshipMissing) {
                anyDetailMissing = true;
            } else {
                anyDetailMissing = bodySizeMissing;
            }
            if (anyMissingFlags != 0L) {
                dirtyFlags |= anyDetailMissing ? 137438953472L : 68719476736L;
            }
        } else {
            anyDetailMissing = false;
        }
        // Narrowed to the case where codes, body hair and relationship are also missing.
        // 2147483648 (0x80000000) then makes roleInfo be read for the separator.
        long bodySizeMissingFlags = dirtyFlags & 0x3820L;
        if (bodySizeMissingFlags != 0L) {
            if (!detailsMissing) {
                bodySizeMissing = false;
            }
            if (bodySizeMissingFlags != 0L) {
                dirtyFlags |= bodySizeMissing ? 2147483648L : 1073741824L;
            }
        } else {
            bodySizeMissing = false;
        }
        boolean roleInfoMissing;
        if ((dirtyFlags & 0x1080000000L) != 0L) {
            if (entity != null) {
                roleInfo = entity.getRoleInfo();
            }
            // read encounter.roleInfo == null
            roleInfoMissing = roleInfo == null;
        } else {
            roleInfoMissing = false;
        }
        long profileTextFlags = dirtyFlags & 0x3820L;
        boolean separatorHidden;
        if (profileTextFlags != 0L) {
            // The separator is hidden only when codes, body hair, relationship, body size and role
            // are all absent. lookingFor is not part of this test. Example: own profile with all
            // of these null hides it.
            separatorHidden = bodySizeMissing ? roleInfoMissing : false;
        } else {
            separatorHidden = false;
        }
        // On someone else's profile, roleInfoMissing becomes true when any earlier detail was
        // missing.
        if ((dirtyFlags & 0x8000000000000L) != 0L) {
            if (anyDetailMissing) {
                roleInfoMissing = true;
            }
        } else {
            roleInfoMissing = false;
        }
        long ownProfileViewFlags = dirtyFlags & 0x3920L;
        // The action button (requestInfo) shows on someone else's profile when lookingFor, codes,
        // body hair, relationship, body size or role is empty, null or UNSPECIFIED.
        boolean actionButtonVisible = ownProfileViewFlags != 0L ? notOwnProfile ? roleInfoMissing : false : false;

        // While expanded the container is shown, the spacer is removed and the pager cannot be
        // swiped.
        if ((dirtyFlags & 0x3008L) != 0) {
            BindingAdapters.setVisible(this.container, isExpanded);
            BindingAdapters.setGone(this.spacer, isExpanded);
            this.pager.setSwipeDisabled(isExpanded);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            this.stateLayout.setState(state);
        }
        // Listeners are attached only on full invalidation. A new view model does not need them
        // re-attached because onItemClick reads mViewModel at click time.
        if ((dirtyFlags & 0x2000L) != 0) {
            this.frameLayout.setOnClickListener(frameListener);
            this.overlay.setOnClickListener(overlayListener);
            this.actionButton.setOnClickListener(actionListener);
            this.firstSelector.setOnClickListener(firstSelectorListener);
            this.closeButton.setOnClickListener(closeListener);
            this.secondSelector.setOnClickListener(secondSelectorListener);
            this.pager.setListener(pagerListener);
        }
        if (ownProfileViewFlags != 0L) {
            // setGone receives the hide condition computed above. setVisible receives a show
            // condition.
            BindingAdapters.setGone(this.distanceLayout, distanceHidden);
            BindingAdapters.setVisible(this.actionButton, actionButtonVisible);
        }
        // Every setter here runs on any entity, encounter, view-model or full change, so they all
        // see the same entity read.
        if (profileTextFlags != 0L) {
                TextViewBindingAdapter.setText(this.distanceText, displayDistance);
                TextViewBindingAdapter.setText(this.aboutText, about);
            BindingAdapters.setGone(this.aboutText, aboutNull);
            BindingAdapters.setGone(this.separatorView, separatorHidden);
                TextViewBindingAdapter.setText(this.bodySizeText, bodySizeInfo);
            BindingAdapters.setVisible(this.bodySizeText, hasBodySizeInfo);
                TextViewBindingAdapter.setText(this.relationshipText, relationshipTitle);
            BindingAdapters.setVisible(this.relationshipText, relationshipTextVisible);
                TextViewBindingAdapter.setText(this.roleText, roleInfo);
            BindingAdapters.setVisible(this.roleText, hasRoleInfo);
                TextViewBindingAdapter.setText(this.typeText, typeTitle);
            BindingAdapters.setVisible(this.typeText, hasTypeTitle);
                TextViewBindingAdapter.setText(this.bodyHairText, bodyHairTitle);
            BindingAdapters.setVisible(this.bodyHairText, bodyHairPresent);
            // The code list is passed even when it is null or empty; the visibility call next to
            // it decides whether the row is shown.
            BindingAdapters.setHandkerchiefCodes(this.handkerchiefLayout, handkerchiefCode);
            BindingAdapters.setVisible(this.handkerchiefLayout, handkerchiefNotEmpty);
            BindingAdapters.setVisible(this.lookingForDivider, lookingForNotEmpty);
            BindingAdapters.setVisible(this.lookingForTitle, lookingForNotEmpty);
            BindingAdapters.setLookingFor(this.lookingForLayout, lookingFor);
            BindingAdapters.setVisible(this.lookingForLayout, lookingForNotEmpty);
            BindingAdapters.setVisible(this.interestsTitle, interestsVisible);
            BindingAdapters.setInterests(this.interestsLayout, interests);
            BindingAdapters.setVisible(this.interestsLayout, interestsVisible);
                TextViewBindingAdapter.setText(this.noteButtonText, noteButtonTitle);
                TextViewBindingAdapter.setText(this.shareText, shareTitle);
                TextViewBindingAdapter.setText(this.nameText, displayName);
                TextViewBindingAdapter.setText(this.ageText, profileAge);
            BindingAdapters.setVisible(this.verifiedIcon, verified);
            BindingAdapters.setVisible(this.onlineIcon, online);
        }
        // All six are shown only when viewing someone else's profile. With no view model they stay
        // hidden because notOwnProfile defaults to false.
        if ((dirtyFlags & 0x3100L) != 0) {
            BindingAdapters.setVisible(this.firstDivider, notOwnProfile);
            BindingAdapters.setVisible(this.dividerLayout, notOwnProfile);
            BindingAdapters.setVisible(this.actionDivider, notOwnProfile);
            BindingAdapters.setVisible(this.firstSelector, notOwnProfile);
            BindingAdapters.setVisible(this.secondDivider, notOwnProfile);
            BindingAdapters.setVisible(this.secondSelector, notOwnProfile);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            // One isFavorited value drives both the badge selection and the favorite label, so
            // they never disagree.
            BindingAdapters.setTabSelected(this.badgeImage, isFavorited);
            BindingAdapters.setFavoriteLabel(this.favoriteView, isFavorited);
        }
        if ((dirtyFlags & 0x38a0L) != 0) {
            BindingAdapters.setVisible(this.photoDivider, photoDividerVisible);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
                TextViewBindingAdapter.setText(this.photoTitle, albumTitle);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            BindingAdapters.setVisible(this.photoTitle, hasAlbumPhotos);
            BindingAdapters.setVisible(this.photosRecycler, hasAlbumPhotos);
            // The adapter is rebuilt from the item binding and the list, with the optional extra
            // arguments left null. A null list is passed through as is.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.photosRecycler, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(albumItemBinding), albumPhotos, null, null, null, null);
        }
        if ((dirtyFlags & 0x3000L) != 0) {
            // New layout managers from the view model are set only on view-model or full changes,
            // matching when they were created above.
            this.photosRecycler.setLayoutManager(photoLayoutManager);
            this.encountersRecycler.setLayoutManager(instagramLayoutManager);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            BindingAdapters.setVisible(this.encountersTitle, hasInstagramItems);
            BindingAdapters.setVisible(this.encountersRecycler, hasInstagramItems);
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.encountersRecycler, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(instagramItemBinding), instagramItems, null, null, null, null);
        }
        if ((dirtyFlags & 0x3102L) != 0) {
            BindingAdapters.setVisible(this.closeButton, closeButtonVisible);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            // The pager adapter and the indicator receive the same photoItems list, so the
            // indicator's items always match the pages.
            me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.pager, pictureItemBinding, photoItems, null, null);
            this.pagerIndicator.setItems(photoItems);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            // photoCountInt is 0 when the count or the view model is null.
            this.pagerIndicator.setItemCount(photoCountInt);
        }
        if ((dirtyFlags & 0x300aL) != 0) {
            // indicatorHidden combines isExpanded with singlePhoto, so this runs on either of
            // their bits.
            BindingAdapters.setGone(this.pagerIndicator, indicatorHidden);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            // showsPhotoActions defaults to false, so the photo actions stay hidden without a view
            // model.
            BindingAdapters.setVisible(this.photoActionsView, showsPhotoActions);
        }
    }
}
