/*
 * Binds a change-email form to a ChangeEmailViewModel: an email field, a password field inside a
 * wrapper layout, a submit view and an included toolbar. Observed values report changes through
 * onFieldChange, which sets bits in mDirtyFlags. executeBindings takes and clears those bits, then
 * refreshes only the views whose masks they hit. Typed text flows back through two inverse
 * listeners that write into viewModel.emailForm. Focus, text and click events go through indexed
 * listeners built with this binding as their callback, and the callbacks call validateForm or
 * updateEmail on the view model.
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
import com.google.android.material.textfield.TextInputLayout;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.entity.request.ChangeEmailSEntity;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.callbacks.IndexedEditTextListener;
import com.selvevan.grizzly.callbacks.IndexedStringListener;
import com.selvevan.grizzly.listener.FocusChangeHandler;
import com.selvevan.grizzly.listener.FocusHandler;
import com.selvevan.grizzly.viewmodel.ChangeEmailViewModel;

/**
 * Local field ids 0 to 4 are toolbar, passwordRequired, formValid, viewModel and emailForm, and
 * onFieldChange maps each of them to one dirty bit.
 */
public class ChangeEmailBinding extends ContactBinding implements IndexedStringListener.IndexedStringCallback, IndexedClickListener.IndexedClickCallback, IndexedEditTextListener.IndexedEditTextListenerCallback {
  
  private static final ViewDataBinding.IncludedLayouts includes;
  private static final SparseIntArray viewsWithIds;
  static {
    // Six bound slots: indexes 0 to 4 are views in this layout, and index 5 is the included
    // toolbar_normal layout, attached under root slot 0.
    includes = new ViewDataBinding.IncludedLayouts(6);
    includes.setIncludes(0
        , new String[] {"toolbar_normal"}
        , new int[] {5}
        , new int[] {R.layout.toolbar_normal});
    viewsWithIds = null;
  }
  
  private final LinearLayout rootLayout;
  private final TextInputEditText passwordInput;
  private final TextInputEditText emailInput;
  private final TextView submitView;
  private final TextInputLayout passwordLayout;
  private final FocusHandler emailFocusHandler;
  private final View.OnClickListener submitClickListener;
  private final FocusHandler passwordFocusHandler;
  private final FocusChangeHandler emailFocusChangeHandler;
  // Inverse Binding Event Handlers
  private InverseBindingListener passwordChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
              // passwordInput.getText()
              String passwordInputGetTextString = TextViewBindingAdapter.getTextString(passwordInput);
              // localize variables for thread safety
              ChangeEmailViewModel viewModel = ChangeEmailBinding.this.viewModel;

              if (viewModel != null) {
                  // viewModel.emailForm
                  ChangeEmailSEntity viewModelEmailForm = viewModel.emailForm;

                  if (viewModelEmailForm != null) {
                      viewModelEmailForm.setPassword(passwordInputGetTextString);
                  }
              }
      }
  };
  /**
   * Same as passwordChanged, but it writes the email field's text through setEmail.
   */
  private InverseBindingListener emailChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
              // emailInput.getText()
              String emailInputGetTextString = TextViewBindingAdapter.getTextString(emailInput);
              // localize variables for thread safety
              ChangeEmailViewModel viewModel = ChangeEmailBinding.this.viewModel;

              if (viewModel != null) {
                  // viewModel.emailForm
                  ChangeEmailSEntity viewModelEmailForm = viewModel.emailForm;

                  if (viewModelEmailForm != null) {
                      viewModelEmailForm.setEmail(emailInputGetTextString);
                  }
              }
      }
  };

  /**
   * mapBindings walks the root view and fills a 6-slot array, which the private constructor
   * unpacks by index.
   */
  public ChangeEmailBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
  }
  private ChangeEmailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 5 is the number of observed local fields. Slot 5 is cast to the toolbar binding that
    // ContactBinding stores.
    super(bindingComponent, root, 5
        , (ToolbarBinding4) bindings[5]);
    setContainedBinding(this.toolbar);
    this.passwordInput = (TextInputEditText) bindings[2];
    this.passwordInput.setTag(null);
    this.emailInput = (TextInputEditText) bindings[3];
    this.emailInput.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.passwordLayout = (TextInputLayout) bindings[1];
    this.passwordLayout.setTag(null);
    this.submitView = (TextView) bindings[4];
    this.submitView.setTag(null);
    setRootTag(root);
    // listeners
    emailFocusHandler = new IndexedStringListener(this, 3);
    submitClickListener = new IndexedClickListener(this, 4);
    passwordFocusHandler = new IndexedStringListener(this, 1);
    emailFocusChangeHandler = new IndexedEditTextListener(this, 2);
    // Sets the full-refresh bit, so the first pass attaches the listeners and reads every value.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x80 is contained in every mask that executeBindings tests, so this forces a full
        // refresh, including the one-time listener setup. Assigning instead of OR-ing is harmless
        // because 0x80 already covers every finer bit.
        mDirtyFlags = 0x80L;
    }
    // The toolbar keeps its own flags, so it has to be invalidated separately.
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reports pending work if either this binding or the nested toolbar has unapplied changes.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // Forwarded so the included toolbar observes the same lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only variable id 30 is recognised. Any other id returns false, telling the caller the
    // variable was not set.
    if (30 == variableId) {
      setViewModel((ChangeEmailViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setViewModel(ChangeEmailViewModel viewModel) {
    // Observes the view model itself at local field 3, so its whole-object change notifications
    // reach onChangeViewModel.
    updateRegistration(3, viewModel);
    this.viewModel = viewModel;
    synchronized(this) {
      // Bit 0x8 is in every data mask. A new view model therefore re-reads the form, both strings
      // and both flags, but it does not re-attach listeners, which needs 0x80.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(30);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Dispatches by the local field id given to updateRegistration. It returns true only when a
    // dirty bit was set.
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((ToolbarBinding4) object, fieldId);
      case 1 :
        return onChangePasswordRequired((ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeFormValid((ObservableBoolean) object, fieldId);
      case 3 :
        return onChangeViewModel((ChangeEmailViewModel) object, fieldId);
      case 4 :
        return onChangeUser((ChangeEmailSEntity) object, fieldId);
    }
    return false;
  }
  /**
   * In each handler, fieldId 0 is the change of the observable as a whole. Other ids are ignored,
   * except where onChangeUser lists them.
   */
  private boolean onChangeToolbar(ToolbarBinding4 Toolbar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePasswordRequired(ObservableBoolean PasswordRequired, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFormValid(ObservableBoolean FormValid, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(ChangeEmailViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeUser(ChangeEmailSEntity User, int fieldId) {
    // Ids 18 and 7 are the form's password and email properties. Each sets only its own bit, so an
    // edit to one string does not rewrite the other field.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    // password
    else if (fieldId == 18) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    // email
    else if (fieldId == 7) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock, then the views are updated outside it. Changes
    // that arrive during the pass set fresh bits for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelEmailFormPassword = null;
    String viewModelEmailFormEmail = null;
    boolean viewModelFormValidInt0 = false;
    ChangeEmailViewModel viewModel = this.viewModel;
    ObservableBoolean viewModelPasswordRequired = null;
    ChangeEmailSEntity viewModelEmailForm = null;
    ObservableBoolean viewModelFormValid = null;
    boolean viewModelPasswordRequiredGet = false;

    // 0xf8 covers viewModel, emailForm, password, email and the full-refresh bit. Any of these may
    // mean the form object or one of its strings is stale.
    if (((dirtyFlags & 0xf8L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.emailForm
                    viewModelEmailForm = viewModel.emailForm;
                }
        // Re-points local field 4 to the current emailForm, so property changes on that form
        // object reach onChangeUser.
        updateRegistration(4, viewModelEmailForm);

        // For example, a changed email property sets only 0x40. 0x40 & 0xd8 is nonzero, so the
        // email is re-read, while 0x40 & 0xb8 is zero, so the password is left alone.
        if (((dirtyFlags & 0xd8L) != 0)) {

                    if (viewModelEmailForm != null) {
                        // read viewModel.emailForm.email
                        viewModelEmailFormEmail = viewModelEmailForm.getEmail();
                    }
        }
        if (((dirtyFlags & 0xb8L) != 0)) {

                    if (viewModelEmailForm != null) {
                        // read viewModel.emailForm.password
                        viewModelEmailFormPassword = viewModelEmailForm.getPassword();
                    }
        }
    }
    // 0x8c covers formValid, viewModel and full refresh. Without a view model, formValid stays
    // null and false is used.
    if (((dirtyFlags & 0x8cL) != 0)) {

                if (viewModel != null) {
                    // read viewModel.formValid
                    viewModelFormValid = viewModel.formValid;
                }
        updateRegistration(2, viewModelFormValid);

                if (viewModelFormValid != null) {
                    // read viewModel.formValid.get()
                    viewModelFormValidInt0 = viewModelFormValid.get();
                }
    }
    // 0x8a covers passwordRequired, viewModel and full refresh, mirroring the formValid block.
    if (((dirtyFlags & 0x8aL) != 0)) {

                if (viewModel != null) {
                    // read viewModel.passwordRequired
                    viewModelPasswordRequired = viewModel.passwordRequired;
                }
        updateRegistration(1, viewModelPasswordRequired);

                if (viewModelPasswordRequired != null) {
                    // read viewModel.passwordRequired.get()
                    viewModelPasswordRequiredGet = viewModelPasswordRequired.get();
                }
    }
    if ((dirtyFlags & 0x8aL) != 0) {
        // The password wrapper's visibility follows passwordRequired, and false is passed when the
        // view model or the flag is missing.
        BindingAdapters.setVisible(this.passwordLayout, viewModelPasswordRequiredGet);
    }
    if ((dirtyFlags & 0xb8L) != 0) {
        TextViewBindingAdapter.setText(this.passwordInput, viewModelEmailFormPassword);
    }
    // 0x80 is set only by invalidateAll. Handlers and text watchers are therefore attached on the
    // first pass and after a full invalidation, not on every data change.
    if ((dirtyFlags & 0x80L) != 0) {
        BindingAdapters.setFocusHandler(this.passwordInput, this.passwordFocusHandler);
        TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordChanged);
        BindingAdapters.setFocusChangeHandler(this.emailInput, emailFocusChangeHandler);
        BindingAdapters.setFocusHandler(this.emailInput, this.emailFocusHandler);
        TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailChanged);
        this.submitView.setOnClickListener(this.submitClickListener);
    }
    if ((dirtyFlags & 0xd8L) != 0) {
        TextViewBindingAdapter.setText(this.emailInput, viewModelEmailFormEmail);
    }
    if ((dirtyFlags & 0x8cL) != 0) {
        // The submit view's visibility follows formValid.
        BindingAdapters.setVisible(this.submitView, viewModelFormValidInt0);
    }
    // Runs the toolbar's pending bindings as part of this pass.
    executeBindingsOn(toolbar);
  }

  @Override
  public final void onStringChanged(int sourceId, String callbackArg_0) {
    // localize variables for thread safety
    // viewModel != null
    boolean viewModelJavaLangObjectNull1 = false;
    ChangeEmailViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull2 = false;

    switch(sourceId) {
        case 1:
            viewModelJavaLangObjectNull2 = (viewModel) != (null);
            if (viewModelJavaLangObjectNull2) {
                // call validate form
                viewModel.validateForm();
            }
            break;
        case 3:
            viewModelJavaLangObjectNull1 = (viewModel) != (null);
            if (viewModelJavaLangObjectNull1) {
                // call validate form
                viewModel.validateForm();
            }
            break;
    }
  }
  @Override
  public final void onItemClick(int sourceId, View callbackArg_1) {
    // localize variables for thread safety
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    ChangeEmailViewModel viewModel = this.viewModel;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
        viewModel.updateEmail();
    }
  }
  @Override
  public final void onFocusChanged(int sourceId, EditText callbackArg_1) {
    // localize variables for thread safety
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    ChangeEmailViewModel viewModel = this.viewModel;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
        viewModel.updateEmail();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel.passwordRequired
        flag 2 (0x4L): viewModel.formValid
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): viewModel.emailForm
        flag 5 (0x20L): viewModelEmailForm.password
        flag 6 (0x40L): viewModelEmailForm.email
        flag 7 (0x80L): null
    flag mapping end*/
}
