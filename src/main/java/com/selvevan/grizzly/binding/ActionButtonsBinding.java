/*
 * Binds a PhotoPickerViewModel to a LinearLayout that holds two TextView labels, and sends a tap
 * on the first label to dismissDialog and a tap on the second to pickPhoto. The constructor maps
 * the views and creates one IndexedClickListener per label, with ids 1 and 2. It then calls
 * invalidateAll, which sets the flag that makes executeBindings attach those listeners.
 * setViewModel and change notifications from the registered view model set bit 0x1 and request a
 * rebind. executeBindings copies and clears the flags under the lock before touching any view.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.viewmodel.PhotoPickerViewModel;

public class ActionButtonsBinding extends ProfileBinding2 implements com.selvevan.grizzly.callbacks.IndexedClickListener.IndexedClickCallback {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout container;
    private final TextView firstLabel;
    private final TextView secondLabel;
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;

    // Bit flags of the bindings that still have to be executed
    private long mDirtyFlags = -1L;


    /**
     * mapBindings walks the root and returns 3 views. The private constructor casts them by index,
     * so the layout must supply a LinearLayout at 0 and TextViews at 1 and 2.
     */
    public ActionButtonsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActionButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the view model registration that
        // onFieldChange handles.
        super(bindingComponent, root, 1);
        this.container = ((LinearLayout) bindings[0]);
        this.container.setTag(null);
        this.firstLabel = ((TextView) bindings[1]);
        this.firstLabel.setTag(null);
        this.secondLabel = ((TextView) bindings[2]);
        this.secondLabel.setTag(null);
        setRootTag(root);
        // listeners
        firstClickListener = new com.selvevan.grizzly.callbacks.IndexedClickListener(this, 1);
        secondClickListener = new com.selvevan.grizzly.callbacks.IndexedClickListener(this, 2);
        invalidateAll();
    }





    @Override
    public synchronized boolean hasPendingBindings() {
        if (mDirtyFlags != 0) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags rather than ORing them, leaving only 0x2, the bit that
            // executeBindings tests before attaching the click listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }




    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the view model registered in setViewModel; notifications for any other slot
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((PhotoPickerViewModel) object, fieldId);
        }
        return false;
    }

    // Click callbacks of the IndexedClickListener instances, keyed by listener id
    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        PhotoPickerViewModel that = viewModel;
        boolean viewModelNotNull = (that) != null;
        if (viewModelNotNull) {
            // Position 1 is the first label and position 2 the second, matching the ids given in
            // the constructor. With a null view model a tap does nothing.
            switch(position) {
                case 1: {
                    that.dismissDialog();
                    break;
                }
                case 2: {
                    that.pickPhoto();
                    break;
                }
            }
        }
    }


    private boolean onChangeViewModel(PhotoPickerViewModel ViewModel, int fieldId) {
        // Only field id 0 marks the binding dirty. Returning false for other ids tells the
        // framework that no rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }







    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags inside the lock means that changes flagged while the
            // views are updated go into a fresh set of flags and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            this.firstLabel.setOnClickListener(this.firstClickListener);
            this.secondLabel.setOnClickListener(this.secondClickListener);
        }
    }



    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 30 is the only id accepted; any other id returns false, so the caller knows
        // the value was not consumed.
        if (30 == variableId) {
            setViewModel((PhotoPickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(PhotoPickerViewModel ViewModel) {
        // Registering before assigning moves the observer from any old model to the new one, so
        // onFieldChange only hears about the current model.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

}
