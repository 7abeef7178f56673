/*
 * Binds a privacy settings screen. Four switches show premium flags of the current profile, a
 * fifth switch shows whether fingerprint lock is enabled, one row and the divider are shown or
 * hidden by an observable boolean, and every row and switch forwards taps to the fragment. Five
 * observed slots feed dirty bits 0x1 to 0x10, and bit 0x20 means a full rebind. executeBindings
 * re-reads each needed value and re-registers its slot before applying it, so a replaced profile
 * or boolean is followed. Taps arrive in onItemClick with ids 1 to 12, and several ids share an
 * action so a row and its switch do the same thing.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.entity.myprofile.MyProfile;
import com.selvevan.grizzly.viewmodel.PrivacySettingsFragment;

public class PrivacySettingsBinding extends SwitchItemBinding implements IndexedClickListener.IndexedClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds =
            null;
    /**
     * Bits: 0x1 for the profile, 0x2 for the profile holder field, 0x4 for the row-visibility
     * boolean, 0x8 for the fingerprint-enabled boolean, 0x10 for the fragment, and 0x20 for a full
     * rebind. The starting value -1 has all bits set.
     */
    private long dirtyFlags = -1;
    private final android.widget.ScrollView scrollView;
    private final android.widget.LinearLayout rowOne;
    private final android.widget.LinearLayout rowTwo;
    private final androidx.appcompat.widget.SwitchCompat switchOne;
    private final android.view.View divider;
    private final android.widget.LinearLayout rowThree;
    private final android.widget.LinearLayout rowFour;
    private final androidx.appcompat.widget.SwitchCompat switchTwo;
    private final android.widget.LinearLayout rowFive;
    private final android.widget.LinearLayout rowSix;
    private final androidx.appcompat.widget.SwitchCompat switchThree;
    private final android.widget.LinearLayout rowSeven;
    private final androidx.appcompat.widget.SwitchCompat switchFour;
    private final android.view.View.OnClickListener listenerFive;
    private final android.view.View.OnClickListener listenerThree;
    private final android.view.View.OnClickListener listenerOne;
    private final android.view.View.OnClickListener listenerEleven;
    private final android.view.View.OnClickListener listenerSeven;
    private final android.view.View.OnClickListener listenerEight;
    private final android.view.View.OnClickListener listenerSix;
    private final android.view.View.OnClickListener listenerFour;
    private final android.view.View.OnClickListener listenerTwelve;
    private final android.view.View.OnClickListener listenerTwo;
    private final android.view.View.OnClickListener listenerTen;
    private final android.view.View.OnClickListener listenerNine;

    public PrivacySettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings finds 14 views at indices 0 to 13. Index 5 goes to the base class as
        // switchView, and the rest become the fields below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private PrivacySettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 5 matches the five slots that onFieldChange dispatches on.
        super(bindingComponent, root, 5
                , (androidx.appcompat.widget.SwitchCompat) bindings[5]);
        this.switchView.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.rowOne = (android.widget.LinearLayout) bindings[1];
        this.rowOne.setTag(null);
        this.rowTwo = (android.widget.LinearLayout) bindings[10];
        this.rowTwo.setTag(null);
        this.switchOne = (androidx.appcompat.widget.SwitchCompat) bindings[11];
        this.switchOne.setTag(null);
        this.divider = (android.view.View) bindings[12];
        this.divider.setTag(null);
        this.rowThree = (android.widget.LinearLayout) bindings[13];
        this.rowThree.setTag(null);
        this.rowFour = (android.widget.LinearLayout) bindings[2];
        this.rowFour.setTag(null);
        this.switchTwo = (androidx.appcompat.widget.SwitchCompat) bindings[3];
        this.switchTwo.setTag(null);
        this.rowFive = (android.widget.LinearLayout) bindings[4];
        this.rowFive.setTag(null);
        this.rowSix = (android.widget.LinearLayout) bindings[6];
        this.rowSix.setTag(null);
        this.switchThree = (androidx.appcompat.widget.SwitchCompat) bindings[7];
        this.switchThree.setTag(null);
        this.rowSeven = (android.widget.LinearLayout) bindings[8];
        this.rowSeven.setTag(null);
        this.switchFour = (androidx.appcompat.widget.SwitchCompat) bindings[9];
        this.switchFour.setTag(null);
        setRootTag(root);
        // listeners
        this.listenerFive = new IndexedClickListener(this, 5);
        this.listenerThree = new IndexedClickListener(this, 3);
        this.listenerOne = new IndexedClickListener(this, 1);
        this.listenerEleven = new IndexedClickListener(this, 11);
        this.listenerSeven = new IndexedClickListener(this, 7);
        this.listenerEight = new IndexedClickListener(this, 8);
        this.listenerSix = new IndexedClickListener(this, 6);
        this.listenerFour = new IndexedClickListener(this, 4);
        this.listenerTwelve = new IndexedClickListener(this, 12);
        this.listenerTwo = new IndexedClickListener(this, 2);
        this.listenerTen = new IndexedClickListener(this, 10);
        this.listenerNine = new IndexedClickListener(this, 9);
        invalidateAll();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 3 are filled by updateRegistration in executeBindings and slot 4 by
        // setViewModel. The cast for each slot must match the object registered there.
        switch (localFieldId) {
            case 0: {
                return onProfileChanged(((MyProfile) object), fieldId);
            }
            case 1: {
                return onProfileListChanged(((ObservableField<MyProfile>) object), fieldId);
            }
            case 2: {
                return onRowVisibilityChanged(((ObservableBoolean) object), fieldId);
            }
            case 3: {
                return onSwitchVisibilityChanged(((ObservableBoolean) object), fieldId);
            }
            case 4: {
                return onViewModelChanged(((PrivacySettingsFragment) object), fieldId);
            }
        }
        return false;
    }

    private boolean onViewModelChanged(PrivacySettingsFragment object, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets 0x10. Any other field id of the fragment returns false and
            // triggers no rebind.
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    private boolean onProfileChanged(MyProfile ProfileObj, int fieldId) {
        switch (fieldId) {
            // A notification with field id 0 from the registered profile sets 0x1, so the four
            // premium switches are re-read on the next pass.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onProfileListChanged(ObservableField<MyProfile> profileList, int fieldId) {
        switch (fieldId) {
            // A change of the holder's value sets 0x2, which makes executeBindings read the new
            // profile and move slot 0 to it.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSwitchVisibilityChanged(ObservableBoolean switchVisibility, int fieldId) {
        switch (fieldId) {
            // Sets 0x8, which only re-reads the fingerprint-enabled value and updates switchOne.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onRowVisibilityChanged(ObservableBoolean rowVisibility, int fieldId) {
        switch (fieldId) {
            // Sets 0x4, which only re-reads the row-visibility value and shows or hides rowTwo and
            // the divider.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are copied and cleared under the lock, so notifications that arrive during
            // this pass set fresh bits for the next one.
            this.dirtyFlags = 0;
        }
        boolean hideSeenPremium = false;
        boolean rowVisibilityGet = false;
        boolean fingerprintEnabledGet = false;
        boolean invisibleModePremium = false;
        boolean hideMyDistancePremium = false;
        boolean hideMyAgePremium = false;
        ObservableBoolean fingerprintEnabled = null;
        MyProfile profile = null;
        ObservableBoolean rowVisibility = null;
        ObservableField<MyProfile> privacySettingsFragmentProfile = null;

        // read privacySettingsFragment
        PrivacySettingsFragment privacySettingsFragment = viewModel;

        // Mask 0x3f covers all six bits, so any pending change enters the read section.
        if ((dirtyFlags & 0x3fL) != 0) {

            // Mask 0x33 combines full rebind, fragment, holder and profile. For example, a
            // fingerprint change alone gives 0x8 & 0x33 == 0, so the premium switches are not
            // touched.
            if ((dirtyFlags & 0x33L) != 0) {
                // read privacySettingsFragment.profile
                privacySettingsFragmentProfile = (privacySettingsFragment != null) ? privacySettingsFragment.getProfile() : null;
                // The current holder is registered in slot 1, replacing any earlier one, so a
                // later set() on it sets 0x2.
                updateRegistration(1, privacySettingsFragmentProfile);

                // read privacySettingsFragment.profile.get()
                profile = (privacySettingsFragmentProfile != null) ? privacySettingsFragmentProfile.get() : null;
                // The profile read from the holder is registered in slot 0. When it is null, all
                // four premium booleans stay false and their switches are unchecked.
                updateRegistration(0, profile);

                if (profile != null) {
                    hideMyDistancePremium = profile.isHideMyDistancePremium();
                    hideSeenPremium = profile.isHideSeenPremium();
                    invisibleModePremium = profile.isInvisibleModePremium();
                    hideMyAgePremium = profile.isHideMyAgePremium();
                }
            }

            // Mask 0x34 combines full rebind, fragment and row visibility. The object registered
            // in slot 2 is the fragment's fingerprintAvailable boolean.
            if ((dirtyFlags & 0x34L) != 0) {
                // read privacySettingsFragment.rowVisibility
                rowVisibility = (privacySettingsFragment != null) ? privacySettingsFragment.fingerprintAvailable : null;
                updateRegistration(2, rowVisibility);

                // read privacySettingsFragment.rowVisibility.get()
                rowVisibilityGet = (rowVisibility != null) ? rowVisibility.get() : false;
            }

            // Mask 0x38 combines full rebind, fragment and fingerprint-enabled. The boolean is
            // registered in slot 3 so its changes set 0x8.
            if ((dirtyFlags & 0x38L) != 0) {
                // read privacySettingsFragment.fingerprintEnabled
                fingerprintEnabled = (privacySettingsFragment != null) ? privacySettingsFragment.fingerprintEnabled : null;
                updateRegistration(3, fingerprintEnabled);

                // read privacySettingsFragment.fingerprintEnabled.get()
                fingerprintEnabledGet = (fingerprintEnabled != null) ? fingerprintEnabled.get() : false;
            }
        }
        // Listeners are attached only on a full rebind. They read the fragment when the tap
        // happens, so a new fragment does not require re-attaching them.
        if ((dirtyFlags & 0x20L) != 0) {
            // Rows and switches pair up by id: 4/5 hide age, 2/3 invisible mode, 6/7 hide
            // distance, 8/9 hide seen, and 10/11 fingerprint lock. Id 1 opens notification
            // settings and id 12 shows delete reasons.
            this.switchView.setOnClickListener(this.listenerFive);
            this.rowOne.setOnClickListener(this.listenerOne);
            this.rowTwo.setOnClickListener(this.listenerTen);
            this.switchOne.setOnClickListener(this.listenerEleven);
            this.rowThree.setOnClickListener(this.listenerTwelve);
            this.rowFour.setOnClickListener(this.listenerTwo);
            this.switchTwo.setOnClickListener(this.listenerThree);
            this.rowFive.setOnClickListener(this.listenerFour);
            this.rowSix.setOnClickListener(this.listenerSix);
            this.switchThree.setOnClickListener(this.listenerSeven);
            this.rowSeven.setOnClickListener(this.listenerEight);
            this.switchFour.setOnClickListener(this.listenerNine);
        }
        if ((dirtyFlags & 0x33L) != 0) {
            // switchView shows the age flag, switchTwo invisible mode, switchThree distance and
            // switchFour seen. These mirror the toggle actions wired to the same switches.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchView, hideMyAgePremium);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchTwo, invisibleModePremium);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchThree, hideMyDistancePremium);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchFour, hideSeenPremium);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // rowTwo and the divider always share one visibility value, so they appear and
            // disappear together.
            com.selvevan.grizzly.binding2.BindingAdapters.setVisible(this.rowTwo, rowVisibilityGet);
            com.selvevan.grizzly.binding2.BindingAdapters.setVisible(this.divider, rowVisibilityGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // switchOne shows whether fingerprint lock is enabled, matching the toggle that its id
            // 11 triggers.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchOne, fingerprintEnabledGet);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // Every case reads the fragment into a local and skips the call when it is null, so taps
        // that come before setViewModel are ignored.
        switch (sourceId) {
            // Id 11 comes from switchOne and id 10 from rowTwo, so the switch and its row both
            // toggle the fingerprint lock.
            case 11: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.selvevan.grizzly.viewmodel.PrivacySettingsFragment viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleFingerprintLock();
                }
                break;
            }
            // Id 7 comes from switchThree and id 6 from rowSix, so both toggle hiding the
            // distance.
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.selvevan.grizzly.viewmodel.PrivacySettingsFragment viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleHideDistance();
                }
                break;
            }
            // Id 3 comes from switchTwo and id 2 from rowFour, so both toggle invisible mode.
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.selvevan.grizzly.viewmodel.PrivacySettingsFragment viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleInvisibleMode();
                }
                break;
            }
            // Id 4 comes from rowFive and id 5 from switchView, so both toggle hiding the age.
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.selvevan.grizzly.viewmodel.PrivacySettingsFragment viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleHideAge();
                }
                break;
            }
            // Id 12 comes from rowThree and is the only id that shows the delete reasons.
            case 12: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.selvevan.grizzly.viewmodel.PrivacySettingsFragment viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showDeleteReasons();
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.selvevan.grizzly.viewmodel.PrivacySettingsFragment viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleFingerprintLock();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.selvevan.grizzly.viewmodel.PrivacySettingsFragment viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleHideAge();
                }
                break;
            }
            // Id 8 comes from rowSeven and id 9 from switchFour, so both toggle hiding when the
            // user was seen.
            case 8: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.selvevan.grizzly.viewmodel.PrivacySettingsFragment viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleHideSeen();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.selvevan.grizzly.viewmodel.PrivacySettingsFragment viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleInvisibleMode();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.selvevan.grizzly.viewmodel.PrivacySettingsFragment viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleHideSeen();
                }
                break;
            }
            // Id 1 comes from rowOne and is the only id that opens the notification settings.
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.selvevan.grizzly.viewmodel.PrivacySettingsFragment viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showNotificationSettings();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.selvevan.grizzly.viewmodel.PrivacySettingsFragment viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleHideDistance();
                }
                break;
            }
        }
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
            // Only 0x20 is set, but that bit is part of every mask in executeBindings, so a full
            // rebind reads and applies everything.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 30 is accepted, and it is cast to the fragment; other ids return false.
        if (30 == variableId) {
            setViewModel((PrivacySettingsFragment) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(PrivacySettingsFragment viewModel) {
        // The fragment is registered in slot 4 before it is stored, so its field-id-0
        // notifications set 0x10. That bit is part of every read mask, so all values are re-read.
        updateRegistration(4, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

}
