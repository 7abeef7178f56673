/*
 * Binds a bottom sheet of six checkable role options to a RoleSelector. Each option's checked
 * state comes from matchesRole for its role and is set whenever the view model is replaced or all
 * bindings are invalidated. No observable is registered and onFieldChange always returns false, so
 * changes inside the RoleSelector do not reach the views by themselves. Each option has an
 * IndexedClickListener whose id onItemClick maps back to a role. That role is passed to selectRole
 * together with the clicked view.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.viewmodel.RoleSelector;
import com.selvevan.grizzly.viewmodel.RoleSelector.Role;

public class ViewPositionOptionsBinding extends RolesBottomSheetBinding implements IndexedClickListener.IndexedClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final CheckedTextView unspecifiedView;
    @NonNull
    private final CheckedTextView topView;
    @NonNull
    private final CheckedTextView bottomView;
    @NonNull
    private final CheckedTextView versatileView;
    @NonNull
    private final CheckedTextView topVersatileView;
    @NonNull
    private final CheckedTextView bottomVersatileView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener topVersatileListener;
    @Nullable
    private final android.view.View.OnClickListener bottomVersatileListener;
    @Nullable
    private final android.view.View.OnClickListener bottomListener;
    @Nullable
    private final android.view.View.OnClickListener versatileListener;
    @Nullable
    private final android.view.View.OnClickListener unspecifiedListener;
    @Nullable
    private final android.view.View.OnClickListener topListener;

    public ViewPositionOptionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects seven views: the container at index 0 and the six options at
        // indices 1 to 6, with no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private ViewPositionOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable slots are used. The container view goes to the parent.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
        );
        this.container.setTag(null);
        this.unspecifiedView = (CheckedTextView) bindings[1];
        this.unspecifiedView.setTag(null);
        this.topView = (CheckedTextView) bindings[2];
        this.topView.setTag(null);
        this.bottomView = (CheckedTextView) bindings[3];
        this.bottomView.setTag(null);
        this.versatileView = (CheckedTextView) bindings[4];
        this.versatileView.setTag(null);
        this.topVersatileView = (CheckedTextView) bindings[5];
        this.topVersatileView.setTag(null);
        this.bottomVersatileView = (CheckedTextView) bindings[6];
        this.bottomVersatileView.setTag(null);
        setRootTag(root);
        // listeners
        topVersatileListener = new IndexedClickListener(this, 5);
        bottomVersatileListener = new IndexedClickListener(this, 6);
        bottomListener = new IndexedClickListener(this, 3);
        versatileListener = new IndexedClickListener(this, 4);
        unspecifiedListener = new IndexedClickListener(this, 1);
        topListener = new IndexedClickListener(this, 2);
        // Leaves only 0x2 set. That bit is in both masks of executeBindings, so the first pass
        // sets the checked states and attaches the listeners.
        invalidateAll();
    }

    @Override
    public final void onItemClick(int id, @NonNull View view) {
        // The selector is read once into a local. With no selector bound, a click does nothing.
        RoleSelector ViewModel = viewModel;
        switch(id) {
        
            case 1:
            {
                if ((ViewModel!= null)) {
                    ViewModel.selectRole(view, Role.UNSPECIFIED);
                }
                break;
            }
        
            case 2:
            {
                if ((ViewModel!= null)) {
                    ViewModel.selectRole(view, Role.TOP);
                }
                break;
            }
        
            case 3:
            {
                if ((ViewModel!= null)) {
                    ViewModel.selectRole(view, Role.BOTTOM);
                }
                break;
            }
        
            case 4:
            {
                if ((ViewModel!= null)) {
                    ViewModel.selectRole(view, Role.VERSATILE);
                }
                break;
            }
        
            case 5:
            {
                if ((ViewModel!= null)) {
                    ViewModel.selectRole(view, Role.TOP_VERSATILE);
                }
                break;
            }
        
            case 6:
            {
                if ((ViewModel!= null)) {
                    ViewModel.selectRole(view, Role.BOTTOM_VERSATILE);
                }
                break;
            }
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 30 is handled; other ids return false.
        boolean variableSet = true;
        switch (variableId) {
        
            case 30 :
                setViewModel((RoleSelector) variable);
                break;
        default:
            variableSet = false;
            break;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RoleSelector ViewModel) {
        // There is no updateRegistration here, so only this setter and invalidateAll mark the
        // checked states for refresh.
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
        // Taking and clearing the flags under the lock keeps a change that arrives during this
        // pass for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RoleSelector ViewModel = viewModel;

        boolean viewModelIsVersatileEnabled = false;
        boolean viewModelIsBottomVersatileEnabled = false;
        boolean viewModelIsBottomPositionEnabled = false;
        boolean viewModelIsTopVersatileEnabled = false;
        boolean viewModelIsUnspecifiedEnabled = false;
        boolean viewModelIsTopPositionEnabled = false;

        // 0x3 is the selector bit plus the initial bit. With a null selector all six booleans stay
        // false and every option is unchecked.
        if ((dirtyFlags & 0x3L) != 0) {
                if (ViewModel != null) {
                    // Each role is tested separately, so every option whose role matchesRole
                    // accepts is checked, independently of the others.
                    viewModelIsVersatileEnabled = ViewModel.matchesRole(Role.VERSATILE);
                    viewModelIsBottomVersatileEnabled = ViewModel.matchesRole(Role.BOTTOM_VERSATILE);
                    viewModelIsBottomPositionEnabled = ViewModel.matchesRole(Role.BOTTOM);
                    viewModelIsTopVersatileEnabled = ViewModel.matchesRole(Role.TOP_VERSATILE);
                    viewModelIsUnspecifiedEnabled = ViewModel.matchesRole(Role.UNSPECIFIED);
                    viewModelIsTopPositionEnabled = ViewModel.matchesRole(Role.TOP);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.unspecifiedView.setChecked(viewModelIsUnspecifiedEnabled);
            this.topView.setChecked(viewModelIsTopPositionEnabled);
            this.bottomView.setChecked(viewModelIsBottomPositionEnabled);
            this.versatileView.setChecked(viewModelIsVersatileEnabled);
            this.topVersatileView.setChecked(viewModelIsTopVersatileEnabled);
            this.bottomVersatileView.setChecked(viewModelIsBottomVersatileEnabled);
        }
        // The listeners never change, so only the initial bit attaches them.
        if ((dirtyFlags & 0x2L) != 0) {
            this.unspecifiedView.setOnClickListener(unspecifiedListener);
            this.topView.setOnClickListener(topListener);
            this.bottomView.setOnClickListener(bottomListener);
            this.versatileView.setOnClickListener(versatileListener);
            this.topVersatileView.setOnClickListener(topVersatileListener);
            this.bottomVersatileView.setOnClickListener(bottomVersatileListener);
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
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
