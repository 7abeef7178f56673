/*
 * Binds a two-option layout to a PermissionFragment held as mViewModel. A click on the first
 * option calls requestLocationPermission, and a click on the second calls
 * onLocationPermissionGranted. Both clicks go through onItemClick by listener id and read
 * mViewModel when the click happens. The click listeners are therefore set on the views once, and
 * replacing the view model changes no view.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.viewmodel.PermissionFragment;

public class OptionsBinding2 extends ViewModelBindingBase implements IndexedClickListener.IndexedClickCallback {

    private static final IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // With neither includes nor id lookups, all three slots (root, first option, second
        // option) are found through binding tags.
        sViewsWithIds = null;
    }

    private final LinearLayout rootLayout;
    private final TextView firstOptionView;
    private final TextView secondOptionView;

    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;

    public OptionsBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * Id 1 comes from the first option and id 2 from the second; with no view model the click does
     * nothing, and any other id is ignored.
     */
    @Override
    public final void onItemClick(int id, View view) {

        switch(id) {
            case 1: {
                // viewModel
                PermissionFragment viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.requestLocationPermission();
                }
                break;
            }
            case 2: {
                // viewModel
                PermissionFragment viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onLocationPermissionGranted();
                }
                break;
            }
        }
    }

    /**
     * Only variable id 30 is accepted, and it is cast to PermissionFragment; other ids return
     * false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (30 == variableId) {
            setViewModel((PermissionFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    /**
     * Sets bit 0x1 and requests a rebind, but executeBindings tests only 0x2. The pass that
     * follows touches no view, and the new object is simply read by the next click.
     */
    public void setViewModel(PermissionFragment ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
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
        // Only the full-refresh bit 0x2 from invalidateAll leads to work here: attaching the two
        // click listeners.
        if ((dirtyFlags & 0x2L) != 0) {

            this.firstOptionView.setOnClickListener(firstClickListener);
            this.secondOptionView.setOnClickListener(secondClickListener);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    // dirtyFlag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    private OptionsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable id, 0, used for the view model.
        super(bindingComponent, root, 1
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstOptionView = (TextView) bindings[1];
        this.firstOptionView.setTag(null);
        this.secondOptionView = (TextView) bindings[2];
        this.secondOptionView.setTag(null);
        setRootTag(root);
        // listeners
        firstClickListener = new IndexedClickListener(this, 1);
        secondClickListener = new IndexedClickListener(this, 2);
        // initialize
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int mLocalFieldId, Object mObj, int mFieldId) {
        switch (mLocalFieldId) {
        case 0 :
            return onChangeViewModel((PermissionFragment) mObj, mFieldId);
        }
        return false;
    }
    /**
     * A whole-object notification sets 0x1, which, as with setViewModel, schedules a pass that
     * changes no view.
     */
    private boolean onChangeViewModel(PermissionFragment ViewModel, int fieldId) {
        if (0 == fieldId) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
