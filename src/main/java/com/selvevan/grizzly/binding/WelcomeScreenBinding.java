/*
 * Connects the welcome layout to a LoginFragment model. Two observable booleans on the model,
 * signUpVisible and phoneVerificationVisible, drive the visibility of cancelButton and nextButton
 * through BindingAdapters.setVisible. Their changes set dirty bits, and executeBindings re-reads
 * only the booleans whose bits are set. Four indexed click listeners are attached to the three
 * buttons and the title on a full invalidation, and onItemClick turns each index into one model
 * method. The model is read at click time, so swapping it needs no listener changes.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.viewmodel.LoginFragment;

public  class WelcomeScreenBinding extends WelcomeBinding implements IndexedClickListener.IndexedClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression get fixed slots 5 to 8 so mapBindings can
        // find them by id; slots 0 to 4 are the tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView2, 5);
        sViewsWithIds.put(R.id.logo, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.tv_terms, 8);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each listener is created in the constructor with an index: logIn 4, signUp 3,
     * phoneVerification 2 and defaultLogin 1.
     */
    private final View.OnClickListener logInClickListener;
    private final View.OnClickListener signUpClickListener;
    private final View.OnClickListener phoneVerificationClickListener;
    private final View.OnClickListener defaultLoginClickListener;

    /**
     * Bits are 0x1 signUpVisible (slot 0), 0x2 phoneVerificationVisible (slot 1), 0x4 the model
     * (slot 2) and 0x8 full invalidation. The constructor's invalidateAll replaces the initial
     * all-ones value with 0x8.
     */
    private long mDirtyFlags = -1L;

    public WelcomeScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 slots: 0 is the root, 1 to 4 the tagged views and 5 to 8 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private boolean onChangeViewModel(LoginFragment ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0 holds the object registered from viewModel.signUpVisible. Its change sets 0x1, which
     * only the 0xd mask includes, so just cancelButton's visibility is redone.
     */
    private boolean onChangeAcceptState(androidx.databinding.ObservableBoolean AcceptState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds viewModel.phoneVerificationVisible. 0x2 is only in the 0xe mask, so just
     * nextButton is updated.
     */
    private boolean onChangeCancelState(androidx.databinding.ObservableBoolean CancelState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true lets ViewDataBinding schedule a rebind; unknown slots or a fieldId other
        // than 0 give false.
        switch (localFieldId) {
            case 0 :
                return onChangeAcceptState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeCancelState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModel((LoginFragment) object, fieldId);
        }
        return false;
    }


    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the index each IndexedClickListener was built with in the constructor. Each
        // case reads mViewModel at click time and does nothing when it is null.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.selvevan.grizzly.viewmodel.LoginFragment viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Index 1 belongs to the listener on titleView.
                    viewModel.loginWithDefaultPermissions();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.selvevan.grizzly.viewmodel.LoginFragment viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Index 2 belongs to the listener on nextButton.
                    viewModel.openPhoneVerification();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.selvevan.grizzly.viewmodel.LoginFragment viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Index 3 belongs to the listener on cancelButton.
                    viewModel.openSignUp();
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.selvevan.grizzly.viewmodel.LoginFragment viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Index 4 belongs to the listener on acceptButton.
                    viewModel.openLogIn();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 30 is accepted, cast to LoginFragment; other ids return false.
        if (30 == variableId) {
            setViewModel((LoginFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(LoginFragment ViewModel) {
        // The model is observed as field 2, which matches the onFieldChange switch.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both the 0xd and 0xe masks, so a new model makes the next pass re-read
            // both booleans.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are swapped out under the lock the setters use, so changes made during this
        // pass land in a fresh set and schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selvevan.grizzly.viewmodel.LoginFragment viewModel = mViewModel;
        // viewModel.signUpVisible
        androidx.databinding.ObservableBoolean viewModelSignUpVisible = null;
        // viewModel.phoneVerificationVisible
        androidx.databinding.ObservableBoolean viewModelPhoneVerificationVisible = null;
        // viewModel.phoneVerificationVisible.get()
        boolean viewModelPhoneVerificationVisibleGet = false;
        // viewModel.signUpVisible.get()
        boolean viewModelSignUpVisibleGet = false;

        // 0xf matches any of the four bits, and the inner masks decide which boolean to re-read.
        // For example, a new model gives 0x4, and both 0x4 & 0xd and 0x4 & 0xe are nonzero, so
        // both booleans are read. With no model, both stay false.
        if ((dirtyFlags & 0xfL) != 0) {
            if (((dirtyFlags & 0xdL) != 0)) {

                if (viewModel != null) {
                        // read viewModel.signUpVisible
                        viewModelSignUpVisible = viewModel.signUpVisible;
                }
                // Moves slot 0 to the current signUpVisible object, or clears it when the model is
                // null, so an old object stops setting 0x1.
                updateRegistration(0, viewModelSignUpVisible);

                if (viewModelSignUpVisible != null) {
                    // read viewModel.signUpVisible.get()
                    viewModelSignUpVisibleGet = viewModelSignUpVisible.get();
                }
            }
            if (((dirtyFlags & 0xeL) != 0)) {

                if (viewModel != null) {
                        // read viewModel.phoneVerificationVisible
                        viewModelPhoneVerificationVisible = viewModel.phoneVerificationVisible;
                }
                // Same for slot 1 and phoneVerificationVisible.
                updateRegistration(1, viewModelPhoneVerificationVisible);

                if (viewModelPhoneVerificationVisible != null) {
                    // read viewModel.phoneVerificationVisible.get()
                    viewModelPhoneVerificationVisibleGet = viewModelPhoneVerificationVisible.get();
                }
            }
        }
        // Listeners are attached only on a full invalidation; they read the model at click time,
        // so they never need rebinding.
        if ((dirtyFlags & 0x8L) != 0) {
            this.acceptButton.setOnClickListener(logInClickListener);
            this.cancelButton.setOnClickListener(signUpClickListener);
            this.titleView.setOnClickListener(defaultLoginClickListener);
            this.nextButton.setOnClickListener(phoneVerificationClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Without a model, false is passed here.
            BindingAdapters.setVisible(this.cancelButton, viewModelSignUpVisibleGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdapters.setVisible(this.nextButton, viewModelPhoneVerificationVisibleGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the bits with 0x8, which the 0xf, 0xd, 0xe and 0x8 checks all include,
                // so everything is applied again.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    private WelcomeScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow WelcomeBinding's parameter order: slot 4 accept, 3 cancel, 1 title,
        // 5 and 6 the images, 2 next, then slots 7 and 8 for the two id-only TextViews.
        super(bindingComponent, root, 3
            , (Button) bindings[4]
            , (Button) bindings[3]
            , (TextView) bindings[1]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (Button) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            );
        // Only the tagged slots 0 to 4 have their binding tags cleared; slots 5 to 8 were found by
        // id.
        this.acceptButton.setTag(null);
        this.cancelButton.setTag(null);
        this.titleView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextButton.setTag(null);
        setRootTag(root);
        // The listeners must be created before invalidateAll, because the first executeBindings
        // attaches them.
        logInClickListener = new IndexedClickListener(this, 4);
        signUpClickListener = new IndexedClickListener(this, 3);
        phoneVerificationClickListener = new IndexedClickListener(this, 2);
        defaultLoginClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }
}
