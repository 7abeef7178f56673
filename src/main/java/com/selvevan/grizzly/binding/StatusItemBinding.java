/*
 * Binds two click listeners onto two text views and holds an ItemInfoViewModel for them to call.
 * Both listeners are indexed callbacks to this object. Index 1 calls launchCredential() and index
 * 2 calls onCancel() on whatever view model is set at click time. The view model is observed, but
 * executeBindings acts only on a full refresh, so model changes set a bit without changing any
 * view.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.viewmodel.ItemInfoViewModel;

public class StatusItemBinding extends ItemInfoBinding implements IndexedClickListener.IndexedClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views 3 and 4 are looked up by id and handed straight to the base class.
        sViewsWithIds.put(R.id.iv_icon, 3);
        sViewsWithIds.put(R.id.tv_status, 4);
    }

    // views
    @NonNull
    private final TextView statusText;
    // listeners
    private final View.OnClickListener refreshListener;
    private final View.OnClickListener retryListener;

    @Override
    public final void onItemClick(int index, View view) {
        // Index 1 is refreshListener on titleText and index 2 is retryListener on statusText; with
        // a null view model either click does nothing.
        switch (index) {
            case 1: {
                final ItemInfoViewModel viewModel = this.viewModel;
                if ((viewModel != null)) {
                    viewModel.launchCredential();
                }
                break;
            }
            case 2: {
                final ItemInfoViewModel viewModel = this.viewModel;
                if ((viewModel != null)) {
                    viewModel.onCancel();
                }
                break;
            }
        }
    }

    public StatusItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five bindings: 0 container, 1 title text, 2 status text, 3 and 4 the id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private StatusItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, slot 0, for the view model set through setData.
        super(bindingComponent, root, 1
                , (ImageView) bindings[3]
                , (FrameLayout) bindings[0]
                , (TextView) bindings[1]
                , (TextView) bindings[4]
        );
        this.container.setTag(null);
        this.statusText = (TextView) bindings[2];
        this.statusText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        this.refreshListener = new IndexedClickListener(this, 1);
        this.retryListener = new IndexedClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (30 == variableId) {
            setData((ItemInfoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable ItemInfoViewModel data) {
        // Moves observation to the new view model, or drops it for null, so its changes reach
        // onChangeData.
        updateRegistration(0, data);
        this.viewModel = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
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
        // Only the full-refresh bit (0x2) is checked, so the listeners are attached once after
        // construction. Bit 0x1 from setData or onChangeData leads to a pass that changes nothing,
        // since the listeners read the view model when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.statusText.setOnClickListener(this.retryListener);
            this.titleText.setOnClickListener(this.refreshListener);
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
            // Assigns 0x2, replacing the all-ones initial value, so the first pass attaches both
            // listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeData((ItemInfoViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeData(ItemInfoViewModel Data, int fieldId) {
        // Field id 0 means every property changed; other ids are ignored and return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

}
