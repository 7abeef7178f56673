/*
 * Binds an editable profile screen to an EditProfileViewModel by showing each field of the view
 * model's current MyProfile in label/value rows and sending row clicks to the matching edit
 * method. Three sources are observed: the view model, its profile ObservableField and the
 * MyProfile it holds. A change to any of them sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then reads and clears those bits under a lock and recomputes every text,
 * visibility and label size in one pass. Click listeners are built once in the constructor,
 * attached only on a full rebind, and routed through onItemClick by index.
 */
package com.selvevan.grizzly.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.myprofile.MyProfile;
import com.selvevan.grizzly.enums.BodyHairEnum;
import com.selvevan.grizzly.enums.HandkerchiefCodeEnum;
import com.selvevan.grizzly.enums.InterestsEnum;
import com.selvevan.grizzly.enums.LookingForEnum;
import com.selvevan.grizzly.enums.RelationshipStatusEnum;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.view.SelectorLinearLayout;
import com.selvevan.grizzly.viewmodel.EditProfileViewModel;

import java.util.List;

/**
 * Acts as its own click callback, so each IndexedClickListener created in the constructor is given
 * this binding and a number that onItemClick later switches on.
 */
public class ProfileFragmentBinding extends ViewModelBinding implements IndexedClickListener.IndexedClickCallback {
    /**
     * Both are null, so mapBindings collects views only by their binding position, with no
     * included layouts and no extra id-only views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // 0x1: profile changed, 0x2: profile field changed, 0x4: view model changed, 0x8: full rebind
    private long mDirtyFlags = -1L;
    /**
     * Each mboundViewN holds the view that mapBindings put at index N of the bindings array, so
     * the number in a field name is its position, not an order on screen; rows are LinearLayouts
     * and their labels and values are the TextViews that follow.
     */
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final LinearLayout mboundView13;
    @NonNull
    private final TextView mboundView14;
    @NonNull
    private final TextView mboundView15;
    @NonNull
    private final LinearLayout mboundView16;
    @NonNull
    private final TextView mboundView17;
    @NonNull
    private final TextView mboundView18;
    @NonNull
    private final LinearLayout mboundView19;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView20;
    @NonNull
    private final LinearLayout mboundView21;
    @NonNull
    private final LinearLayout mboundView22;
    @NonNull
    private final TextView mboundView23;
    @NonNull
    private final TextView mboundView24;
    @NonNull
    private final LinearLayout mboundView25;
    @NonNull
    private final TextView mboundView26;
    @NonNull
    private final TextView mboundView27;
    @NonNull
    private final LinearLayout mboundView28;
    @NonNull
    private final TextView mboundView29;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final TextView mboundView30;
    @NonNull
    private final SelectorLinearLayout mboundView31;
    @NonNull
    private final TextView mboundView32;
    @NonNull
    private final LinearLayout mboundView33;
    @NonNull
    private final LinearLayout mboundView34;
    @NonNull
    private final TextView mboundView35;
    @NonNull
    private final LinearLayout mboundView36;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final LinearLayout mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final LinearLayout mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    /**
     * One listener per clickable row, all final and created in the constructor, so executeBindings
     * can reattach the same objects without building new ones on each pass.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback11;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback9;
    @Nullable
    private final View.OnClickListener mCallback13;
    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback6;

    /**
     * mapBindings walks the root and fills an array of 37 slots, indices 0 to 36, which the
     * private constructor casts to the matching view types.
     */
    public ProfileFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private ProfileFragmentBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 3 is the number of local observable slots this binding uses: 0 for the MyProfile, 1
        // for the profile ObservableField and 2 for the view model, the same ids that
        // onFieldChange switches on.
        super(bindingComponent, root, 3
        );
        // mapBindings has already used each view's tag to put it in the array, so the tag is
        // cleared and the view is left untagged.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (LinearLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (LinearLayout) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (LinearLayout) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (TextView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (LinearLayout) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (TextView) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (TextView) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (SelectorLinearLayout) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView32 = (TextView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (LinearLayout) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView34 = (LinearLayout) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView35 = (TextView) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView36 = (LinearLayout) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback3 = new IndexedClickListener(this, 3);
        // The index given to each listener matches a case in onItemClick; the field number and the
        // index happen to be the same, which keeps the pairing easy to check.
        mCallback11 = new IndexedClickListener(this, 11);
        mCallback4 = new IndexedClickListener(this, 4);
        mCallback9 = new IndexedClickListener(this, 9);
        mCallback13 = new IndexedClickListener(this, 13);
        mCallback10 = new IndexedClickListener(this, 10);
        mCallback2 = new IndexedClickListener(this, 2);
        mCallback7 = new IndexedClickListener(this, 7);
        mCallback8 = new IndexedClickListener(this, 8);
        mCallback12 = new IndexedClickListener(this, 12);
        mCallback5 = new IndexedClickListener(this, 5);
        mCallback1 = new IndexedClickListener(this, 1);
        mCallback6 = new IndexedClickListener(this, 6);
        // Schedules the first pass with the full-rebind bit set, which attaches every listener and
        // fills every view even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, since 0x8 alone passes both the 0x8 test and every 0xf
                // test in executeBindings, so any other bits would add nothing.
                mDirtyFlags = 0x8L;
        }
        // Schedules executeBindings to run later rather than binding right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet consumed a change; that method
            // resets the field to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 30 is the only variable id this binding accepts; it is the same id that setViewModel
        // passes to notifyPropertyChanged, and any other id returns false so the caller knows it
        // was not handled.
        if (30 == variableId) {
            setViewModel((EditProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable EditProfileViewModel ViewModel) {
        // Moves observation in slot 2 to the new view model, so its change events reach
        // onViewModelChange; passing null drops the old listener and leaves the slot empty.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets the view-model bit so the next pass rereads profile and re-registers slots 0
            // and 1 against the new objects.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that its view-model property changed, then schedules the
        // rebind.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change event by the slot it arrived on; returning true marks the binding dirty
        // and leads to a rebind, while false ignores the event.
        switch (localFieldId) {
            case 0 :
                return onProfileChange((com.selvevan.grizzly.entity.myprofile.MyProfile) object, fieldId);
            case 1 :
                return onProfileLiveDataChange((ObservableField<com.selvevan.grizzly.entity.myprofile.MyProfile>) object, fieldId);
            case 2 :
                return onViewModelChange((EditProfileViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onProfileChange(com.selvevan.grizzly.entity.myprofile.MyProfile Profile, int fieldId) {
        // Only whole-object notifications count; a change reported for a single property of
        // MyProfile returns false and does not refresh the screen.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fires when the ObservableField is set to another MyProfile; the next pass reads the new
     * value and moves slot 0 onto it.
     */
    private boolean onProfileLiveDataChange(ObservableField<com.selvevan.grizzly.entity.myprofile.MyProfile> ProfileLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the other handlers: only a whole-object change on the view model sets its bit.
     */
    private boolean onViewModelChange(EditProfileViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the same lock the setters use, so a change that
            // arrives during this pass sets fresh bits and causes another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the view model once so the whole pass works from one instance even if setViewModel
        // runs meanwhile.
        EditProfileViewModel viewModel = mViewModel;
        String profileDisplayHeight = null;
        String profileDisplayBirthday = null;
        String profileDisplayWeight = null;
        String profileTypeTitle = null;
        String profileUsername = null;
        String profileDisplayRole = null;
        BodyHairEnum profileBodyHair = null;
        String profileDisplayAbout = null;
        List<LookingForEnum> profileLookingForKeys = null;
        String profileName = null;
        List<HandkerchiefCodeEnum> profileHandkerchiefCodeKeys = null;
        List<InterestsEnum> profileInterestsKeys = null;
        RelationshipStatusEnum profileRelationshipStatus = null;
        String profileRelationshipStatusTitle = null;
        String profileBodyHairTitle = null;
        boolean profileBodyHairUNSPECIFIED = false;
        boolean profileLookingForKeysNotNull = false;
        boolean profileHandkerchiefCodeKeysNull = false;
        boolean profileInterestsKeysNotNull = false;
        boolean profileRelationshipStatusUNSPECIFIED = false;
        int heightValueVisibility = 0;
        float heightLabelTextSize = 0;
        int weightValueVisibility = 0;
        float weightLabelTextSize = 0;
        int typeValueVisibility = 0;
        float typeLabelTextSize = 0;
        int roleValueVisibility = 0;
        float roleLabelTextSize = 0;
        int aboutValueVisibility = 0;
        float aboutLabelTextSize = 0;

        // Any of the four source bits recomputes every field together; the pass does not narrow
        // work to the source that changed.
        if ((dirtyFlags & 0xfL) != 0) {
            ObservableField<MyProfile> viewModelProfile = null;
            if (viewModel != null) {
                // read viewModel.profile
                viewModelProfile = viewModel.profile;
            }
            // Re-registering on every pass moves slot 1 to whatever field the view model holds
            // now, and to nothing when the view model is null.
            updateRegistration(1, viewModelProfile);

            MyProfile viewModelProfileGet = null;
            if (viewModelProfile != null) {
                // read viewModel.profile.get()
                viewModelProfileGet = viewModelProfile.get();
            }
            // Slot 0 follows the MyProfile currently in the field, so edits reported by a replaced
            // profile object no longer reach this binding.
            updateRegistration(0, viewModelProfileGet);

            // With no view model, no field or no profile, every value below stays null, which
            // hides all optional values and gives their labels the larger subhead size.
            if (viewModelProfileGet != null) {
                profileDisplayHeight = viewModelProfileGet.getDisplayHeight();
                profileDisplayBirthday = viewModelProfileGet.getDisplayBirthday();
                profileDisplayWeight = viewModelProfileGet.getDisplayWeight();
                profileTypeTitle = viewModelProfileGet.getTypeTitle();
                profileUsername = viewModelProfileGet.getUsername();
                profileDisplayRole = viewModelProfileGet.getDisplayRole();
                profileBodyHair = viewModelProfileGet.getBodyHair();
                profileDisplayAbout = viewModelProfileGet.getDisplayAbout();
                profileLookingForKeys = viewModelProfileGet.getLookingForKeys();
                profileName = viewModelProfileGet.getDisplayName();
                profileHandkerchiefCodeKeys = viewModelProfileGet.getHandkerchiefCodeKeys();
                profileInterestsKeys = viewModelProfileGet.getInterestsKeys();
                profileRelationshipStatus = viewModelProfileGet.getRelationshipStatus();
            }

            // Each flag decides both the visibility of a value and the size of its label, so every
            // row follows one null or UNSPECIFIED test.
            boolean profileDisplayHeightNull = (profileDisplayHeight) == (null);
            boolean profileDisplayWeightNull = (profileDisplayWeight) == (null);
            boolean profileTypeTitleNull = (profileTypeTitle) == (null);
            boolean profileDisplayRoleNull = (profileDisplayRole) == (null);
            profileBodyHairUNSPECIFIED = (profileBodyHair) == (BodyHairEnum.UNSPECIFIED);
            boolean profileDisplayAboutNull = (profileDisplayAbout) == (null);
            profileLookingForKeysNotNull = (profileLookingForKeys) != (null);
            profileHandkerchiefCodeKeysNull = (profileHandkerchiefCodeKeys) == (null);
            profileInterestsKeysNotNull = (profileInterestsKeys) != (null);
            profileRelationshipStatusUNSPECIFIED = (profileRelationshipStatus) == (RelationshipStatusEnum.UNSPECIFIED);
            // record which branch of each condition was taken
            if((dirtyFlags & 0xfL) != 0) {
                // Of the branch bits recorded in this block, the code further down reads only
                // 0x20000 (looking-for list present), 0x8000 (interests present), 0x100000000000
                // (handkerchief list present), 0x100000 (body hair not UNSPECIFIED) and 0x40000000
                // (relationship status not UNSPECIFIED).
                if(profileDisplayHeightNull) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x800000000000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x400000000000L;
                }
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(profileDisplayWeightNull) {
                        dirtyFlags |= 0x8000000000L;
                        dirtyFlags |= 0x80000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000000L;
                        dirtyFlags |= 0x40000000000L;
                }
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(profileTypeTitleNull) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x20000000000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x10000000000L;
                }
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(profileDisplayRoleNull) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000000L;
                }
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(profileBodyHairUNSPECIFIED) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(profileDisplayAboutNull) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(profileLookingForKeysNotNull) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(profileHandkerchiefCodeKeysNull) {
                        dirtyFlags |= 0x200000000000L;
                }
                else {
                        dirtyFlags |= 0x100000000000L;
                }
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(profileInterestsKeysNotNull) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(profileRelationshipStatusUNSPECIFIED) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }

            // Titles come from the enum values; a null enum leaves its title null, so that value
            // view shows no text.
            if (profileBodyHair != null) {
                profileBodyHairTitle = profileBodyHair.getTitle();
            }
            if (profileRelationshipStatus != null) {
                profileRelationshipStatusTitle = profileRelationshipStatus.getTitle();
            }

            // Example: a profile whose display height is null gives GONE for the height value view
            // and the subhead dimension for its label, so the label stands alone in larger text; a
            // non-null height shows the value with a caption-sized label.
            heightValueVisibility = ((profileDisplayHeightNull) ? (View.GONE) : (View.VISIBLE));
            heightLabelTextSize = ((profileDisplayHeightNull) ? (mboundView14.getResources().getDimension(R.dimen.global_text_size_subhead)) : (mboundView14.getResources().getDimension(R.dimen.global_text_size_caption)));
            weightLabelTextSize = ((profileDisplayWeightNull) ? (mboundView11.getResources().getDimension(R.dimen.global_text_size_subhead)) : (mboundView11.getResources().getDimension(R.dimen.global_text_size_caption)));
            weightValueVisibility = ((profileDisplayWeightNull) ? (View.GONE) : (View.VISIBLE));
            // Same rule as height and weight, written as one getDimension call that picks between
            // the two resource ids.
            typeLabelTextSize = mboundView26.getResources().getDimension(profileTypeTitleNull ? R.dimen.global_text_size_subhead : R.dimen.global_text_size_caption);
            typeValueVisibility = ((profileTypeTitleNull) ? (View.GONE) : (View.VISIBLE));
            roleLabelTextSize = mboundView23.getResources().getDimension(profileDisplayRoleNull ? R.dimen.global_text_size_subhead : R.dimen.global_text_size_caption);
            roleValueVisibility = ((profileDisplayRoleNull) ? (View.GONE) : (View.VISIBLE));
            aboutValueVisibility = ((profileDisplayAboutNull) ? (View.GONE) : (View.VISIBLE));
            // The about row follows the same pattern, using the about label's Resources for the
            // lookup.
            Resources mboundView8Resources = mboundView8.getResources();
            aboutLabelTextSize = mboundView8Resources.getDimension(profileDisplayAboutNull ? R.dimen.global_text_size_subhead : R.dimen.global_text_size_caption);
        }
        // batch finished

        boolean interestsVisible = false;
        if ((dirtyFlags & 0x8000L) != 0) {
            // Runs only when the interests list is non-null. Example: an empty list gives isEmpty
            // true and so false, and a list of two keys gives true; a null list skips this, and
            // the check further down also forces false.
            interestsVisible = !(profileInterestsKeys != null ? profileInterestsKeys.isEmpty() : false);
        }
        // Reads the list only when it is present, so this is true only for an empty list here; a
        // null list becomes true further down, so both empty and null hide the handkerchief
        // container.
        boolean handkerchiefCodeKeysEmpty = ((dirtyFlags & 0x100000000000L) != 0 && profileHandkerchiefCodeKeys != null) ? profileHandkerchiefCodeKeys.isEmpty() : false;
        // True here only for a status that is neither UNSPECIFIED nor present, i.e. null; the
        // UNSPECIFIED case is added further down, so either one hides the value.
        boolean relationshipStatusHidden = (dirtyFlags & 0x40000000L) != 0 && profileRelationshipStatus == null;
        // Body hair uses the same two-step rule: null here, UNSPECIFIED further down, and either
        // one hides the value view.
        boolean bodyHairHidden = (dirtyFlags & 0x100000L) != 0 && profileBodyHair == null;
        boolean lookingForVisible = false;
        if ((dirtyFlags & 0x20000L) != 0) {
            // Like interests: visible only for a non-null, non-empty looking-for list.
            lookingForVisible = !(profileLookingForKeys != null ? profileLookingForKeys.isEmpty() : false);
        }
        float handkerchiefCodeLabelTextSize = 0;
        float interestsLabelTextSize = 0;
        float bodyHairLabelTextSize = 0;
        float lookingForLabelTextSize = 0;
        float relationshipStatusLabelTextSize = 0;
        int bodyHairValueVisibility = 0;
        int relationshipStatusValueVisibility = 0;

        // Completes the visibility rules from the first block, so these locals are final only
        // after this block runs; they stay at their defaults when no source bit is set.
        if ((dirtyFlags & 0xfL) != 0) {
            // A null list already left the visible flag false; this makes the null case explicit
            // for both list rows.
            if (!profileInterestsKeysNotNull) {
                interestsVisible = false;
            }
            if (!profileLookingForKeysNotNull) {
                lookingForVisible = false;
            }
            // UNSPECIFIED counts as absent, so these values hide just as null values do.
            if (profileBodyHairUNSPECIFIED) {
                bodyHairHidden = true;
            }
            if (profileRelationshipStatusUNSPECIFIED) {
                relationshipStatusHidden = true;
            }
            // A null handkerchief list is treated like an empty one.
            if (profileHandkerchiefCodeKeysNull) {
                handkerchiefCodeKeysEmpty = true;
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(interestsVisible) {
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000L;
                }
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(lookingForVisible) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(bodyHairHidden) {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x4000000L;
                }
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(relationshipStatusHidden) {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x100000000L;
                }
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(handkerchiefCodeKeysEmpty) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            }

            // The list rows work the other way from the text rows: the label gets caption size
            // when the list is visible and subhead size when it is hidden.
            interestsLabelTextSize = ((interestsVisible) ? (mboundView35.getResources().getDimension(R.dimen.global_text_size_caption)) : (mboundView35.getResources().getDimension(R.dimen.global_text_size_subhead)));
            lookingForLabelTextSize = ((lookingForVisible) ? (mboundView20.getResources().getDimension(R.dimen.global_text_size_caption)) : (mboundView20.getResources().getDimension(R.dimen.global_text_size_subhead)));
            // Example: body hair UNSPECIFIED gives GONE for the value view and a subhead-sized
            // label; a concrete value shows its title under a caption-sized label.
            bodyHairValueVisibility = ((bodyHairHidden) ? (View.GONE) : (View.VISIBLE));
            bodyHairLabelTextSize = ((bodyHairHidden) ? (mboundView29.getResources().getDimension(R.dimen.global_text_size_subhead)) : (mboundView29.getResources().getDimension(R.dimen.global_text_size_caption)));
            relationshipStatusLabelTextSize = ((relationshipStatusHidden) ? (mboundView17.getResources().getDimension(R.dimen.global_text_size_subhead)) : (mboundView17.getResources().getDimension(R.dimen.global_text_size_caption)));
            relationshipStatusValueVisibility = ((relationshipStatusHidden) ? (View.GONE) : (View.VISIBLE));
            handkerchiefCodeLabelTextSize = ((handkerchiefCodeKeysEmpty) ? (mboundView32.getResources().getDimension(R.dimen.global_text_size_subhead)) : (mboundView32.getResources().getDimension(R.dimen.global_text_size_caption)));
        }
        // batch finished

        if ((dirtyFlags & 0x8L) != 0) {
            // Listeners are attached only on a full rebind, since they are final and never need
            // replacing. Row to action: 1 name, 3 username, 5 birthday, 7 about, 10 weight, 13
            // height, 16 relationship status, 19 looking for, 22 role, 25 type, 28 body hair, 31
            // handkerchief code, 34 interests.
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView10.setOnClickListener(mCallback5);
            this.mboundView13.setOnClickListener(mCallback6);
            this.mboundView16.setOnClickListener(mCallback7);
            this.mboundView19.setOnClickListener(mCallback8);
            this.mboundView22.setOnClickListener(mCallback9);
            this.mboundView25.setOnClickListener(mCallback10);
            this.mboundView28.setOnClickListener(mCallback11);
            this.mboundView3.setOnClickListener(mCallback2);
            this.mboundView31.setOnClickListener(mCallback12);
            this.mboundView34.setOnClickListener(mCallback13);
            this.mboundView5.setOnClickListener(mCallback3);
            this.mboundView7.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Every view is written on each pass with any source bit set, including the nulls and
            // defaults computed for an absent profile, so stale values from an earlier profile are
            // overwritten.
            TextViewBindingAdapter.setTextSize(this.mboundView11, weightLabelTextSize);
            TextViewBindingAdapter.setText(this.mboundView12, profileDisplayWeight);
            this.mboundView12.setVisibility(weightValueVisibility);
            TextViewBindingAdapter.setTextSize(this.mboundView14, heightLabelTextSize);
            TextViewBindingAdapter.setText(this.mboundView15, profileDisplayHeight);
            this.mboundView15.setVisibility(heightValueVisibility);
            TextViewBindingAdapter.setTextSize(this.mboundView17, relationshipStatusLabelTextSize);
            TextViewBindingAdapter.setText(this.mboundView18, profileRelationshipStatusTitle);
            this.mboundView18.setVisibility(relationshipStatusValueVisibility);
            // Name and username, birthday further down, have no visibility rule and always stay
            // shown, even with null text.
            TextViewBindingAdapter.setText(this.mboundView2, profileName);
            TextViewBindingAdapter.setTextSize(this.mboundView20, lookingForLabelTextSize);
            // The looking-for container is filled from the key list and then shown or hidden by
            // the flag computed above.
            BindingAdapters.setLookingFor(this.mboundView21, profileLookingForKeys);
            BindingAdapters.setVisible(this.mboundView21, lookingForVisible);
            TextViewBindingAdapter.setTextSize(this.mboundView23, roleLabelTextSize);
            TextViewBindingAdapter.setText(this.mboundView24, profileDisplayRole);
            this.mboundView24.setVisibility(roleValueVisibility);
            TextViewBindingAdapter.setTextSize(this.mboundView26, typeLabelTextSize);
            TextViewBindingAdapter.setText(this.mboundView27, profileTypeTitle);
            this.mboundView27.setVisibility(typeValueVisibility);
            TextViewBindingAdapter.setTextSize(this.mboundView29, bodyHairLabelTextSize);
            TextViewBindingAdapter.setText(this.mboundView30, profileBodyHairTitle);
            this.mboundView30.setVisibility(bodyHairValueVisibility);
            TextViewBindingAdapter.setTextSize(this.mboundView32, handkerchiefCodeLabelTextSize);
            // Hidden when the list is null or empty; otherwise the container is filled from the
            // keys.
            BindingAdapters.setGone(this.mboundView33, handkerchiefCodeKeysEmpty);
            BindingAdapters.setHandkerchiefCodes(this.mboundView33, profileHandkerchiefCodeKeys);
            TextViewBindingAdapter.setTextSize(this.mboundView35, interestsLabelTextSize);
            // The interests container follows the same fill-then-visibility order as looking-for.
            BindingAdapters.setInterests(this.mboundView36, profileInterestsKeys);
            BindingAdapters.setVisible(this.mboundView36, interestsVisible);
            TextViewBindingAdapter.setText(this.mboundView4, profileUsername);
            TextViewBindingAdapter.setText(this.mboundView6, profileDisplayBirthday);
            TextViewBindingAdapter.setTextSize(this.mboundView8, aboutLabelTextSize);
            TextViewBindingAdapter.setText(this.mboundView9, profileDisplayAbout);
            this.mboundView9.setVisibility(aboutValueVisibility);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // sourceId is the index given to the listener in the constructor; each case calls one edit
        // method on the current view model, and a click while no view model is set does nothing.
        switch(sourceId) {
            // Index 10, the row at mboundView25, opens type editing.
            case 10: {
                // localize variables for thread safety
                EditProfileViewModel viewModel = mViewModel;
                if ((viewModel != null)) {
                    viewModel.editType();
                }

				break;
            }
            // Index 3, the row at mboundView5, opens birthday editing.
            case 3: {
                // localize variables for thread safety
                EditProfileViewModel viewModel = mViewModel;
                if ((viewModel != null)) {
                    viewModel.editBirthday();
                }

				break;
            }
            // Index 1, the row at mboundView1, opens name editing.
            case 1: {
                // localize variables for thread safety
                EditProfileViewModel viewModel = mViewModel;
                if ((viewModel != null)) {
                    viewModel.editName();
                }

				break;
            }
            // Index 6, the row at mboundView13, opens height editing.
            case 6: {
                // localize variables for thread safety
                EditProfileViewModel viewModel = mViewModel;
                if ((viewModel != null)) {
                    viewModel.editHeight();
                }

				break;
            }
            // Index 11, the row at mboundView28, opens body hair editing.
            case 11: {
                // localize variables for thread safety
                EditProfileViewModel viewModel = mViewModel;
                if ((viewModel != null)) {
                    viewModel.editBodyHair();
                }

				break;
            }
            // Index 4, the row at mboundView7, opens about editing.
            case 4: {
                // localize variables for thread safety
                EditProfileViewModel viewModel = mViewModel;
                if ((viewModel != null)) {
                    viewModel.editAbout();
                }

				break;
            }
            // Index 9, the row at mboundView22, opens role editing.
            case 9: {
                // localize variables for thread safety
                EditProfileViewModel viewModel = mViewModel;
                if ((viewModel != null)) {
                    viewModel.editRole();
                }

				break;
            }
            // Index 13, the row at mboundView34, opens interests rather than an edit method.
            case 13: {
                // localize variables for thread safety
                EditProfileViewModel viewModel = mViewModel;
                if ((viewModel != null)) {
                    viewModel.openInterests();
                }

				break;
            }
            // Index 8, the row at mboundView19, opens looking-for editing.
            case 8: {
                // localize variables for thread safety
                EditProfileViewModel viewModel = mViewModel;
                if ((viewModel != null)) {
                    viewModel.editLookingFor();
                }

				break;
            }
            // Index 12, the SelectorLinearLayout at mboundView31, opens handkerchief code editing.
            case 12: {
                // localize variables for thread safety
                EditProfileViewModel viewModel = mViewModel;
                if ((viewModel != null)) {
                    viewModel.editHandkerchiefCode();
                }

				break;
            }
            // Index 2, the row at mboundView3, opens username editing.
            case 2: {
                // localize variables for thread safety
                EditProfileViewModel viewModel = mViewModel;
                if ((viewModel != null)) {
                    viewModel.editUsername();
                }

				break;
            }
            // Index 5, the row at mboundView10, opens weight editing.
            case 5: {
                // localize variables for thread safety
                EditProfileViewModel viewModel = mViewModel;
                if ((viewModel != null)) {
                    viewModel.editWeight();
                }

				break;
            }
            // Index 7, the row at mboundView16, opens relationship status editing; an index with
            // no case falls through the switch and is ignored.
            case 7: {
                // localize variables for thread safety
                EditProfileViewModel viewModel = mViewModel;
                if ((viewModel != null)) {
                    viewModel.editRelationshipStatus();
                }

				break;
            }
        }
    }
}
