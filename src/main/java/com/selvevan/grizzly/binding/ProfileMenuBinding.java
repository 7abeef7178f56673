/*
 * Binds the profile edit menu to a ProfileEditViewModel. Four of its observable fields drive a
 * title text, a progress bar, the visibility of the name text and a verification-status text, and
 * seven click targets report menu choices back to it. setViewModel registers the view model itself
 * in slot 4, and executeBindings registers its four fields in slots 0 to 3. onFieldChange turns a
 * change in slot n into dirty bit 1 << n, and executeBindings rereads a field only when its own
 * bit, the view-model bit 0x10 or the full-rebind bit 0x20 is set. Clicks go through listener ids
 * 1 to 7 into onItemClick.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.enums.ProfileVerificationEnum;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.viewmodel.ProfileEditViewModel;
import com.selvevan.grizzly.viewmodel.ProfileEditViewModel.EditProfileSection;

public class ProfileMenuBinding extends BaseBindingWithTextView implements IndexedClickListener.IndexedClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only R.id.textView is found by id, at array index 12, and it is the view handed to the
        // base class. Every other view is found by its binding tag.
        sViewsWithIds.put(R.id.textView, 12);
    }

    private long mDirtyFlags = -1L;

    // views
    private final LinearLayout rootLayout;
    private final LinearLayout personalInfoRow;
    private final TextView nameText;
    private final TextView signOutText;
    private final ProgressBar verificationProgress;
    private final TextView titleText;
    private final TextView photosText;
    private final LinearLayout verifyRow;
    private final TextView verificationStatusText;
    private final TextView privacyText;
    private final TextView accountText;
    private final LinearLayout closeRow;

    // listener callbacks
    private final View.OnClickListener accountClickListener;
    private final View.OnClickListener closeClickListener;
    private final View.OnClickListener verifyClickListener;
    private final View.OnClickListener privacyClickListener;
    private final View.OnClickListener personalInfoClickListener;
    private final View.OnClickListener photosClickListener;
    private final View.OnClickListener signOutClickListener;

    public ProfileMenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Thirteen entries: indexes 0 to 11 are the tagged views and 12 is the id-mapped text
        // view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ProfileMenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observed slots: four fields of the view model plus the view model itself.
        super(bindingComponent, root, 5,
                (TextView) bindings[12]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // Indexes follow the layout's tag order, not the order of these fields. For example, the
        // name text is 10 and the sign-out text is 11.
        personalInfoRow = (LinearLayout) bindings[1];
        personalInfoRow.setTag(null);
        nameText = (TextView) bindings[10];
        nameText.setTag(null);
        signOutText = (TextView) bindings[11];
        signOutText.setTag(null);
        verificationProgress = (ProgressBar) bindings[2];
        verificationProgress.setTag(null);
        titleText = (TextView) bindings[3];
        titleText.setTag(null);
        photosText = (TextView) bindings[4];
        photosText.setTag(null);
        verifyRow = (LinearLayout) bindings[5];
        verifyRow.setTag(null);
        verificationStatusText = (TextView) bindings[6];
        verificationStatusText.setTag(null);
        privacyText = (TextView) bindings[7];
        privacyText.setTag(null);
        accountText = (TextView) bindings[8];
        accountText.setTag(null);
        closeRow = (LinearLayout) bindings[9];
        closeRow.setTag(null);
        setRootTag(root);
        // listeners
        accountClickListener = new IndexedClickListener(this, 5);
        // Ids must match onItemClick: 1 personal info, 2 photos, 3 verify, 4 privacy, 5 account, 6
        // close row, 7 sign out.
        closeClickListener = new IndexedClickListener(this, 6);
        verifyClickListener = new IndexedClickListener(this, 3);
        privacyClickListener = new IndexedClickListener(this, 4);
        personalInfoClickListener = new IndexedClickListener(this, 1);
        photosClickListener = new IndexedClickListener(this, 2);
        signOutClickListener = new IndexedClickListener(this, 7);
        // marks everything dirty and schedules the first binding pass
        invalidateAll();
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
            // The full-rebind bit is in every field mask, and it alone attaches the seven click
            // listeners.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases 0 to 3 match the updateRegistration slots in executeBindings, and case 4 matches
        // the one in setViewModel. The casts are unchecked, so registering a different type in a
        // slot would fail here at runtime.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangeProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 2:
                return onChangeVerified((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onChangeVerificationStatus((androidx.databinding.ObservableField<ProfileVerificationEnum>) object, fieldId);
            case 4:
                return onChangeViewModel((ProfileEditViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(androidx.databinding.ObservableField<String> ViewModelTitle,
                                  int fieldId) {
        // Only field id 0 marks the title dirty. Bit 0x1 feeds mask 0x31, which rereads the title
        // field and sets the title text.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProgress(androidx.databinding.ObservableInt ViewModelProgress,
                                     int fieldId) {
        // Bit 0x2 feeds mask 0x32, which rereads the progress field and updates the progress bar.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVerified(androidx.databinding.ObservableBoolean ViewModelVerified,
                                     int fieldId) {
        // Bit 0x4 feeds mask 0x34, which rereads the isPremium field and sets the name text
        // visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVerificationStatus(androidx.databinding.ObservableField<ProfileVerificationEnum> ViewModelVerificationStatus,
                                               int fieldId) {
        // Bit 0x8 feeds mask 0x38, which rereads the status field and updates the
        // verification-status text.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(ProfileEditViewModel ProfileEditViewModel,
                                      int fieldId) {
        // A change on the view model with field id 0 sets 0x10. That bit is in all four field
        // masks, so every field is reread and reregistered, while the listeners are left alone
        // because 0x20 stays clear. Other field ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 30 is the id of the view model variable
        if (30 == variableId) {
            // A value that is not a ProfileEditViewModel throws ClassCastException from this cast.
            setViewModel((ProfileEditViewModel) variable);
        } else {
            // Any other id returns false, which tells the caller the variable is not bound here.
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ProfileEditViewModel ViewModel) {
        // Slot 4 is passed to updateRegistration before the field is assigned, matching case 4 of
        // onFieldChange.
        updateRegistration(4, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // This is the same bit a whole-view-model change sets, so a new view model has all
            // four fields reregistered and redrawn on the next pass.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and reset under the lock, so a change that arrives during this
            // pass keeps its bit for the next one.
            mDirtyFlags = 0;
        }
        ProfileEditViewModel viewModel = this.viewModel;
        boolean viewModelVerifiedGet = false;
        int viewModelProgressGet = 0;
        String viewModelTitleGet = null;
        ProfileVerificationEnum viewModelVerificationStatusGet = null;
        androidx.databinding.ObservableField<String> viewModelTitle = null;
        androidx.databinding.ObservableBoolean viewModelVerified = null;
        androidx.databinding.ObservableInt viewModelProgress = null;
        androidx.databinding.ObservableField<ProfileVerificationEnum> viewModelVerificationStatus = null;
        // For example, dirty 0x2 from a progress change matches only mask 0x32 (0x2 & 0x32 = 0x2),
        // so only the progress field is reread and the bar updated; masks 0x31, 0x34 and 0x38 give
        // zero.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.verificationLabel;
                }
                // Registering before reading keeps the listener on the current field object. A
                // null field, as when no view model is set, unregisters slot 0.
                updateRegistration(0, viewModelTitle);


                // With no view model or field, the title stays null and setText receives null.
                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.progress
                    viewModelProgress = viewModel.completionProgress;
                }
                // A null progress field leaves 0, which is then passed to setProgress.
                updateRegistration(1, viewModelProgress);


                if (viewModelProgress != null) {
                    // read viewModel.progress.get()
                    viewModelProgressGet = viewModelProgress.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.verified
                    viewModelVerified = viewModel.isPremium;
                }
                // The visibility value comes from isPremium and stays false when that field or the
                // view model is null.
                updateRegistration(2, viewModelVerified);


                if (viewModelVerified != null) {
                    // read viewModel.verified.get()
                    viewModelVerifiedGet = viewModelVerified.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.verificationStatus
                    viewModelVerificationStatus = viewModel.verificationStatus;
                }
                // A null status field passes a null enum to setVerificationStatus.
                updateRegistration(3, viewModelVerificationStatus);


                if (viewModelVerificationStatus != null) {
                    // read viewModel.verificationStatus.get()
                    viewModelVerificationStatusGet = viewModelVerificationStatus.get();
                }
            }
        }
        // The listeners are final objects that read the view model at click time, so attaching
        // them once per full rebind is enough.
        if ((dirtyFlags & 0x20L) != 0) {

            this.personalInfoRow.setOnClickListener(this.personalInfoClickListener);
            this.photosText.setOnClickListener(this.photosClickListener);
            this.privacyText.setOnClickListener(this.privacyClickListener);
            this.verifyRow.setOnClickListener(this.verifyClickListener);
            this.accountText.setOnClickListener(this.accountClickListener);
            this.closeRow.setOnClickListener(this.closeClickListener);
            this.signOutText.setOnClickListener(this.signOutClickListener);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The visibility of the name text follows the isPremium value read above.
            BindingAdapters.setVisible(this.nameText, viewModelVerifiedGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.verificationProgress.setProgress(viewModelProgressGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The title text takes the verificationLabel value, which may be null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            BindingAdapters.setVerificationStatus(this.verificationStatusText, viewModelVerificationStatusGet);
        }
    }

    /**
     * Maps click ids to actions on the view model, which is read once at entry. Ids 1 to 5 and 7
     * call onSectionSelected with PERSONAL_INFO, PHOTOS, VERIFY, PRIVACY, ACCOUNT and SIGN_OUT,
     * and id 6 calls openPremium. With no view model, or with an id outside 1 to 7, nothing
     * happens.
     */
    @Override
    public final void onItemClick(int _internal_callback_id, View callbackArg_0) {
        // viewModel.onSectionSelected(PRIVACY)
        EditProfileSection viewModelOnSectionSelectedPRIVACY = EditProfileSection.PRIVACY;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.onSectionSelected(PHOTOS)
        EditProfileSection viewModelOnSectionSelectedPHOTOS = EditProfileSection.PHOTOS;
        // viewModel.onSectionSelected(PERSONAL_INFO)
        EditProfileSection viewModelOnSectionSelectedPERSONALINFO = EditProfileSection.PERSONAL_INFO;
        // viewModel.onSectionSelected(SIGN_OUT)
        EditProfileSection viewModelOnSectionSelectedSIGNOUT = EditProfileSection.SIGN_OUT;
        // viewModel.onSectionSelected(ACCOUNT)
        EditProfileSection viewModelOnSectionSelectedACCOUNT = EditProfileSection.ACCOUNT;
        // viewModel
        ProfileEditViewModel viewModel = this.viewModel;
        // viewModel.onSectionSelected(VERIFY)
        EditProfileSection viewModelOnSectionSelectedVERIFY = EditProfileSection.VERIFY;


        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        switch (_internal_callback_id) {
            case 1: {
                // viewModel
                ProfileEditViewModel viewModel_ = viewModel;
                // viewModel.onSectionSelected(PERSONAL_INFO)
                EditProfileSection viewModelOnSectionSelectedPERSONALINFO_ = viewModelOnSectionSelectedPERSONALINFO;
                // viewModel != null
                boolean viewModelJavaLangObjectNull_ = viewModelJavaLangObjectNull;


                if (viewModelJavaLangObjectNull_) {


                    viewModel_.onSectionSelected(viewModelOnSectionSelectedPERSONALINFO_);
                }
                break;
            }
            case 2: {
                // viewModel.onSectionSelected(PHOTOS)
                EditProfileSection viewModelOnSectionSelectedPHOTOS_ = viewModelOnSectionSelectedPHOTOS;
                // viewModel != null
                boolean viewModelJavaLangObjectNull_ = viewModelJavaLangObjectNull;
                // viewModel
                ProfileEditViewModel viewModel_ = viewModel;


                if (viewModelJavaLangObjectNull_) {


                    viewModel_.onSectionSelected(viewModelOnSectionSelectedPHOTOS_);
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull_ = viewModelJavaLangObjectNull;
                // viewModel
                ProfileEditViewModel viewModel_ = viewModel;
                // viewModel.onSectionSelected(VERIFY)
                EditProfileSection viewModelOnSectionSelectedVERIFY_ = viewModelOnSectionSelectedVERIFY;


                if (viewModelJavaLangObjectNull_) {


                    viewModel_.onSectionSelected(viewModelOnSectionSelectedVERIFY_);
                }
                break;
            }
            case 4: {
                // viewModel
                ProfileEditViewModel viewModel_ = viewModel;
                // viewModel.onSectionSelected(PRIVACY)
                EditProfileSection viewModelOnSectionSelectedPRIVACY_ = viewModelOnSectionSelectedPRIVACY;
                // viewModel != null
                boolean viewModelJavaLangObjectNull_ = viewModelJavaLangObjectNull;


                if (viewModelJavaLangObjectNull_) {


                    viewModel_.onSectionSelected(viewModelOnSectionSelectedPRIVACY_);
                }
                break;
            }
            case 5: {
                // viewModel
                ProfileEditViewModel viewModel_ = viewModel;
                // viewModel.onSectionSelected(ACCOUNT)
                EditProfileSection viewModelOnSectionSelectedACCOUNT_ = viewModelOnSectionSelectedACCOUNT;
                // viewModel != null
                boolean viewModelJavaLangObjectNull_ = viewModelJavaLangObjectNull;


                if (viewModelJavaLangObjectNull_) {


                    viewModel_.onSectionSelected(viewModelOnSectionSelectedACCOUNT_);
                }
                break;
            }
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull_ = viewModelJavaLangObjectNull;
                // viewModel
                ProfileEditViewModel viewModel_ = viewModel;


                if (viewModelJavaLangObjectNull_) {


                    // The close row is the only target that calls openPremium rather than
                    // selecting a section.
                    viewModel_.openPremium();
                }
                break;
            }
            case 7: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull_ = viewModelJavaLangObjectNull;
                // viewModel
                ProfileEditViewModel viewModel_ = viewModel;
                // viewModel.onSectionSelected(SIGN_OUT)
                EditProfileSection viewModelOnSectionSelectedSIGNOUT_ = viewModelOnSectionSelectedSIGNOUT;


                if (viewModelJavaLangObjectNull_) {


                    viewModel_.onSectionSelected(viewModelOnSectionSelectedSIGNOUT_);
                }
                break;
            }
        }
    }
}
