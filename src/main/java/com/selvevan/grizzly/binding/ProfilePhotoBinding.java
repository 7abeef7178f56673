/*
 * Binds a MyProfileItem and an Activity to a profile photo card of eight views. executeBindings
 * reads the item's profile field, the profile inside it and two observable booleans, and registers
 * each in one of four listener slots. When one of these changes, onFieldChange turns its slot into
 * a dirty bit, and the next pass refreshes only the views that depend on that bit. Setting the
 * model or the activity also sets a bit and requests a rebind. Clicks on the photo frame reach
 * onItemClick, which forwards them to the model's onEdit.
 */
package com.selvevan.grizzly.binding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.myprofile.MyProfile;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.encounterprofile.MyProfileItem;
import com.selvevan.grizzly.view.SquareFrameLayout;

public class ProfilePhotoBinding extends ActivityBinding implements IndexedClickListener.IndexedClickCallback {

    /**
     * Both are null, so each of the eight views is located through its binding tag and stored in
     * bindings 0 to 7.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits 0x1 to 0x40 follow the flag mapping at the end of the class. The value -1 keeps
     * everything pending until the constructor's invalidateAll replaces it with 0x40.
     */
    private long mDirtyFlags = -1L;
    private final SquareFrameLayout photoFrame;
    private final FrameLayout placeholderFrame;
    private final ImageView photoView;
    private final ImageView placeholderView;
    private final LinearLayout infoLayout;
    private final TextView nameText;
    private final TextView ageText;
    private final ProgressBar progressBar;
    /**
     * Built once in the constructor with index 1, and attached to photoFrame only when
     * executeBindings sees bit 0x40.
     */
    private final View.OnClickListener clickListener;

    public ProfilePhotoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 0, the profile ObservableField. Only fieldId 0 sets bit 0x1 and returns true so that a
     * rebind follows; any other field id is ignored.
     */
    private boolean onChangeItemList(ObservableField<MyProfile> androidxDatabindingObservableObjectMyProfileItemList, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 3, the MyProfile itself, follows the same rule with bit 0x8.
     */
    private boolean onChangeProfile(MyProfile androidxDatabindingObservableObjectMyProfileItemProfile, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 1, the loading flag, uses bit 0x2.
     */
    private boolean onChangeFirstFlag(ObservableBoolean androidxDatabindingObservableFieldItemFirstFlag, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    /**
     * Slot 2, the flagged flag, uses bit 0x4.
     */
    private boolean onChangeSecondFlag(ObservableBoolean androidxDatabindingObservableFieldItemSecondFlag, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItemList((ObservableField<MyProfile>) object, fieldId);
            case 1:
                return onChangeFirstFlag((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeSecondFlag((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeProfile((MyProfile) object, fieldId);
        }
        return false;
    }


    /**
     * sourceId and the clicked view are ignored. The model is read once into a local, so the null
     * check and the onEdit call see the same instance. With no model, the click does nothing.
     */
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // viewModel.onEdit
        MyProfileItem viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onEdit();
        }
    }

    private ProfilePhotoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable listener slots, one for each case in onFieldChange.
        super(bindingComponent, root, 4);
        this.photoFrame = (SquareFrameLayout) bindings[0];
        // Each setTag(null) clears the tag that mapBindings used to locate the view.
        this.photoFrame.setTag(null);
        this.placeholderFrame = (FrameLayout) bindings[1];
        this.placeholderFrame.setTag(null);
        this.photoView = (ImageView) bindings[2];
        this.photoView.setTag(null);
        this.placeholderView = (ImageView) bindings[3];
        this.placeholderView.setTag(null);
        this.infoLayout = (LinearLayout) bindings[4];
        this.infoLayout.setTag(null);
        this.nameText = (TextView) bindings[5];
        this.nameText.setTag(null);
        this.ageText = (TextView) bindings[6];
        this.ageText.setTag(null);
        this.progressBar = (ProgressBar) bindings[7];
        this.progressBar.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new IndexedClickListener(this, 1);
        // Runs last, so every field above is set before a rebind can be scheduled.
        invalidateAll();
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
    public boolean setVariable(int variableId, Object variable) {
        // 12 and 1 are the only ids routed, to setViewModel and setActivity. Any other id leaves
        // both untouched and returns false. A value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((MyProfileItem) variable);
        } else if (1 == variableId) {
            setActivity((Activity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x20 is in mask 0x79 but not in 0x59, so a new activity redoes the image load but not
     * the visibility updates.
     */
    public void setActivity(Activity activity) {
        this.mActivity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * The model itself is not registered for changes. Only bit 0x10 is set, and executeBindings
     * then re-reads and re-registers all four observables under it.
     */
    public void setViewModel(MyProfileItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is bit 0x40, which is present in every mask in executeBindings. The next pass
            // therefore reads everything and also attaches the click listener.
            mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means changes that arrive during this pass set
            // new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyProfileItem viewModel = mViewModel;
        Activity activity = mActivity;
        String viewModelProfileProfilePhotoUrl = null;
        boolean viewModelProfileProfileNotNull = false;
        boolean viewModelProfileProfileNull = false;
        boolean viewModelProfileProfilePhotoUrlNull = false;
        boolean viewModelProfileProfilePhotoUrlNotNull = false;
        boolean viewModelLoadingStateGet = false;
        boolean viewModelFlaggedStateGet = false;

        // 0x7f covers all seven bits, and the inner masks narrow it per group. For example, 0x79
        // covers a full pass, the model, the activity, the profile field or the profile.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x79L) != 0) {
                ObservableField<MyProfile> viewModelProfileProfileState = null;
                MyProfile viewModelProfileProfile = null;
                if (viewModel != null) {
                    // read viewModel.profile
                    viewModelProfileProfileState = viewModel.getProfileState();
                }
                // Replaces the slot-0 listener with one on the current field; a null field leaves
                // the slot empty.
                updateRegistration(0, viewModelProfileProfileState);

                if (viewModelProfileProfileState != null) {
                    // read viewModel.profile.profile
                    viewModelProfileProfile = viewModelProfileProfileState.get();
                }
                // Re-registered on each pass, so swapping the value inside the field moves the
                // slot-3 listener to the new profile.
                updateRegistration(3, viewModelProfileProfile);

                // 0x59 excludes the activity bit, so these null checks are only computed when the
                // visibility writes below will use them.
                if ((dirtyFlags & 0x59L) != 0) {
                    viewModelProfileProfileNotNull = viewModelProfileProfile != null;
                    viewModelProfileProfileNull = viewModelProfileProfile == null;
                }
                if (viewModelProfileProfile != null) {
                    // read viewModel.profile.profile.photoUrl
                    viewModelProfileProfilePhotoUrl = viewModelProfileProfile.getPhotoUrl();
                }
                if ((dirtyFlags & 0x59L) != 0) {
                    viewModelProfileProfilePhotoUrlNull = viewModelProfileProfilePhotoUrl == null;
                    viewModelProfileProfilePhotoUrlNotNull = viewModelProfileProfilePhotoUrl != null;
                }
            }
            // 0x52 covers a full pass, a model change or a loading change. The value stays false
            // when the model or its flag is null.
            if ((dirtyFlags & 0x52L) != 0) {
                ObservableBoolean viewModelProfileLoadingState = null;
                if (viewModel != null) {
                    // read viewModel.loadingState
                    viewModelProfileLoadingState = viewModel.getLoadingState();
                }
                updateRegistration(1, viewModelProfileLoadingState);

                if (viewModelProfileLoadingState != null) {
                    // read viewModel.loadingState.get()
                    viewModelLoadingStateGet = viewModelProfileLoadingState.get();
                }
            }
            if ((dirtyFlags & 0x54L) != 0) {
                ObservableBoolean viewModelProfileFlaggedState = null;
                if (viewModel != null) {
                    // read viewModel.flaggedState
                    viewModelProfileFlaggedState = viewModel.getFlaggedState();
                }
                updateRegistration(2, viewModelProfileFlaggedState);

                if (viewModelProfileFlaggedState != null) {
                    // read viewModel.flaggedState.get()
                    viewModelFlaggedStateGet = viewModelProfileFlaggedState.get();
                }
            }
        }
        // Only a full pass attaches the listener, because the listener never changes.
        if ((dirtyFlags & 0x40L) != 0) {
            this.photoFrame.setOnClickListener(clickListener);
        }
        // Worked example: a profile with a null photo URL gives placeholderFrame true, photoView
        // and placeholderView false, infoLayout true and progressBar false. With no model at all,
        // only infoLayout and progressBar receive true.
        if ((dirtyFlags & 0x59L) != 0) {
            BindingAdapters.setVisible(this.placeholderFrame, viewModelProfileProfileNotNull);
            BindingAdapters.setVisible(this.photoView, viewModelProfileProfilePhotoUrlNotNull);
            BindingAdapters.setVisible(this.placeholderView, viewModelProfileProfilePhotoUrlNotNull);
            BindingAdapters.setVisible(this.infoLayout, viewModelProfileProfilePhotoUrlNull);
            BindingAdapters.setVisible(this.progressBar, viewModelProfileProfileNull);
        }
        if ((dirtyFlags & 0x79L) != 0) {
            // The activity is passed along here, which is why its bit 0x20 is part of this mask.
            BindingAdapters.loadImage(this.photoView, viewModelProfileProfilePhotoUrl, activity);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            // nameText follows the flagged flag, and ageText below follows the loading flag.
            BindingAdapters.setVisible(this.nameText, viewModelFlaggedStateGet);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            BindingAdapters.setVisible(this.ageText, viewModelLoadingStateGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.profile
        flag 1 (0x2L): viewModel.loadingState
        flag 2 (0x4L): viewModel.flaggedState
        flag 3 (0x8L): viewModel.profile.profile
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): activity
        flag 6 (0x40L): null
    flag mapping end*/
}
