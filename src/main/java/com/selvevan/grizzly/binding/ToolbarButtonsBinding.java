/*
 * Binds a location picker view model to two buttons placed under an included toolbar layout. The
 * constructor wires the included toolbar binding as a child, builds two indexed click listeners
 * and invalidates both this binding and the child. Setting the view model registers it in slot 1
 * and sets bit 0x2. Each binding pass attaches the listeners on full invalidation and then always
 * runs the child's pending bindings. Button clicks call cancelSelection or confirmSelection on
 * whichever view model is set at click time.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.viewmodel.LocationPickerFragment;

public class ToolbarButtonsBinding extends ContentBinding implements IndexedClickListener.IndexedClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized for the 4 binding slots: the toolbar_normal layout is included inside slot 0, and
        // its binding is placed in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(
                0,
                new String[] {"toolbar_normal"},
                new int[] {3},
                new int[] {R.layout.toolbar_normal});
        sViewsWithIds = null;
    }

    private final LinearLayout container;
    private final Button firstButton;
    private final Button secondButton;
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    /**
     * Bits: 0x1 slot-0 change, 0x2 view model change, 0x4 full invalidation. Starts as -1 until
     * the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ToolbarButtonsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ToolbarButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 observable slots are slot 0, handled as the toolbar binding, and slot 1 for the
        // view model.
        super(
                bindingComponent,
                root,
                2,
                (ToolbarBinding4) bindings[3]);
        // Marks the included toolbar as a child, so that its rebind requests go through this
        // binding.
        setContainedBinding(this.content);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.firstButton = (Button) bindings[1];
        this.firstButton.setTag(null);
        this.secondButton = (Button) bindings[2];
        this.secondButton.setTag(null);
        setRootTag(root);
        // listeners
        this.firstClickListener = new IndexedClickListener(this, 1);
        // Together with the listener above, index 1 cancels and index 2 confirms the selection in
        // onItemClick.
        this.secondClickListener = new IndexedClickListener(this, 2);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeChildViewModel((ToolbarBinding4) object, fieldId);
            case 1:
                return onChangeViewModelState((LocationPickerFragment) object, fieldId);
        }
        return false;
    }

    private boolean onChangeChildViewModel(ToolbarBinding4 toolbar, int fieldId) {
        // Only the whole-object notification, field id 0, marks this binding dirty; any other
        // property id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelState(LocationPickerFragment ViewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                LocationPickerFragment viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Clicks that arrive before a view model is set do nothing.
                if (viewModelJavaLangObjectNull) {




                    viewModel.cancelSelection();
                }
                break;
            }
            case 2: {
                LocationPickerFragment viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.confirmSelection();
                }
                break;
            }
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so any LiveData it observes follows the same lifecycle.
        this.content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (30 == variableId) {
            setViewModel((LocationPickerFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(LocationPickerFragment viewModel) {
        // Registering before storing lets updateRegistration drop the old model's listener and
        // attach one to the new model; passing null only drops it.
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only 0x4 changes a view. Bits 0x1 and 0x2 just make the pass run, because clicks read
        // the view model themselves.
        if ((dirtyFlags & 0x4L) != 0) {

            this.firstButton.setOnClickListener(firstClickListener);
            this.secondButton.setOnClickListener(secondClickListener);
        }
        // Runs the child's pending bindings after this binding's own, on every pass.
        executeBindingsOn(this.content);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts as pending here.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // Invalidating the child as well makes one full rebind refresh the toolbar too.
        content.invalidateAll();
        requestRebind();
    }

}
