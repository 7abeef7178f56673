/*
 * Binds a registration form to a RegistrationViewModel and a SignUpListener. The form has two text
 * inputs, a text view used as a button, a toolbar and a StatefulLayout. Four view-model
 * observables (two string LiveData values, an ObservableField state and a Boolean LiveData) are
 * registered in executeBindings. They report back through onFieldChange as dirty bits, which the
 * next pass turns into view updates. Every listener is an indexed callback to this object, and its
 * index tells the callback which view-model or activity call to make. Text typed into emailInput
 * flows back into the first-name LiveData through the inverse listener.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.activity.SignUpListener;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.callbacks.IndexedEditTextWatcher;
import com.selvevan.grizzly.callbacks.IndexedStringListener;
import com.selvevan.grizzly.listener.FocusHandler;
import com.selvevan.grizzly.listener.KeyWatcher;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.viewmodel.RegistrationViewModel;

public class LoginFormBinding extends StatefulToolbarBinding implements IndexedClickListener.IndexedClickCallback,
        IndexedEditTextWatcher.IndexedEditTextWatcherCallback,
        IndexedStringListener.IndexedStringCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the toolbar is looked up by id, at bindings index 5; the other views are tagged views
     * whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 5);
    }

    // views
    @NonNull
    private final LinearLayout formRoot;
    @NonNull
    private final TextInputEditText emailInput;
    @NonNull
    private final TextInputEditText passwordInput;
    @NonNull
    private final TextView resendView;

    // listeners
    private final View.OnClickListener offlineClickHandler;
    private final KeyWatcher retryClickHandler;
    private final View.OnClickListener errorClickHandler;
    private final View.OnClickListener resendClickHandler;
    private final View.OnClickListener passwordToggleHandler;
    private final FocusHandler passwordFocusHandler;
    private final FocusHandler emailFocusHandler;

    /**
     * retryClickHandler (index 3) is the only edit-text watcher, so the index is ignored; it
     * forwards to activity.onBirthdayClick() when an activity is set.
     */
    @Override
    public final void onEditTextChanged(int index, EditText view) {
        final SignUpListener activity = this.activity;
        if ((activity != null)) {
            activity.onBirthdayClick();
        }
    }

    @Override
    public final void onStringChanged(int index, String value) {
        // Index 4 is emailFocusHandler and index 6 is passwordFocusHandler; both re-run the view
        // model's validity check.
        switch (index) {
            case 4: {
                final RegistrationViewModel viewModel = this.viewModel;
                if ((viewModel != null)) {
                    viewModel.updateValidity();
                }
                break;
            }
            case 6: {
                final RegistrationViewModel viewModel = this.viewModel;
                if ((viewModel != null)) {
                    viewModel.updateValidity();
                }
                break;
            }
        }
    }

    @Override
    public final void onItemClick(int index, View view) {
        // Index map: 1 is errorClickHandler and 2 is offlineClickHandler, and both call retry(). 5
        // is passwordToggleHandler and calls onBirthdayClick(); 7 is resendClickHandler and calls
        // onSubmit(). Each case reads the field at click time, so a later setActivity or
        // setViewModel takes effect without rebinding listeners.
        switch (index) {
            case 1: {
                final RegistrationViewModel viewModel = this.viewModel;
                if ((viewModel != null)) {
                    viewModel.retry();
                }
                break;
            }
            case 2: {
                final RegistrationViewModel viewModel = this.viewModel;
                if ((viewModel != null)) {
                    viewModel.retry();
                }
                break;
            }
            case 5: {
                final SignUpListener activity = this.activity;
                if ((activity != null)) {
                    activity.onBirthdayClick();
                }
                break;
            }
            case 7: {
                final SignUpListener activity = this.activity;
                if ((activity != null)) {
                    activity.onSubmit();
                }
                break;
            }
        }
    }

    public LoginFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six bindings: 0 form root, 1 state layout, 2 email input, 3 password input, 4 resend
        // view, 5 toolbar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LoginFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed local fields, one per view-model observable: 0 last name, 1 state, 2 first
        // name, 3 validity.
        super(bindingComponent, root, 4
                , (StatefulLayout) bindings[1]
                , (Toolbar) bindings[5]
        );
        this.formRoot = (LinearLayout) bindings[0];
        this.formRoot.setTag(null);
        this.emailInput = (TextInputEditText) bindings[2];
        this.emailInput.setTag(null);
        this.passwordInput = (TextInputEditText) bindings[3];
        this.passwordInput.setTag(null);
        this.resendView = (TextView) bindings[4];
        this.resendView.setTag(null);
        this.stateLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.offlineClickHandler = new IndexedClickListener(this, 2);
        this.retryClickHandler = new IndexedEditTextWatcher(this, 3);
        this.errorClickHandler = new IndexedClickListener(this, 1);
        this.resendClickHandler = new IndexedClickListener(this, 7);
        this.passwordToggleHandler = new IndexedClickListener(this, 5);
        this.passwordFocusHandler = new IndexedStringListener(this, 6);
        this.emailFocusHandler = new IndexedStringListener(this, 4);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (29 == variableId) {
            setActivity((SignUpListener) variable);
        } else if (30 == variableId) {
            setViewModel((RegistrationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(@Nullable SignUpListener activity) {
        this.activity = activity;
        synchronized (this) {
            // Bit 0x10 is outside every mask in executeBindings, so this rebind updates no view;
            // the activity is read only when a listener fires.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    public void setViewModel(@Nullable RegistrationViewModel viewModel) {
        // The view model itself is not registered for observation; only the four observables read
        // from it in executeBindings are.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * Bit map: 0x1 last name, 0x2 state, 0x4 first name and 0x8 validity, each set by its
     * observable. 0x10 is activity, 0x20 is view model replaced and 0x40 is full refresh. Mask
     * 0x6f leaves out 0x10 because no binding reads the activity.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final RegistrationViewModel viewModel = this.viewModel;
        String viewModelLastNameValue;
        StatefulLayout.StatefulLayoutState viewModelStateValue;
        String viewModelFirstNameValue;
        boolean validViewModelValid;
        if ((dirtyFlags & 0x6fL) != 0) {
            // Each observable is read for its own bit, for a new view model (0x20) or for a full
            // refresh (0x40). Example: a validity change alone gives 0x8, so only the 0x68 block
            // runs and the text and state views are left as they are.
            if ((dirtyFlags & 0x61L) != 0) {
                final LiveData<String> viewModelLastName = viewModel != null ? viewModel.getLastName() : null;
                // Re-registering moves the observer onto the current LiveData, or removes it when
                // the view model is null, so an old view model's updates no longer set bits.
                updateLiveDataRegistration(0, viewModelLastName);
                viewModelLastNameValue = viewModelLastName != null ? viewModelLastName.getValue() : null;
            } else {
                viewModelLastNameValue = null;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                final ObservableField<StatefulLayout.StatefulLayoutState> viewModelState = viewModel != null ? viewModel.getState() : null;
                updateRegistration(1, viewModelState);
                viewModelStateValue = viewModelState != null ? viewModelState.get() : null;
            } else {
                viewModelStateValue = null;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                final LiveData<String> viewModelFirstName = viewModel != null ? viewModel.getFirstName() : null;
                updateLiveDataRegistration(2, viewModelFirstName);
                viewModelFirstNameValue = viewModelFirstName != null ? viewModelFirstName.getValue() : null;
            } else {
                viewModelFirstNameValue = null;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                final LiveData<Boolean> viewModelValid = viewModel != null ? viewModel.isValid() : null;
                updateLiveDataRegistration(3, viewModelValid);
                // safeUnbox turns a missing LiveData or a null value into false, so with no view
                // model setEnabled receives false.
                validViewModelValid = ViewDataBinding.safeUnbox(viewModelValid != null ? viewModelValid.getValue() : null);
            } else {
                validViewModelValid = false;
            }
        } else {
            viewModelLastNameValue = null;
            viewModelStateValue = null;
            viewModelFirstNameValue = null;
            validViewModelValid = false;
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // The first-name value goes into emailInput. The library adapter skips the update when
            // the text is unchanged, which keeps the inverse listener's write-back from looping.
            TextViewBindingAdapter.setText(this.emailInput, viewModelFirstNameValue);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // All listeners and the inverse text watcher are attached only on a full refresh,
            // which the constructor triggers; later passes leave them in place.
            BindingAdapters.setKeyWatcher(this.emailInput, this.retryClickHandler);
            BindingAdapters.setFocusHandler(this.emailInput, this.emailFocusHandler);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, this.textWatcher);
            this.passwordInput.setOnClickListener(this.passwordToggleHandler);
            BindingAdapters.setFocusHandler(this.passwordInput, this.passwordFocusHandler);
            this.resendView.setOnClickListener(this.resendClickHandler);
            this.stateLayout.setErrorClickHandler(this.errorClickHandler);
            this.stateLayout.setOfflineClickHandler(this.offlineClickHandler);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The last-name value goes into passwordInput. No inverse listener is attached to that
            // input, so this binding does not write its text back.
            TextViewBindingAdapter.setText(this.passwordInput, viewModelLastNameValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            BindingAdapters.setEnabled(this.resendView, validViewModelValid);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.stateLayout.setState(viewModelStateValue);
        }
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
            // Assigns rather than ORs, because 0x40 alone falls inside every mask in
            // executeBindings and replaces the all-ones initial value.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the registration slots in executeBindings: onChangeTitle handles
        // slot 0, the last-name LiveData, and onChangeSubtitle handles slot 2, the first name.
        // Each handler sets its bit only for field id 0, the id for a change to the whole value.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeState((ObservableField<StatefulLayout.StatefulLayoutState>) object, fieldId);
            case 2:
                return onChangeSubtitle((MutableLiveData<String>) object, fieldId);
            case 3:
                return onChangeLoading((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(MutableLiveData<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeState(ObservableField<StatefulLayout.StatefulLayoutState> State, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(MutableLiveData<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoading(MutableLiveData<Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    // writes the email input text back into the view model's first name
    private InverseBindingListener textWatcher = new InverseBindingListener() {
        // The field initializer runs before the constructor body, so this listener exists when the
        // first full refresh attaches it to emailInput. With no view model or a null LiveData, the
        // typed text is dropped.
        @Override
        public void onChange() {
            String StatusCompare = TextViewBindingAdapter.getTextString(emailInput);
            final RegistrationViewModel viewModel = LoginFormBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelFirstName = viewModel.getFirstName();
                if (viewModelFirstName != null) {
                    // Setting the value fires the first-name observer, which sets 0x4 and rebinds
                    // emailInput with the same text.
                    viewModelFirstName.setValue(StatusCompare);
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

}
