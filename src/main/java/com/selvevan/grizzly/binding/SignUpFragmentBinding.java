/*
 * Binds a sign-up layout (an included toolbar, a ViewFlipper, email, first-name, password and
 * birthday inputs, and a continue text) to a SignUpViewModel. Data flows both ways:
 * executeBindings copies the SignUpBEntity's fields into the inputs, and three inverse listeners
 * write typed text back into that entity. Indexed listener objects carry a source id back into
 * this class, which dispatches focus, key and click events to view model methods. Five observable
 * slots, each with its own dirty bit, are used: toolbar 0x1, email-step boolean 0x2, entity 0x4
 * (plus 0x20 for its fieldId 2), input-valid boolean 0x8 and view model 0x10, while 0x40 marks
 * full invalidation. The toolbar is a nested binding, so lifecycle, invalidation, pending checks
 * and execution are all forwarded to it.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.textfield.TextInputEditText;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.callbacks.IndexedEditTextListener;
import com.selvevan.grizzly.callbacks.IndexedEditTextWatcher;
import com.selvevan.grizzly.callbacks.IndexedStringListener;
import com.selvevan.grizzly.entity.binding.SignUpBEntity;
import com.selvevan.grizzly.listener.FocusChangeHandler;
import com.selvevan.grizzly.listener.FocusHandler;
import com.selvevan.grizzly.listener.KeyWatcher;
import com.selvevan.grizzly.viewmodel.SignUpViewModel;

public class SignUpFragmentBinding
        extends SignUpBindingBase
        implements IndexedStringListener.IndexedStringCallback, IndexedEditTextListener.IndexedEditTextListenerCallback, IndexedClickListener.IndexedClickCallback, IndexedEditTextWatcher.IndexedEditTextWatcherCallback {

    /**
     * 8 is the number of view slots: root 0, flipper 1, email 2, first name 3, password 4,
     * birthday 5, continue text 6 and the toolbar include 7.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include sits inside the view in slot 0 (the root). Its layout toolbar_normal becomes
        // a nested binding stored at slot 7.
        sIncludes.setIncludes(0, new String[]{"toolbar_normal"}, new int[]{7}, new int[]{R.layout.toolbar_normal});
        // No view is mapped by id alone; every slot comes from binding markers or the include.
        sViewsWithIds = null;
    }

    // views
    private final LinearLayout root;
    @NonNull
    private final TextInputEditText emailInput;
    @NonNull
    private final TextInputEditText firstNameInput;
    @NonNull
    private final TextInputEditText passwordInput;
    @NonNull
    private final TextInputEditText birthdayInput;

    private final TextView continueText;
    // listeners
    @Nullable
    private final FocusHandler firstNameFocusHandler;
    @Nullable
    private final FocusChangeHandler emailFocusChangeHandler;
    @Nullable
    private final OnClickListener continueClickListener;
    @Nullable
    private final FocusHandler passwordFocusHandler;
    @Nullable
    private final FocusHandler emailFocusHandler;
    @Nullable
    private final OnClickListener birthdayClickListener;
    @Nullable
    private final KeyWatcher passwordKeyWatcher;
    // inverse binding
    private InverseBindingListener emailTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getSignUp().getEmail()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(emailInput);
            // localize variables for thread safety
            // viewModel
            SignUpViewModel viewModel = SignUpFragmentBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getSignUp()
            SignUpBEntity viewModelStringForm = null;
            // viewModel.getSignUp() != null
            boolean viewModelStringFormJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelStringForm = viewModel.getSignUp();

                viewModelStringFormJavaLangObjectNull = (viewModelStringForm) != (null);
                if (viewModelStringFormJavaLangObjectNull) {

                    viewModelStringForm.setEmail(callbackArg_0);
                }
            }
        }
    };
    /**
     * This works like the email listener, but writes the first-name input's text through
     * setFirstName.
     */
    private InverseBindingListener firstNameTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getSignUp().getFirstName()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(firstNameInput);
            // localize variables for thread safety
            // viewModel
            SignUpViewModel viewModel = SignUpFragmentBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getSignUp()
            SignUpBEntity viewModelStringForm = null;
            // viewModel.getSignUp() != null
            boolean viewModelStringFormJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelStringForm = viewModel.getSignUp();

                viewModelStringFormJavaLangObjectNull = (viewModelStringForm) != (null);
                if (viewModelStringFormJavaLangObjectNull) {

                    viewModelStringForm.setFirstName(callbackArg_0);
                }
            }
        }
    };
    /**
     * This works like the email listener, but writes the password input's text through
     * setPassword.
     */
    private InverseBindingListener passwordTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getSignUp().getPassword()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordInput);
            // localize variables for thread safety
            // viewModel
            SignUpViewModel viewModel = SignUpFragmentBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getSignUp()
            SignUpBEntity viewModelStringForm = null;
            // viewModel.getSignUp() != null
            boolean viewModelStringFormJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelStringForm = viewModel.getSignUp();

                viewModelStringFormJavaLangObjectNull = (viewModelStringForm) != (null);
                if (viewModelStringFormJavaLangObjectNull) {

                    viewModelStringForm.setPassword(callbackArg_0);
                }
            }
        }
    };
    // property fields
    // previous value of viewModel.getEmailStep().get(), handed to the flipper adapter
    private boolean signUpMode;
    // dirty flag
    private long dirtyFlags = -1;

    public SignUpFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // 8 matches the slot count given to sIncludes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Bit 0x1 is not part of any mask in executeBindings. It only keeps hasPendingBindings true
     * until the next pass, and that pass runs the toolbar's bindings anyway.
     */
    private boolean onChangeToolbar(ToolbarBinding4 Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x10 falls under every read mask (0x52, 0x74, 0x58), so a model-level change re-reads
     * the email step, the entity and input validity.
     */
    private boolean onChangeViewModel(SignUpViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8 only falls under 0x58, so a change refreshes just the continue text's enabled state.
     */
    private boolean onChangeSubmitObservable(ObservableBoolean submitObservable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2 only falls under 0x52, so a change refreshes the continue label and the flipper.
     */
    private boolean onChangeFormObservable(ObservableBoolean formObservable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * fieldId 0 sets 0x4, which refreshes all four text fields. fieldId 2 sets 0x20, which is in
     * 0x74 but not 0x54: 0x20 & 0x54 = 0, so only the birthday field is reloaded.
     */
    private boolean onChangeEntity(SignUpBEntity StringForm, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            case 2: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: toolbar 0, email step 1, entity 2,
        // input valid 3, model 4. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarBinding4) object, fieldId);
            case 1 :
                return onChangeFormObservable((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeEntity((SignUpBEntity) object, fieldId);
            case 3 :
                return onChangeSubmitObservable((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModel((SignUpViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onItemClick(int _sourceId, View callbackArg_0) {
        // Source id 6 comes from the birthday input's click listener and calls pickBirthday. Id 7
        // comes from the continue text and calls onNextClicked. Nothing happens without a model.
        switch(_sourceId) {
            case 6: {
                // localize variables for thread safety
                // viewModel
                SignUpViewModel viewModelOnBirthdayClicked = viewModel;
                // viewModel != null
                boolean viewModelOnBirthdayClickedJavaLangObjectNull = (viewModelOnBirthdayClicked) != (null);

                if(viewModelOnBirthdayClickedJavaLangObjectNull) {

                    viewModelOnBirthdayClicked.pickBirthday();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel
                SignUpViewModel viewModelOnSubmitClicked = viewModel;
                // viewModel != null
                boolean viewModelOnSubmitClickedJavaLangObjectNull = (viewModelOnSubmitClicked) != (null);

                if(viewModelOnSubmitClickedJavaLangObjectNull) {

                    viewModelOnSubmitClicked.onNextClicked();
                }
                break;
            }
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the same owner to the included toolbar lets its LiveData-backed bindings update
        // too.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void onStringChanged(int _sourceId, String callbackArg_0) {
        // Ids 2, 3 and 5 are the email, first-name and password focus handlers built in the
        // constructor. Each calls the validation method shown below if a model is set, and other
        // ids are ignored.
        switch(_sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                SignUpViewModel viewModelOnEmailChanged = viewModel;
                // viewModel != null
                boolean viewModelOnEmailChangedJavaLangObjectNull = (viewModelOnEmailChanged) != (null);

                if(viewModelOnEmailChangedJavaLangObjectNull) {

                    viewModelOnEmailChanged.validateEmail();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                SignUpViewModel viewModelOnFirstNameChanged = viewModel;
                // viewModel != null
                boolean viewModelOnFirstNameChangedJavaLangObjectNull = (viewModelOnFirstNameChanged) != (null);

                if(viewModelOnFirstNameChangedJavaLangObjectNull) {

                    viewModelOnFirstNameChanged.validatePassword();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                SignUpViewModel viewModelOnPasswordChanged = viewModel;
                // viewModel != null
                boolean viewModelOnPasswordChangedJavaLangObjectNull = (viewModelOnPasswordChanged) != (null);

                if(viewModelOnPasswordChangedJavaLangObjectNull) {

                    viewModelOnPasswordChanged.validatePassword();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 30: viewModel variable id
        if ((30 == variableId)) {
            // Any other id returns false and changes nothing.
            setViewModel((SignUpViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SignUpViewModel ViewModel) {
        // Slot 4 registration swaps the change listener from the previous model to the new one,
        // and null only removes it.
        updateRegistration(4, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change arriving mid-pass then sets
        // new bits and schedules another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        SignUpViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getSignUp()
        SignUpBEntity viewModelStringForm = null;
        // viewModel.getSignUp().getBirthday()
        String viewModelStringFormBirthday = null;
        // viewModel.getSignUp() != null
        boolean viewModelStringFormJavaLangObjectNull = false;
        // viewModel.getInputValid().get()
        boolean viewModelSubmitObservableGetBoolean = false;
        // viewModel.getEmailStep()
        ObservableBoolean viewModelFormObservable = null;

        // viewModel.getSignUp().getPassword()
        String viewModelStringFormPassword = null;
        // viewModel.getSignUp().getEmail()
        String viewModelStringFormEmail = null;
        // viewModel.getSignUp().getFirstName()
        String viewModelStringFormFirstName = null;
        // viewModel.getInputValid()
        ObservableBoolean viewModelSubmitObservable = null;

        // viewModel.getEmailStep().get()
        boolean viewModelFormObservableGetBoolean = false;
        // viewModel.getEmailStep().get() ? @string/global_sign_up : @string/global_continue
        String viewModelFormObservableGetBooleanGlobalSignUpGlobalContinue = null;

        // The null check is computed once, because several branches below each read a different
        // getter.
        viewModelJavaLangObjectNull = (viewModel) != (null);

        // 0x7e is every bit except 0x1. A toolbar-only change (flags 0x1) therefore skips all
        // model reads and only runs the toolbar at the end.
        if ((dirtyFlags & 0x7eL) != 0) {
            // 0x52 combines email step 0x2, model 0x10 and full 0x40.
            if ((dirtyFlags & 0x52L) != 0) {
                if (viewModelJavaLangObjectNull) {
                    // read viewModel.getEmailStep()
                    viewModelFormObservable = viewModel.getEmailStep();
                }
                // Re-registering slot 1 on each read follows the model's current
                // ObservableBoolean. A null value drops the old subscription, and the boolean then
                // stays false.
                updateRegistration(1, viewModelFormObservable);

                if ((viewModelFormObservable) != (null)) {
                    // read viewModel.getEmailStep().get()
                    viewModelFormObservableGetBoolean = viewModelFormObservable.get();
                }
                if ((dirtyFlags & 0x52L) != 0) {
                    if (viewModelFormObservableGetBoolean) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // read viewModel.getEmailStep().get() ? @string/global_sign_up : @string/global_continue
                viewModelFormObservableGetBooleanGlobalSignUpGlobalContinue = viewModelFormObservableGetBoolean ? continueText.getResources().getString(R.string.global_sign_up) : continueText.getResources().getString(R.string.global_continue);
            }
            // 0x74 combines entity 0x4, entity fieldId 2 0x20, model 0x10 and full 0x40.
            if ((dirtyFlags & 0x74L) != 0) {
                if (viewModelJavaLangObjectNull) {
                    // read viewModel.getSignUp()
                    viewModelStringForm = viewModel.getSignUp();
                }
                // Slot 2 is re-registered to the current entity so its property changes reach
                // onChangeEntity, and null drops the old entity.
                updateRegistration(2, viewModelStringForm);

                viewModelStringFormJavaLangObjectNull = (viewModelStringForm) != (null);
                if (viewModelStringFormJavaLangObjectNull) {

                    viewModelStringFormBirthday = viewModelStringForm.getBirthday();
                }
                // The three text values are read only under 0x54. A pass caused only by 0x20
                // leaves them null, and that is harmless because the setText block below is
                // guarded by the same mask.
                if ((dirtyFlags & 0x54L) != 0 && viewModelStringFormJavaLangObjectNull) {

                    viewModelStringFormPassword = viewModelStringForm.getPassword();
                    viewModelStringFormEmail = viewModelStringForm.getEmail();
                    viewModelStringFormFirstName = viewModelStringForm.getFirstName();
                }
            }
            // 0x58 combines input valid 0x8, model 0x10 and full 0x40.
            if ((dirtyFlags & 0x58L) != 0) {
                if (viewModelJavaLangObjectNull) {
                    // read viewModel.getInputValid()
                    viewModelSubmitObservable = viewModel.getInputValid();
                }
                updateRegistration(3, viewModelSubmitObservable);

                if ((viewModelSubmitObservable) != (null)) {
                    // read viewModel.getInputValid().get()
                    viewModelSubmitObservableGetBoolean = viewModelSubmitObservable.get();
                }
            }
        }
        // This is reached for entity, model or full changes. With no entity, null is passed for
        // all three fields.
        if ((dirtyFlags & 0x54L) != 0) {

            TextViewBindingAdapter.setText(this.emailInput, viewModelStringFormEmail);
            TextViewBindingAdapter.setText(this.firstNameInput, viewModelStringFormFirstName);
            TextViewBindingAdapter.setText(this.passwordInput, viewModelStringFormPassword);
        }
        // Bit 0x40 is set only by invalidateAll, so focus handlers, the key watcher, the inverse
        // text watchers and the click listeners are attached once per full invalidation.
        if ((dirtyFlags & 0x40L) != 0) {

            BindingAdapters.setFocusChangeHandler(this.emailInput, this.emailFocusChangeHandler);
            BindingAdapters.setFocusHandler(this.emailInput, this.emailFocusHandler);
            // The three nulls leave the before, on and after text callbacks unset, so only the
            // inverse listener runs on each edit.
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailTextWatcher);
            BindingAdapters.setFocusHandler(this.firstNameInput, this.firstNameFocusHandler);
            TextViewBindingAdapter.setTextWatcher(this.firstNameInput, null, null, null, firstNameTextWatcher);
            BindingAdapters.setKeyWatcher(this.passwordInput, this.passwordKeyWatcher);
            BindingAdapters.setFocusHandler(this.passwordInput, this.passwordFocusHandler);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordTextWatcher);
            this.birthdayInput.setOnClickListener(this.birthdayClickListener);
            this.continueText.setOnClickListener(this.continueClickListener);
        }
        if ((dirtyFlags & 0x74L) != 0) {

            TextViewBindingAdapter.setText(this.birthdayInput, viewModelStringFormBirthday);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            TextViewBindingAdapter.setText(this.continueText, viewModelFormObservableGetBooleanGlobalSignUpGlobalContinue);
            // The flipper adapter receives both the value from the previous pass and the new one.
            // signUpMode must therefore be updated after this call, not before it.
            BindingAdapters.setFlipperChild(this.viewFlipper, this.signUpMode, viewModelFormObservableGetBoolean);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            // A null model or a null input-valid field gives false, so the continue text is
            // disabled.
            BindingAdapters.setEnabled(this.continueText, viewModelSubmitObservableGetBoolean);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            // The value is stored here so the next pass can hand it to setFlipperChild as the
            // previous value.
            this.signUpMode = viewModelFormObservableGetBoolean;
        }
        // The toolbar's pending bindings run on every pass, whatever bits were set.
        ViewDataBinding.executeBindingsOn(toolbar);
    }

    // callback impls
    @Override
    public final void onEditTextChanged(int _sourceId, EditText callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        SignUpViewModel viewModelOnBirthdayClicked = viewModel;
        // viewModel != null
        boolean viewModelOnBirthdayClickedJavaLangObjectNull = (viewModelOnBirthdayClicked) != (null);

        if(viewModelOnBirthdayClickedJavaLangObjectNull) {

            viewModelOnBirthdayClicked.pickBirthday();
        }
    }

    /**
     * _sourceId is not checked, so any call runs onNextClicked when a model is set.
     */
    @Override
    public final void onFocusChanged(int _sourceId, EditText callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        SignUpViewModel viewModelOnSubmitClicked = viewModel;
        // viewModel != null
        boolean viewModelOnSubmitClickedJavaLangObjectNull = (viewModelOnSubmitClicked) != (null);

        if(viewModelOnSubmitClickedJavaLangObjectNull) {

            viewModelOnSubmitClicked.onNextClicked();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested toolbar also counts, so callers wait for both bindings.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x40 falls under every tested mask (0x7e, 0x52,
                // 0x74, 0x54, 0x58), so the next pass refreshes everything and re-attaches the
                // listeners.
                dirtyFlags = 0x40L;
        }
        // The toolbar is invalidated too, so it rebinds fully alongside this layout.
        toolbar.invalidateAll();
        requestRebind();
    }

    private SignUpFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots are reserved. The toolbar binding from slot 7 and the flipper from
        // slot 1 are stored by the superclass.
        super(bindingComponent, root, 5
            , (ToolbarBinding4) bindings[7]
            , (ViewFlipper) bindings[1]
        );
        // Linking the toolbar as a contained binding routes its rebind requests through this
        // binding.
        this.setContainedBinding(this.toolbar);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.emailInput = (TextInputEditText) bindings[2];
        this.emailInput.setTag(null);
        this.firstNameInput = (TextInputEditText) bindings[3];
        this.firstNameInput.setTag(null);
        this.passwordInput = (TextInputEditText) bindings[4];
        this.passwordInput.setTag(null);
        this.birthdayInput = (TextInputEditText) bindings[5];
        this.birthdayInput.setTag(null);
        this.continueText = (TextView) bindings[6];
        this.continueText.setTag(null);
        this.viewFlipper.setTag(null);
        // setRootTag attaches this binding to the root view after the tags on each bound view have
        // been cleared.
        setRootTag(root);
        // listeners
        firstNameFocusHandler = new IndexedStringListener(this, 3);
        emailFocusChangeHandler = new IndexedEditTextListener(this, 1);
        continueClickListener = new IndexedClickListener(this, 7);
        passwordFocusHandler = new IndexedStringListener(this, 5);
        emailFocusHandler = new IndexedStringListener(this, 2);
        birthdayClickListener = new IndexedClickListener(this, 6);
        passwordKeyWatcher = new IndexedEditTextWatcher(this, 4);
        // This sets flags to 0x40 and schedules the first full pass, which fills the inputs and
        // attaches every listener created above.
        invalidateAll();
    }
}
