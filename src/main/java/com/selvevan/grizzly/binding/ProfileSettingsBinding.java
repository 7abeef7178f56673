/*
 * Binds a SettingsViewModel to a sixteen-view settings screen. Observable text fields fill four
 * TextViews, two observable flags show or hide rows and dividers, and ten rows get click listeners
 * that call view model actions. The view model is itself registered as an observable, so a
 * whole-model notification re-evaluates every expression. Setters and callbacks only OR bits into
 * dirtyFlags and request a rebind, and executeBindings then takes and clears the bits and touches
 * only the affected views. Each IndexedClickListener is built with this binding and an index, and
 * onItemClick switches on that index.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.myprofile.MyProfile;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.viewmodel.SettingsViewModel;

public class ProfileSettingsBinding extends EmptyBinding implements IndexedClickListener.IndexedClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * There are no id-only views, so every slot in the bindings array is a view with a binding
     * expression.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final ScrollView scrollRoot;

    private final LinearLayout emailRow;

    private final View instagramDivider;

    private final LinearLayout ageRow;

    private final LinearLayout tagsRow;

    private final LinearLayout locationRow;

    private final LinearLayout bioRow;

    private final LinearLayout phoneRow;

    private final TextView displayEmailText;

    private final LinearLayout photoRow;

    private final View photoDivider;

    private final LinearLayout heightRow;

    private final LinearLayout weightRow;

    private final TextView summaryText;

    private final LinearLayout nameRow;

    private final TextView instagramButtonText;

    /**
     * Ten listeners are built once in the constructor, each with a fixed index that onItemClick
     * matches.
     */
    private final View.OnClickListener onEditNameClick;

    private final View.OnClickListener onEditAgeClick;

    private final View.OnClickListener onEditHeightClick;

    private final View.OnClickListener onEditWeightClick;

    private final View.OnClickListener onEditEmailClick;

    private final View.OnClickListener onEditPhotoClick;

    private final View.OnClickListener onEditPhoneClick;

    private final View.OnClickListener onEditLocationClick;

    private final View.OnClickListener onEditBioClick;

    private final View.OnClickListener onEditTagsClick;

    /**
     * Stored bits: 0x1 Instagram button text, 0x2 the MyProfile value, 0x4 Instagram enabled flag,
     * 0x8 has-email flag, 0x10 the profile holder field, 0x20 Facebook button text, 0x40 view
     * model replaced or notified, 0x80 full invalidation. Starting at -1 keeps hasPendingBindings
     * true until the constructor's invalidateAll runs.
     */
    private long dirtyFlags = -1;

    public ProfileSettingsBinding(DataBindingComponent bindingComponent, View root) {

        // mapBindings fills a 16-slot array, and the constructor casts each slot to the type it
        // expects.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includes, sViewsWithIds));
    }

    private ProfileSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // 7 is the number of local observable ids, 0 to 6, used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 7);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.emailRow = (LinearLayout) bindings[1];
        this.emailRow.setTag(null);
        this.instagramDivider = (View) bindings[10];
        this.instagramDivider.setTag(null);
        this.ageRow = (LinearLayout) bindings[11];
        this.ageRow.setTag(null);
        this.tagsRow = (LinearLayout) bindings[12];
        this.tagsRow.setTag(null);
        this.locationRow = (LinearLayout) bindings[13];
        this.locationRow.setTag(null);
        this.bioRow = (LinearLayout) bindings[14];
        this.bioRow.setTag(null);
        this.phoneRow = (LinearLayout) bindings[15];
        this.phoneRow.setTag(null);
        this.displayEmailText = (TextView) bindings[2];
        this.displayEmailText.setTag(null);
        this.photoRow = (LinearLayout) bindings[3];
        this.photoRow.setTag(null);
        this.photoDivider = (View) bindings[4];
        this.photoDivider.setTag(null);
        this.heightRow = (LinearLayout) bindings[5];
        this.heightRow.setTag(null);
        this.weightRow = (LinearLayout) bindings[6];
        this.weightRow.setTag(null);
        this.summaryText = (TextView) bindings[7];
        this.summaryText.setTag(null);
        this.nameRow = (LinearLayout) bindings[8];
        this.nameRow.setTag(null);
        this.instagramButtonText = (TextView) bindings[9];
        this.instagramButtonText.setTag(null);

        this.setRootTag(root);

        // Indices 1 to 10 must match the cases in onItemClick; for example, phoneRow's listener
        // has index 10, which calls toggleInstagram.
        this.onEditNameClick = new IndexedClickListener(this, 5);
        this.onEditAgeClick = new IndexedClickListener(this, 6);
        this.onEditHeightClick = new IndexedClickListener(this, 3);
        this.onEditWeightClick = new IndexedClickListener(this, 4);
        this.onEditEmailClick = new IndexedClickListener(this, 1);
        this.onEditPhotoClick = new IndexedClickListener(this, 2);
        this.onEditPhoneClick = new IndexedClickListener(this, 10);
        this.onEditLocationClick = new IndexedClickListener(this, 8);
        this.onEditBioClick = new IndexedClickListener(this, 9);
        this.onEditTagsClick = new IndexedClickListener(this, 7);

        // Sets only 0x80, so the first pass attaches the row listeners and fills every bound view.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // 128 is 0x80, which is in every mask in executeBindings and is the only bit that
            // leads to the setOnClickListener calls.
            dirtyFlags = 128;
        }
        this.requestRebind();
    }

    /**
     * Local id 6 is the view model itself; a fieldId 0 notification sets 0x40, which every mask
     * includes, so all derived values are read again from it.
     */
    private boolean onChangeViewModel(SettingsViewModel ViewModel, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDetailText(ObservableField<String> DetailText, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabled(ObservableBoolean Enabled, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNameText(ObservableField<String> NameText, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProfile(ObservableField<MyProfile> Profile, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProfileValue(MyProfile ProfileValue, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFlag(ObservableBoolean ViewModelFlag, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * localFieldId matches the ids given to updateRegistration: 0 Instagram button text, 1
     * MyProfile value, 2 enabled flag, 3 has-email flag, 4 profile holder, 5 Facebook button text,
     * 6 the view model. Unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {
            case 0:
                return onChangeNameText((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeProfileValue((MyProfile) object, fieldId);
            case 2:
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelFlag((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeProfile((ObservableField<MyProfile>) object, fieldId);
            case 5:
                return onChangeDetailText((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModel((SettingsViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {

        SettingsViewModel viewModel = this.viewModel;

        boolean viewModelJavaLangObjectNull = false;


        // With no view model the click is ignored, and an index outside 1 to 10 also does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // The index identifies the row: 1 emailRow, 2 photoRow, 3 heightRow, 4 weightRow, 5
            // nameRow, 6 ageRow, 7 tagsRow, 8 locationRow, 9 bioRow, 10 phoneRow. For example, a
            // tap on photoRow calls sendFeedbackEmail.
            switch (sourceId) {
                case 10: {
                    viewModel.toggleInstagram();
                    break;
                }
                case 8: {

                    viewModel.openTerms();

                    break;
                }
                case 9: {

                    viewModel.openPrivacyPolicy();

                    break;
                }
                case 7: {

                    viewModel.openFaq();

                    break;
                }
                case 6: {

                    viewModel.clearPhotoCache();

                    break;
                }
                case 5: {

                    viewModel.showFacebookLogin();

                    break;
                }
                case 4: {

                    viewModel.openPasswordSettings();

                    break;
                }
                case 3: {

                    viewModel.openAppSettings();

                    break;
                }
                case 2: {

                    viewModel.sendFeedbackEmail();

                    break;
                }
                case 1: {

                    viewModel.openEmailSettings();

                    break;
                }
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        boolean variableSet = true;
        // 30 is the only variable id this layout accepts; any other id returns false and leaves
        // the binding as it was.
        if (30 == variableId) {
            setViewModel((SettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SettingsViewModel ViewModel) {

        // Registering the model under local id 6 replaces the registration on the previous model,
        // so the old model's notifications stop marking this binding dirty.
        this.updateRegistration(6, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 64;
        }
        this.notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags;
        // The snapshot is taken and cleared under the lock, so changes during the pass set fresh
        // bits and schedule another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        SettingsViewModel viewModel = this.viewModel;
        String viewModelProfileValueDisplayEmail;
        String viewModelDetailTextValue;
        boolean viewModelViewModelFlagValue;
        boolean viewModelEnabledValue;
        String viewModelNameTextValue;


        // 0xff covers every stored bit; if none is set, each value keeps its null or false default
        // and no view is written.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each mask is the source's own bit plus 0x40 and 0x80, for example 0xc1 = 0x80 | 0x40
            // | 0x1, so a new view model or a full invalidation refreshes every group.
            if ((dirtyFlags & 0xc1L) != 0) {

                // The getter's result is re-registered on every pass, so listening follows
                // whatever field the current view model returns; a null model or field gives null
                // text.
                ObservableField<String> viewModelNameText = (viewModel != null) ? viewModel.getInstagramButtonText() : null;
                this.updateRegistration(0, viewModelNameText);

                viewModelNameTextValue = (viewModelNameText != null) ? viewModelNameText.get() : null;
            } else {
                viewModelNameTextValue = null;
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                ObservableBoolean viewModelEnabled = (viewModel != null) ? viewModel.getInstagramEnabled() : null;
                this.updateRegistration(2, viewModelEnabled);

                // A missing flag counts as false, which hides the views it controls.
                viewModelEnabledValue = (viewModelEnabled != null) ? viewModelEnabled.get() : false;
            } else {
                viewModelEnabledValue = false;
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                ObservableBoolean viewModelViewModelFlag = (viewModel != null) ? viewModel.getHasEmail() : null;
                this.updateRegistration(3, viewModelViewModelFlag);

                viewModelViewModelFlagValue = (viewModelViewModelFlag != null) ? viewModelViewModelFlag.get() : false;
            } else {
                viewModelViewModelFlagValue = false;
            }
            // The profile is watched at two levels: the holder field at local id 4 (bit 0x10) and
            // the MyProfile it holds at local id 1 (bit 0x2). A change to either refreshes the
            // email text.
            if ((dirtyFlags & 0xd2L) != 0) {

                ObservableField<MyProfile> viewModelProfile = (viewModel != null) ? viewModel.getProfileLiveData() : null;
                this.updateRegistration(4, viewModelProfile);

                // Registering the held MyProfile means a change inside the profile updates the
                // email even while the holder keeps the same object.
                MyProfile viewModelProfileValue = (viewModelProfile != null) ? viewModelProfile.get() : null;
                this.updateRegistration(1, viewModelProfileValue);

                viewModelProfileValueDisplayEmail = (viewModelProfileValue != null) ? viewModelProfileValue.getDisplayEmail() : null;
            } else {
                viewModelProfileValueDisplayEmail = null;
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                ObservableField<String> viewModelDetailText = (viewModel != null) ? viewModel.getFacebookButtonText() : null;
                this.updateRegistration(5, viewModelDetailText);

                viewModelDetailTextValue = (viewModelDetailText != null) ? viewModelDetailText.get() : null;
            } else {
                viewModelDetailTextValue = null;
            }
        } else {
            viewModelViewModelFlagValue = false;
            viewModelDetailTextValue = null;
            viewModelNameTextValue = null;
            viewModelEnabledValue = false;
            viewModelProfileValueDisplayEmail = null;
        }
        // click listeners are attached once, on the first full rebind
        if ((dirtyFlags & 0x80L) != 0) {

            this.emailRow.setOnClickListener(this.onEditEmailClick);
            this.ageRow.setOnClickListener(this.onEditAgeClick);
            this.tagsRow.setOnClickListener(this.onEditTagsClick);
            this.locationRow.setOnClickListener(this.onEditLocationClick);
            this.bioRow.setOnClickListener(this.onEditBioClick);
            this.phoneRow.setOnClickListener(this.onEditPhoneClick);
            this.photoRow.setOnClickListener(this.onEditPhotoClick);
            this.heightRow.setOnClickListener(this.onEditHeightClick);
            this.weightRow.setOnClickListener(this.onEditWeightClick);
            this.nameRow.setOnClickListener(this.onEditNameClick);
        }
        // instagramDivider and nameRow are visible only while the Instagram enabled flag is true.
        if ((dirtyFlags & 0xc4L) != 0) {

            BindingAdapters.setVisible(this.instagramDivider, viewModelEnabledValue);
            BindingAdapters.setVisible(this.nameRow, viewModelEnabledValue);
        }
        if ((dirtyFlags & 0xd2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.displayEmailText, viewModelProfileValueDisplayEmail);
        }
        // photoRow and photoDivider are shown only while the has-email flag is true.
        if ((dirtyFlags & 0xc8L) != 0) {

            BindingAdapters.setVisible(this.photoRow, viewModelViewModelFlagValue);
            BindingAdapters.setVisible(this.photoDivider, viewModelViewModelFlagValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryText, viewModelDetailTextValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.instagramButtonText, viewModelNameTextValue);
        }
    }
}
