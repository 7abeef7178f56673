/*
 * Binds a card with two clickable text views to a ProfileVerificationFragment model, where each
 * text calls a verification method on whatever model is set at click time. A long of dirty bits
 * records pending work. setViewModel, invalidateAll and the field-change callback set bits under
 * the object lock, and executeBindings takes them and clears them in one step. Only the
 * full-rebind bit changes the views, because the views show nothing read from the model.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.viewmodel.ProfileVerificationFragment;

public class ActionButtonsBinding2 extends CardBinding implements IndexedClickListener.IndexedClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final LinearLayout root;
    private final TextView firstText;
    private final TextView secondText;
    // listeners
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    /**
     * Bit 0x1 means the model was set or reported a change as a whole, and bit 0x2 means a full
     * rebind. The -1 start value is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActionButtonsBinding2(DataBindingComponent bindingComponent, View view) {
        // There are three binding slots: the root and the two text views, at indexes 0 to 2.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }
    private ActionButtonsBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The field count of 1 gives one observation slot, slot 0, which setViewModel fills with
        // the model.
        super(bindingComponent, view, 1);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.firstText = (TextView) bindings[1];
        this.firstText.setTag(null);
        this.secondText = (TextView) bindings[2];
        this.secondText.setTag(null);
        setRootTag(view);
        // Id 1 goes with firstText and completeVerification, and id 2 goes with secondText and
        // startVerification, through the cases in onItemClick.
        this.mCallback2 = new IndexedClickListener(this, 1);
        this.mCallback3 = new IndexedClickListener(this, 2);
        invalidateAll();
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ProfileVerificationFragment) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ProfileVerificationFragment ViewModel, int fieldId) {
        // Only fieldId 0 marks the model dirty. Other property ids return false, so the base class
        // schedules no rebind for them.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg) {
        switch(sourceId) {
            case 1: {
                {
                    boolean were_viewModelNull40 = false;
                    // The model is copied to a local before the null check, so a click with no
                    // model set does nothing.
                    ProfileVerificationFragment viewModel = this.viewModel;

                    were_viewModelNull40 = (viewModel) != (null);
                    if (were_viewModelNull40) {



                        viewModel.completeVerification();
                    }
                }
                break;
            }
            case 2: {
                {
                    boolean were_viewModelNull41 = false;
                    ProfileVerificationFragment viewModel2 = this.viewModel;

                    were_viewModelNull41 = (viewModel2) != (null);
                    if (were_viewModelNull41) {



                        viewModel2.startVerification();
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (30 == variableId) {
            setViewModel((ProfileVerificationFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ProfileVerificationFragment ViewModel) {
        // Moves observation slot 0 to the new model so that its notifications reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind. A new model sets just 0x1, which this pass
        // ignores, because clicks read the current model anyway.
        if ((dirtyFlags & 0x2L) != 0) {
            this.firstText.setOnClickListener(mCallback2);
            this.secondText.setOnClickListener(mCallback3);
        }
    }
}
