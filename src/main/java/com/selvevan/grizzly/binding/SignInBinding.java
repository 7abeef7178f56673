/*
 * Binds a sign-in form to a SignInFragment; the form has an included toolbar, email and password
 * fields, a forgot-password link and a sign-in button. The field values come from the view model's
 * sign-in request, and two inverse listeners copy edits back into it. The observed can-submit flag
 * enables the sign-in button. Clicks and focus events go through small indexed listeners that call
 * back into this class, which forwards them to view model methods by index. Dirty bits: 0x1
 * toolbar, 0x2 can-submit flag, 0x4 view model, 0x8 full refresh.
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
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.request.SignInSEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.callbacks.IndexedEditTextListener;
import com.selvevan.grizzly.callbacks.IndexedStringListener;
import com.selvevan.grizzly.listener.FocusChangeHandler;
import com.selvevan.grizzly.listener.FocusHandler;
import com.selvevan.grizzly.viewmodel.SignInFragment;

public class SignInBinding extends BaseBindingWithToolbar implements IndexedClickListener.IndexedClickCallback, IndexedStringListener.IndexedStringCallback, IndexedEditTextListener.IndexedEditTextListenerCallback  {

    /**
     * One include: toolbar_normal under the root at index 0, with its root at bindings index 5.
     * Six views are mapped in all.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray viewsWithIds;
    static {
        includes.setIncludes(0, new String[]{"toolbar_normal"}, new int[]{5}, new int[]{R.layout.toolbar_normal});
        // No views are looked up by id. All six come from the layout's binding markers and the
        // include.
        viewsWithIds = null;
    }
    // views
    private final LinearLayout rootLayout;
    private final TextInputEditText emailField;
    private final TextInputEditText passwordField;
    private final TextView forgotPasswordButton;
    private final TextView signInButton;
    // listeners
    private final FocusHandler emailFocus;
    private final FocusHandler passwordFocus;
    private final FocusChangeHandler passwordToggle;
    private final View.OnClickListener forgotPasswordClick;
    private final View.OnClickListener signInClick;
    // Inverse Binding Event Handlers
    private InverseBindingListener emailListener = new InverseBindingListener() {
        // Copies the email field's text into the view model's sign-in request on each edit, and
        // drops it when the view model or the request is null. This sets no dirty bit, so the
        // field is not rebound from the request.
        @Override
        public void onChange() {
            String email = TextViewBindingAdapter.getTextString(emailField);
            SignInFragment viewModel__requestSignIn = viewModel;
            boolean viewModel__requestSignIn1 = (viewModel__requestSignIn) != null;
            if (viewModel__requestSignIn1) {
                SignInSEntity signInSEntity = viewModel__requestSignIn.getSignInRequest();
                boolean signInSEntity1 = (signInSEntity) != null;
                if (signInSEntity1) {
                    signInSEntity.setEmail(email);
                }
            }
        }
    };
    private InverseBindingListener passwordListener = new InverseBindingListener() {
        // Copies the password field's text into the sign-in request in the same way, with the same
        // null checks.
        @Override
        public void onChange() {
            String password = TextViewBindingAdapter.getTextString(passwordField);
            SignInFragment viewModel__requestSignIn = viewModel;
            boolean viewModel__requestSignIn1 = (viewModel__requestSignIn) != null;
            if (viewModel__requestSignIn1) {
                SignInSEntity signInSEntity = viewModel__requestSignIn.getSignInRequest();
                boolean signInSEntity1 = (signInSEntity) != null;
                if (signInSEntity1) {
                    signInSEntity.setPassword(password);
                }
            }
        }
    };
    // runtime
    private long dirtyFlags = -1L;

    /**
     * Collects root 0, email 1, password 2, forgot-password 3, sign-in 4 and toolbar 5 into the
     * bindings array.
     */
    public SignInBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private SignInBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields: toolbar 0, can-submit flag 1 and view model 2.
        super(bindingComponent, root, 3
            , (ToolbarBinding4) bindings[5]
            );
        // Makes the toolbar binding a child of this one, so the toolbar's rebind requests go
        // through this binding.
        setContainedBinding(this.toolbar);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.emailField = (TextInputEditText)bindings[1];
        this.emailField.setTag(null);
        this.passwordField = (TextInputEditText)bindings[2];
        this.passwordField.setTag(null);
        this.forgotPasswordButton = (TextView)bindings[3];
        this.forgotPasswordButton.setTag(null);
        this.signInButton = (TextView)bindings[4];
        this.signInButton.setTag(null);
        setRootTag(root);
        // listeners
        this.signInClick = new IndexedClickListener(this, 5);
        // Listener indices: emailFocus 1, passwordToggle 2, passwordFocus 3, forgotPasswordClick
        // 4, signInClick 5. The callback methods below switch on these numbers.
        this.passwordFocus = new IndexedStringListener(this, 3);
        this.forgotPasswordClick = new IndexedClickListener(this, 4);
        this.emailFocus = new IndexedStringListener(this, 1);
        this.passwordToggle = new IndexedEditTextListener(this, 2);
        // Requests a full first pass that attaches every listener and reads every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit and replaces the -1 start value. The masks 0xe, 0xc
                // and 0x8 all include it.
                dirtyFlags = 0x8L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending work for this binding too.
        if (toolbar.hasPendingBindings()) {
                return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Sends each change to the handler for that observed field. Other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onToolbarChanged((ToolbarBinding4) object, fieldId);
            case 1 :
                return onEnabledChanged((ObservableBoolean) object, fieldId);
            case 2 :
                return onViewModelChanged((SignInFragment) object, fieldId);
        }
        return false;
    }
    private boolean onToolbarChanged(ToolbarBinding4 Toolbar, int fieldId) {
        // Only fieldId 0, a change to the whole object, marks the binding dirty and returns true.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onEnabledChanged(ObservableBoolean Enabled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onViewModelChanged(SignInFragment ViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String signInRequestEmail = null;
        String signInRequestPassword = null;
        ObservableBoolean enabled = null;
        SignInSEntity signInRequest;
        SignInFragment viewModel = this.viewModel;
        boolean canSubmit = false;
        // The flags are copied and cleared under the lock, so changes that arrive during this pass
        // trigger another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0xe covers the can-submit flag 0x2, the view model 0x4 and full refresh 0x8. For
        // example, toggling the flag sets 0x2, which matches 0xe, so canSubmit is reread. Since
        // 0x2 & 0xc = 0, the field text is left alone.
        if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read viewModel.getCanSubmit()
                    enabled = viewModel.getCanSubmit();
                }
                // Registers the flag as field 1 so that its toggles set 0x2. A null view model
                // drops the previous registration.
                updateRegistration(1, enabled);

                // canSubmit stays false when the view model or its flag is null, so the button is
                // disabled.
                if (enabled != null) {
                    // read viewModel.getCanSubmit().get()
                    canSubmit = enabled.get();
                }
        }
        // Email and password are read only when the view model changes or on a full refresh. Edits
        // stored by the inverse listeners mark no bits, so they are not written back.
        if ((dirtyFlags & 0xcL) != 0) {


                if (viewModel != null) {
                    // read viewModel.getSignInRequest()
                    signInRequest = viewModel.getSignInRequest();
                }
                else {
                    signInRequest = null;
                }

                // A null request leaves both strings null, which empties both fields.
                if (signInRequest != null) {
                    // read viewModel.getSignInRequest().getEmail()
                    signInRequestEmail = signInRequest.getEmail();
                    // read viewModel.getSignInRequest().getPassword()
                    signInRequestPassword = signInRequest.getPassword();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // setText skips a field that already shows the same text, so the cursor does not move.
            TextViewBindingAdapter.setText(this.emailField, signInRequestEmail);
            TextViewBindingAdapter.setText(this.passwordField, signInRequestPassword);
        }
        // The handlers, text watchers and click listeners are attached only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {

            BindingAdapters.setFocusHandler(this.emailField, emailFocus);
            TextViewBindingAdapter.setTextWatcher(this.emailField, null, null, null, emailListener);
            // The password field gets both a focus-change handler (index 2) and a focus handler
            // (index 3).
            BindingAdapters.setFocusChangeHandler(this.passwordField, passwordToggle);
            BindingAdapters.setFocusHandler(this.passwordField, passwordFocus);
            TextViewBindingAdapter.setTextWatcher(this.passwordField, null, null, null, passwordListener);
            this.forgotPasswordButton.setOnClickListener(forgotPasswordClick);
            this.signInButton.setOnClickListener(signInClick);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The sign-in button's enabled state follows the view model's can-submit flag.
            BindingAdapters.setEnabled(this.signInButton, canSubmit);
        }
        // The included toolbar binds after this form's views.
        ViewDataBinding.executeBindingsOn(toolbar);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Variable id 30 is the only one accepted, and it sets the view model. Any other id
        // returns false.
        if (30 == variableId) {
            setViewModel((SignInFragment) value);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(SignInFragment viewModel) {
        // Observes the new view model as field 2, replacing the observer on the previous one.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
                // 0x4 makes the next pass reread the flag and the request values.
                dirtyFlags |= 0x4L;
        }
        // Notifies listeners of variable 30, then schedules the rebind.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int callbackArg_0, View callbackArg_1) {
        // Index 5 is the sign-in button and index 4 the forgot-password link. Each calls its view
        // model handler only when a view model is set, and other indices do nothing.
        switch(callbackArg_0) {
            case 5: {
                boolean viewModelJavaLangObjectNull3 = false;



                viewModelJavaLangObjectNull3 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull3) {



                    viewModel.onSignInClick();
                }
                break;
            }
            case 4: {
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onForgotPasswordClick();
                }
                break;
            }
        }
    }

    @Override
    public final void onFocusChanged(int callbackArg_0, EditText callbackArg_1) {
        // Reached from passwordToggle (index 2), the only IndexedEditTextListener in this class.
        // The index is not checked, and it calls onSignInClick when a view model is set.
        SignInFragment viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onSignInClick();
        }
    }
    @Override
    public final void onStringChanged(int callbackArg_0, String callbackArg_1) {
        // Index 3 (password) and index 1 (email) both rerun validateForm when a view model is set.
        // Any other index does nothing.
        switch(callbackArg_0) {
            case 3: {
                boolean viewModelJavaLangObjectNull3 = false;



                viewModelJavaLangObjectNull3 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull3) {



                    viewModel.validateForm();
                }
                break;
            }
            case 1: {
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.validateForm();
                }
                break;
            }
        }
    }
}
