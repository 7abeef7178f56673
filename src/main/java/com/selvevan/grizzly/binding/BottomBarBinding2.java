/*
 * Binds a bottom bar layout to a HomeViewModel and shows the view model's two ObservableInt
 * counters as badges on the BottomBar. Setting the view model, or a change reported by it or by
 * either counter, sets a bit in dirtyFlags and requests a rebind. executeBindings later takes a
 * snapshot of those bits and re-reads and re-applies only the badges whose bits are set. Local
 * field ids 0, 1 and 2 (first counter, second counter, view model) are shared between the
 * updateRegistration calls and onFieldChange, so the two must stay in step.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.view.bottombar.BottomBar;
import com.selvevan.grizzly.viewmodel.HomeViewModel;

public class BottomBarBinding2 extends BottomBarBinding {

    // Includes
    private static final ViewDataBinding.IncludedLayouts includes;

    // sparse int array
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;

        viewsWithIds = new SparseIntArray();
        // Only the content frame is resolved by id, into slot 2; slot 0 is the root frame and slot
        // 1 the bottom bar, as the private constructor casts them.
        viewsWithIds.put(R.id.fl_content, 2);
    }

    // DataBinding
    private long dirtyFlags = -1L;

    public BottomBarBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private BottomBarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (BottomBar) bindings[1], (FrameLayout) bindings[2], (FrameLayout) bindings[0]);

        // Grab Views Using Binding
        bottomBar.setTag(null);
        contentLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bits: 0x1 first counter, 0x2 second counter, 0x4 view model, 0x8 full refresh from
     * invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 1: // Second Counter
                return onChangeSecondCounter((ObservableInt) object, fieldId);
            case 0:
                return onChangeFirstCounter((ObservableInt) object, fieldId);
            case 2:
                return onChangeViewModel((HomeViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only a notification with field id 0 marks the first counter dirty; any other field id is
     * ignored and reports no change. The two handlers below follow the same rule with their own
     * bits.
     */
    private boolean onChangeFirstCounter(ObservableInt counter, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    private boolean onChangeSecondCounter(ObservableInt counter, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(HomeViewModel field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 30 is accepted and goes to setViewModel; any other id returns false.
        if (30 == variableId) {
            setViewModel((HomeViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(HomeViewModel viewModel) {
        // Registers the new view model as local field 2, so its later notifications reach
        // onFieldChange and set bit 0x4.
        updateRegistration(2, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change reported while bindings run
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        HomeViewModel viewModel = this.viewModel;
        int firstCounter = 0;
        ObservableInt data = null;
        int secondCounter = 0;
        if ((dirtyFlags & 0xf) != 0) {
            // Mask 0xd is bits 0x1, 0x4 and 0x8, so the first counter is re-read when it, the view
            // model or everything changed. Example: a second-counter change alone gives 0x2, and
            // 0x2 & 0xd is 0, so only the visitors badge below is refreshed.
            if ((dirtyFlags & 0xd) != 0) {
                data = viewModel != null ? viewModel.getFirstCounter() : null;
                updateRegistration(0, data);

                // A missing view model or counter shows as a badge count of 0.
                int pTupdatedData = data != null ? data.get() : 0;
                firstCounter = pTupdatedData;
            }
            if ((dirtyFlags & 0xe) != 0) {
                data = viewModel != null ? viewModel.getSecondCounter() : null;
                updateRegistration(1, data);

                int pTupdatedData = data != null ? data.get() : 0;
                secondCounter = pTupdatedData;
            }
        }

        if ((dirtyFlags & 0xd) != 0) {
            BindingAdapters.setConversationsBadge(bottomBar, firstCounter);
        }
        if ((dirtyFlags & 0xe) != 0) {
            BindingAdapters.setVisitorsBadge(bottomBar, secondCounter);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment replaces the initial -1 with the single full-refresh bit, which both
            // masks in executeBindings include.
            dirtyFlags = 0x8L;
        }

        requestRebind();
    }
}
