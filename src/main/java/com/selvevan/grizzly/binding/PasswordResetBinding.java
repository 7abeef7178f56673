/*
 * Binds the password-reset screen to a PasswordResetFragment set as variable 30: an email field, a
 * submit view and an included toolbar. Data flows both ways. executeBindings copies the request's
 * email into the field and the view model's email-valid flag into the submit view's enabled state,
 * while emailChangedListener writes typed text back into the reset request. Three observables
 * (toolbar, email-valid flag, view model) each set one dirty bit through onFieldChange, and
 * executeBindings uses those bits to choose which views to refresh. User actions reach the view
 * model through the three callbacks at the end.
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
import com.selvevan.grizzly.entity.request.PasswordResetSEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.callbacks.IndexedEditTextListener;
import com.selvevan.grizzly.callbacks.IndexedStringListener;
import com.selvevan.grizzly.listener.FocusChangeHandler;
import com.selvevan.grizzly.listener.FocusHandler;
import com.selvevan.grizzly.viewmodel.PasswordResetFragment;

public class PasswordResetBinding extends ToolbarBinding3 implements com.selvevan.grizzly.callbacks.IndexedStringListener.IndexedStringCallback, com.selvevan.grizzly.callbacks.IndexedClickListener.IndexedClickCallback, com.selvevan.grizzly.callbacks.IndexedEditTextListener.IndexedEditTextListenerCallback {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    private final LinearLayout rootLayout;
    // dirty bits: 1 toolbar, 2 emailValid, 4 viewModel, 8 full rebind
    private long mDirtyFlags;
    private final com.google.android.material.textfield.TextInputEditText emailInput;
    /**
     * Inverse half of the two-way email binding: it reads the field's current text and stores it
     * on the view model's reset request, and if the view model or the request is null the edit is
     * stored nowhere.
     */
    private InverseBindingListener emailChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String email = TextViewBindingAdapter.getTextString(emailInput);
            PasswordResetFragment viewModel = mViewModel;
            if (viewModel != null) {
                PasswordResetSEntity resetRequest = viewModel.getResetRequest();
                if (resetRequest != null) {
                    resetRequest.setEmail(email);
                }
            }
        }
    };
    private final FocusHandler focusListener;
    private final TextView submitButton;
    private final View.OnClickListener clickListener;
    private final FocusChangeHandler editorActionListener;

    static {
        // Four binding slots: 0 is the root layout, 1 the email input, 2 the submit view and 3 the
        // toolbar_normal layout included under the root.
        INCLUDES = new IncludedLayouts(4);
        INCLUDES.setIncludes(0
                , new String[]{"toolbar_normal"}
                , new int[]{3}
                , new int[]{R.layout.toolbar_normal});
        VIEWS_WITH_IDS = null;
    }

    public PasswordResetBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    private PasswordResetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (ToolbarBinding4) bindings[3]
        );
        // Replaced by 8 in invalidateAll at the end of the constructor, so the first
        // executeBindings does a full rebind.
        this.mDirtyFlags = -1L;
        this.setContainedBinding(this.toolbarBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emailInput = (TextInputEditText) bindings[1];
        this.emailInput.setTag(null);
        this.submitButton = (TextView) bindings[2];
        this.submitButton.setTag(null);
        this.setRootTag(root);
        // Each callback below ignores its sourceId, so each one effectively stands for a single
        // listener.
        this.focusListener = new IndexedStringListener(this, 2);
        this.clickListener = new IndexedClickListener(this, 3);
        this.editorActionListener = new IndexedEditTextListener(this, 1);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the local id of the observable that changed to its dirty bit; only fieldId 0 (the
        // whole object changed) marks it, and other property ids return false.
        switch (localFieldId) {
            case 0:
                return this.onChangeToolbar((ToolbarBinding4) object, fieldId);
            case 1:
                return this.onChangeEmail((ObservableBoolean) object, fieldId);
            case 2:
                return this.onChangeViewModel((PasswordResetFragment) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeToolbar(ToolbarBinding4 toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeEmail(ObservableBoolean email, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModel(PasswordResetFragment viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The included toolbar has its own binding, so it is given the same owner.
        this.toolbarBinding.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 30 is accepted; any other id returns false.
        if (30 == variableId) {
            this.onSetViewModel((PasswordResetFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void onSetViewModel(PasswordResetFragment viewModel) {
        // Registers the new view model as local field 2, replacing any earlier one, so its later
        // changes set bit 4 through onChangeViewModel.
        this.updateRegistration(2, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableBoolean emailValid = null;
        String emailString = null;
        PasswordResetFragment viewModel = this.mViewModel;
        boolean submitButtonEnabled = false;
        // Mask 14 is bits 2, 4 and 8, and mask 12 is bits 4 and 8. If only the email-valid flag
        // changed (flags = 2), the enabled state is recomputed but the email text is not reset, so
        // what the user typed is not overwritten.
        if ((dirtyFlags & 14) != 0) {
            if ((dirtyFlags & 12) != 0) {
                if (viewModel != null) {
                    PasswordResetSEntity resetRequest = viewModel.getResetRequest();
                    if (resetRequest != null) {
                        emailString = resetRequest.getEmail();
                    }
                }
            }
            if (viewModel != null) {
                emailValid = viewModel.getEmailValid();
            }
            // Re-registered on every pass, so if the view model returns a different
            // ObservableBoolean, the new one is the one observed as field 1.
            this.updateRegistration(1, emailValid);
            if (emailValid != null) {
                submitButtonEnabled = emailValid.get();
            }
        }
        if ((dirtyFlags & 12) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, emailString);
        }
        // The listeners and the text watcher are attached only on a full rebind (bit 8), not on
        // each data change.
        if ((dirtyFlags & 8) != 0) {
            BindingAdapters.setFocusChangeHandler(this.emailInput, this.editorActionListener);
            BindingAdapters.setFocusHandler(this.emailInput, this.focusListener);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailChangedListener);
            this.submitButton.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 14) != 0) {
            BindingAdapters.setEnabled(this.submitButton, submitButtonEnabled);
        }
        // After a toolbar-only change (flags = 1), every branch above is skipped and only the
        // toolbar updates.
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 8 already makes executeBindings refresh every
            // view; the toolbar is invalidated separately.
            this.mDirtyFlags = 8;
        }
        this.toolbarBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final void onStringChanged(int sourceId, String value) {
        PasswordResetFragment viewModel = this.mViewModel;
        if (viewModel != null) {
            // Any string change reported by focusListener re-runs email validation; the new value
            // itself is not passed on.
            viewModel.validateEmail();
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        PasswordResetFragment viewModel = this.mViewModel;
        if (viewModel != null) {
            // Both the submit click and the editorActionListener callback end in onSubmit.
            viewModel.onSubmit();
        }
    }

    @Override
    public final void onFocusChanged(int sourceId, EditText editText) {
        PasswordResetFragment viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.onSubmit();
        }
    }
}
