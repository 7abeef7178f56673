/*
 * Binds a change-password screen and its included toolbar to a PasswordViewModel. The three
 * password fields mirror the view model's passwordForm in both directions, the save button's
 * enabled state follows formValid, and reset and save clicks go to the view model. Each listener
 * is an indexed callback created once in the constructor. Its integer id routes the event into
 * onItemClick, onStringChanged or onFocusChanged, which read the current mViewModel at event time
 * and do nothing when it is null. Observable changes and setViewModel set bits in mDirtyFlags, and
 * executeBindings uses bit masks to refresh only the views that depend on those bits.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.textfield.TextInputEditText;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.request.PasswordSEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.callbacks.IndexedEditTextListener;
import com.selvevan.grizzly.callbacks.IndexedStringListener;
import com.selvevan.grizzly.listener.FocusChangeHandler;
import com.selvevan.grizzly.listener.FocusHandler;
import com.selvevan.grizzly.viewmodel.PasswordViewModel;

public class ChangePasswordBinding extends ToolbarBindingBase implements IndexedClickListener.IndexedClickCallback, IndexedEditTextListener.IndexedEditTextListenerCallback, IndexedStringListener.IndexedStringCallback {

    /**
     * Describes the one included layout: toolbar_normal is included under the view in binding slot
     * 0 (the root), and its binding lands in slot 6, which the private constructor casts to
     * ToolbarBinding4.
     */
    private static final IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"toolbar_normal"}, new int[]{6}, new int[]{
                com.selvevan.grizzly.R.layout.toolbar_normal});
        // Null because no view here is located by resource id; every slot is filled from binding
        // tags or from the include.
        sViewsWithIds = null;
    }

    /**
     * Two-way half for the old password: when the text in oldPasswordEdit changes, it is copied
     * into viewModel.passwordForm. If mViewModel or its passwordForm is null, the typed text goes
     * nowhere and exists only in the view.
     */
    private InverseBindingListener oldPasswordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: viewModel.passwordForm.oldPassword
            String passwordFormOldPassword = TextViewBindingAdapter.getTextString(oldPasswordEdit);
            // viewModel.passwordForm != null
            boolean viewModelPasswordFormJavaLangObjectNull = false;
            // viewModel.passwordForm
            PasswordSEntity viewModelPasswordForm = null;
            // viewModel
            PasswordViewModel viewModel = mViewModel;

            viewModelPasswordFormJavaLangObjectNull = (viewModel) != (null);
            if (viewModelPasswordFormJavaLangObjectNull) {

                viewModelPasswordForm = viewModel.passwordForm;

                viewModelPasswordFormJavaLangObjectNull = (viewModelPasswordForm) != (null);
                if (viewModelPasswordFormJavaLangObjectNull) {

                    viewModelPasswordForm.setOldPassword(passwordFormOldPassword);
                }
            }
        }
    };
    /**
     * Same pattern as oldPasswordWatcher, for newPasswordEdit and setNewPassword, with the same
     * silent skip when the view model or form is null.
     */
    private InverseBindingListener newPasswordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: viewModel.passwordForm.newPassword
            String passwordFormNewPassword = TextViewBindingAdapter.getTextString(newPasswordEdit);
            // viewModel.passwordForm != null
            boolean viewModelPasswordFormJavaLangObjectNull = false;
            // viewModel.passwordForm
            PasswordSEntity viewModelPasswordForm = null;
            // viewModel
            PasswordViewModel viewModel = mViewModel;

            viewModelPasswordFormJavaLangObjectNull = (viewModel) != (null);
            if (viewModelPasswordFormJavaLangObjectNull) {

                viewModelPasswordForm = viewModel.passwordForm;

                viewModelPasswordFormJavaLangObjectNull = (viewModelPasswordForm) != (null);
                if (viewModelPasswordFormJavaLangObjectNull) {

                    viewModelPasswordForm.setNewPassword(passwordFormNewPassword);
                }
            }
        }
    };
    /**
     * Same pattern again, for verifyPasswordEdit and setVerifyPassword.
     */
    private InverseBindingListener verifyPasswordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: viewModel.passwordForm.verifyPassword
            String passwordFormVerifyPassword = TextViewBindingAdapter.getTextString(verifyPasswordEdit);
            // viewModel.passwordForm != null
            boolean viewModelPasswordFormJavaLangObjectNull = false;
            // viewModel.passwordForm
            PasswordSEntity viewModelPasswordForm = null;
            // viewModel
            PasswordViewModel viewModel = mViewModel;

            viewModelPasswordFormJavaLangObjectNull = (viewModel) != (null);
            if (viewModelPasswordFormJavaLangObjectNull) {

                viewModelPasswordForm = viewModel.passwordForm;

                viewModelPasswordFormJavaLangObjectNull = (viewModelPasswordForm) != (null);
                if (viewModelPasswordFormJavaLangObjectNull) {

                    viewModelPasswordForm.setVerifyPassword(passwordFormVerifyPassword);
                }
            }
        }
    };

    // dirtyFlag
    private long mDirtyFlags = 0xffffffffffffffffL;

    private final LinearLayout rootLayout;
    private final TextInputEditText oldPasswordEdit;
    private final TextInputEditText newPasswordEdit;
    private final TextInputEditText verifyPasswordEdit;
    private final TextView resetButton;
    private final TextView saveButton;

    /**
     * Each listener below is built once with a fixed id, and that id alone picks the callback
     * branch: 5 reset, 6 save, 3 verify focus, and 1, 2 and 4 the text handlers of the old, new
     * and verify fields.
     */
    private final View.OnClickListener resetClickListener;
    private final View.OnClickListener saveClickListener;
    private final FocusChangeHandler verifyFocusHandler;
    private final FocusHandler verifyTextHandler;
    private final FocusHandler oldPasswordTextHandler;
    private final FocusHandler newPasswordTextHandler;

    /**
     * mapBindings walks the inflated root and fills a 7-slot array: 0 root layout, 1 to 3 the old,
     * new and verify fields, 4 reset, 5 save, and 6 the toolbar binding. The private constructor
     * then unpacks it.
     */
    public ChangePasswordBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Routes clicks by listener id: 6 comes from saveClickListener and calls updatePassword, and 5
     * comes from resetClickListener and calls confirmReset. Any other id is ignored.
     */
    @Override
    public final void onItemClick(int id, View view) {

        switch(id) {
            case 6: {
                // viewModel
                PasswordViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.updatePassword();
                }
                break;
            }
            case 5: {
                // viewModel
                PasswordViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.confirmReset();
                }
                break;
            }
        }
    }

    /**
     * Passes the owner on to the included toolbar binding as well, so the toolbar observes its
     * data under the same lifecycle as this screen.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    private ChangePasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable ids this binding uses: 0 toolbar, 1
        // passwordForm, 2 formValid and 3 viewModel, matching the cases in onFieldChange.
        super(bindingComponent, root, 4
            , (ToolbarBinding4) bindings[6]
        );
        // Marks the toolbar as a nested binding of this one; its changes arrive as local field 0,
        // and its own bindings are run at the end of executeBindings.
        setContainedBinding(this.toolbar);
        this.rootLayout = (LinearLayout) bindings[0];
        // Each bound view's tag is cleared once the view is captured, because the tag only served
        // to locate it during mapBindings; setRootTag then ties the root view to this binding.
        this.rootLayout.setTag(null);
        this.oldPasswordEdit = (TextInputEditText) bindings[1];
        this.oldPasswordEdit.setTag(null);
        this.newPasswordEdit = (TextInputEditText) bindings[2];
        this.newPasswordEdit.setTag(null);
        this.verifyPasswordEdit = (TextInputEditText) bindings[3];
        this.verifyPasswordEdit.setTag(null);
        this.resetButton = (TextView) bindings[4];
        this.resetButton.setTag(null);
        this.saveButton = (TextView) bindings[5];
        this.saveButton.setTag(null);
        setRootTag(root);
        // listeners
        resetClickListener = new IndexedClickListener(this, 5);
        saveClickListener = new IndexedClickListener(this, 6);
        verifyFocusHandler = new IndexedEditTextListener(this, 3);
        verifyTextHandler = new IndexedStringListener(this, 4);
        oldPasswordTextHandler = new IndexedStringListener(this, 1);
        newPasswordTextHandler = new IndexedStringListener(this, 2);
        // initialize
        invalidateAll();
    }

    /**
     * Maps the local id of a changed observable to its handler. Each handler sets a dirty bit and
     * returns true, which makes the base class request a rebind; an unknown id returns false and
     * schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int mLocalFieldId, Object mObj, int mFieldId) {
        switch (mLocalFieldId) {
        case 0 :
            return onChangeToolbar((ToolbarBinding4) mObj, mFieldId);
        case 1 :
            return onChangeEntity((PasswordSEntity) mObj, mFieldId);
        case 2 :
            return onChangeLoading((ObservableBoolean) mObj, mFieldId);
        case 3 :
            return onChangeViewModel((PasswordViewModel) mObj, mFieldId);
        }
        return false;
    }

    /**
     * Ids 1, 2 and 4 come from the text handlers of the old, new and verify fields, and each only
     * calls validateForm. The save button reacts through formValid, not from here. Any other id is
     * ignored.
     */
    @Override
    public final void onStringChanged(int id, String s) {

        switch(id) {
            case 2: {
                // viewModel
                PasswordViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.validateForm();
                }
                break;
            }
            case 4: {
                // viewModel
                PasswordViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.validateForm();
                }
                break;
            }
            case 1: {
                // viewModel
                PasswordViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.validateForm();
                }
                break;
            }
        }
    }

    /**
     * Only variable id 30 is accepted, and it is cast to PasswordViewModel; any other id returns
     * false so the caller knows nothing was set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (30 == variableId) {
            setViewModel((PasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    /**
     * Registers the new view model as local field 3, stores it, sets bit 0x8 and requests a
     * rebind. Bit 0x8 is in every read mask of executeBindings, so a new view model refreshes all
     * three fields and the save button.
     */
    public void setViewModel(PasswordViewModel ViewModel) {
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * Dirty bits: 0x1 toolbar, 0x2 passwordForm as a whole, 0x4 formValid, 0x8 viewModel, 0x10
     * oldPassword (entity field 17), 0x20 newPassword (field 15), 0x40 verifyPassword (field 28),
     * 0x80 full refresh. The flags are copied and cleared under the lock first, so a change that
     * arrives during the pass sets fresh bits for the next one instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // read viewModel
        PasswordViewModel viewModel = mViewModel;
        // read viewModel.formValid
        ObservableBoolean viewModelFormValid = null;
        // read viewModel.passwordForm.oldPassword
        String viewModelPasswordFormOldPassword = null;
        // read viewModel.passwordForm.newPassword
        String viewModelPasswordFormNewPassword = null;
        // read viewModel.passwordForm
        PasswordSEntity viewModelPasswordForm = null;
        // read viewModel.passwordForm.verifyPassword
        String viewModelPasswordFormVerifyPassword = null;
        // read viewModel.formValid.get()
        boolean viewModelFormValidGet = false;

        // Mask 0xfa covers every bit that can change a password text. Whenever any of them is set,
        // the form is read again and its observation is re-registered as local field 1. With a
        // null view model the form stays null, its registration is dropped, and all three texts
        // receive null.
        if ((dirtyFlags & 0xfaL) != 0) {

                if (viewModel != null) {
                    // read viewModel.passwordForm
                    viewModelPasswordForm = viewModel.passwordForm;
                }
                updateRegistration(1, viewModelPasswordForm);

                // Example: if the entity reports field 17 (bit 0x10), then 0x10 & 0xca and 0x10 &
                // 0xaa are both 0. Only the 0x9a branch reads oldPassword, and only
                // oldPasswordEdit is written back.
                if ((dirtyFlags & 0xcaL) != 0) {

                        if (viewModelPasswordForm != null) {
                            // read viewModel.passwordForm.verifyPassword
                            viewModelPasswordFormVerifyPassword = viewModelPasswordForm.getVerifyPassword();
                        }
                }
                if ((dirtyFlags & 0x9aL) != 0) {

                        if (viewModelPasswordForm != null) {
                            // read viewModel.passwordForm.oldPassword
                            viewModelPasswordFormOldPassword = viewModelPasswordForm.getOldPassword();
                        }
                }
                if ((dirtyFlags & 0xaaL) != 0) {

                        if (viewModelPasswordForm != null) {
                            // read viewModel.passwordForm.newPassword
                            viewModelPasswordFormNewPassword = viewModelPasswordForm.getNewPassword();
                        }
                }
        }
        // Mask 0x8c: formValid is re-read and re-registered as local field 2 when the view model
        // changes, when formValid fires (0x4), or on a full refresh. A missing view model or
        // formValid leaves the value false, which is what setEnabled then receives.
        if ((dirtyFlags & 0x8cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.formValid
                    viewModelFormValid = viewModel.formValid;
                }
                updateRegistration(2, viewModelFormValid);

                if (viewModelFormValid != null) {
                    // read viewModel.formValid.get()
                    viewModelFormValidGet = viewModelFormValid.get();
                }
        }
        if ((dirtyFlags & 0x9aL) != 0) {

            TextViewBindingAdapter.setText(this.oldPasswordEdit, viewModelPasswordFormOldPassword);
        }
        // Only a full refresh (0x80) attaches the handlers and text watchers. Later partial passes
        // skip this block and leave the already attached listeners in place.
        if ((dirtyFlags & 0x80L) != 0) {

            BindingAdapters.setFocusHandler(this.oldPasswordEdit, oldPasswordTextHandler);
            TextViewBindingAdapter.setTextWatcher(this.oldPasswordEdit, null, null, null, oldPasswordWatcher);
            BindingAdapters.setFocusHandler(this.newPasswordEdit, newPasswordTextHandler);
            TextViewBindingAdapter.setTextWatcher(this.newPasswordEdit, null, null, null, newPasswordWatcher);
            // The verify field gets both a focus-change handler (id 3, routed to onFocusChanged)
            // and a text handler (id 4, routed to onStringChanged).
            BindingAdapters.setFocusChangeHandler(this.verifyPasswordEdit, verifyFocusHandler);
            BindingAdapters.setFocusHandler(this.verifyPasswordEdit, verifyTextHandler);
            TextViewBindingAdapter.setTextWatcher(this.verifyPasswordEdit, null, null, null, verifyPasswordWatcher);
            this.resetButton.setOnClickListener(resetClickListener);
            this.saveButton.setOnClickListener(saveClickListener);
        }
        if ((dirtyFlags & 0xaaL) != 0) {

            TextViewBindingAdapter.setText(this.newPasswordEdit, viewModelPasswordFormNewPassword);
        }
        if ((dirtyFlags & 0xcaL) != 0) {

            TextViewBindingAdapter.setText(this.verifyPasswordEdit, viewModelPasswordFormVerifyPassword);
        }
        if ((dirtyFlags & 0x8cL) != 0) {

            // formValid drives the enabled state of saveButton, the view whose listener carries
            // id 6.
            BindingAdapters.setEnabled(this.saveButton, viewModelFormValidGet);
        }
        // The included toolbar binding runs its own pending bindings on every pass, whatever bits
        // are set here; bit 0x1 is not tested by any mask above.
        ViewDataBinding.executeBindingsOn(toolbar);
    }

    /**
     * Ignores both the id and the EditText. Within this class only verifyFocusHandler is an
     * IndexedEditTextListener, and every event it reports calls updatePassword, the same call the
     * save button makes.
     */
    @Override
    public final void onFocusChanged(int id, EditText editText) {
        // viewModel
        PasswordViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.updatePassword();
        }
    }

    /**
     * Pending if any bit is set here or if the toolbar has pending work. After construction,
     * invalidateAll has left 0x80 set, so this stays true until the first executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Overwrites the flags with 0x80 instead of ORing, and every mask in executeBindings includes
     * 0x80, so the next pass rebuilds everything; the toolbar is invalidated too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L;
        }
        this.toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Only field id 0, the toolbar changing as a whole, counts; any other id returns false and
     * sets nothing.
     */
    private boolean onChangeToolbar(ToolbarBinding4 Toolbar, int fieldId) {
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
    /**
     * Field 0 means the whole form changed (bit 0x2, re-reading all three texts). Fields 17, 15
     * and 28 each mark one text, so a single-field notification refreshes only that field. Other
     * ids return false.
     */
    private boolean onChangeEntity(PasswordSEntity Entity, int fieldId) {
        if (0 == fieldId) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (17 == fieldId) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (15 == fieldId) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (28 == fieldId) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Receives formValid, registered as local field 2. A change sets 0x4, which only mask 0x8c
     * tests, so only the save button's enabled state is refreshed.
     */
    private boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        if (0 == fieldId) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object notification from the view model sets 0x8, the same bit setViewModel sets, so
     * every bound value is refreshed.
     */
    private boolean onChangeViewModel(PasswordViewModel ViewModel, int fieldId) {
        if (0 == fieldId) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
}
