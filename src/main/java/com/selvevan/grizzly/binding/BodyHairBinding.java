/*
 * Keeps five CheckedTextViews in step with a BodyHairSelector and sends their clicks back to it.
 * Each view gets its own IndexedClickListener built with a fixed index from 1 to 5, and
 * onItemClick maps that index to a BodyHairEnum value before calling select. The checked states
 * come from the selector's matches calls and are pushed to the views in executeBindings. That runs
 * after setViewModel or invalidateAll has set a bit in dirtyFlags and requested a rebind. Changes
 * inside the selector are not observed here, so the checks refresh only on such a rebind.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.enums.BodyHairEnum;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.viewmodel.BodyHairSelector;

/**
 * Binding for a bottom sheet of five body hair choices; each CheckedTextView mirrors the
 * selector's matches state and forwards clicks with its enum value.
 */
public class BodyHairBinding extends HairBottomSheetBinding implements IndexedClickListener.IndexedClickCallback {
    /**
     * Both tables are null, so mapBindings fills the six slots from tagged views only, with no
     * includes and no id lookups.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    
    // views
    private final CheckedTextView unspecifiedCheck;
    private final CheckedTextView smoothCheck;
    private final CheckedTextView someHairCheck;
    private final CheckedTextView hairyCheck;
    private final CheckedTextView veryHairyCheck;
    
    /**
     * Bit 0x1 marks a new view model and bit 0x2 a full invalidation. The constructor's
     * invalidateAll replaces the starting all-ones value with 0x2.
     */
    private long dirtyFlags = -1L;
    
    public BodyHairBinding(DataBindingComponent bindingComponent,
            View root) {
        // Six slots: index 0 is the LinearLayout root given to the superclass, and indices 1 to 5
        // are the check views in the order assigned below.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    
        private BodyHairBinding(DataBindingComponent bindingComponent, View root,
    Object[] bindings) {
        super(bindingComponent, root, 0,
                    (LinearLayout) bindings[0]
        );

        
        // initialize views
                this.root.setTag(null);
        unspecifiedCheck = (CheckedTextView) bindings[1];
        unspecifiedCheck.setTag(null);
        smoothCheck = (CheckedTextView) bindings[2];
        smoothCheck.setTag(null);
        someHairCheck = (CheckedTextView) bindings[3];
        someHairCheck.setTag(null);
        hairyCheck = (CheckedTextView) bindings[4];
        hairyCheck.setTag(null);
        veryHairyCheck = (CheckedTextView) bindings[5];
        veryHairyCheck.setTag(null);
        
        setRootTag(root);
            // listeners
            hairyClickListener = new IndexedClickListener(this, 4);
            veryHairyClickListener = new IndexedClickListener(this, 5);
            smoothClickListener = new IndexedClickListener(this, 2);
            someHairClickListener = new IndexedClickListener(this, 3);
            unspecifiedClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 30 is the only variable id handled here, and it is treated as the view model; any other
        // id is refused with false.
        if (30 == variableId) {
            setViewModel((com.selvevan.grizzly.viewmodel.BodyHairSelector) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    @Override
    public void setViewModel(com.selvevan.grizzly.viewmodel.BodyHairSelector ViewModel) {
        this.viewModel = ViewModel;
        // The write is locked because executeBindings reads and resets dirtyFlags under the same
        // monitor.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        // Only bit 0x1 is set, so the next executeBindings refreshes the checks but does not
        // reattach the listeners.
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean hairy = false;
        boolean veryHairy = false;
        boolean smooth = false;
        boolean someHair = false;
        boolean unspecified = false;
        com.selvevan.grizzly.viewmodel.BodyHairSelector viewModel = this.viewModel;
        // Mask 0x3 covers both a new view model and a full invalidation. With a null view model
        // all five values stay false, so every view is unchecked.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                unspecified = viewModel.matches(BodyHairEnum.UNSPECIFIED);
                hairy = viewModel.matches(BodyHairEnum.HAIRY);
                someHair = viewModel.matches(BodyHairEnum.SOME_HAIR);
                smooth = viewModel.matches(BodyHairEnum.SMOOTH);
                veryHairy = viewModel.matches(BodyHairEnum.VERY_HAIRY);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.unspecifiedCheck.setChecked(unspecified);
            this.smoothCheck.setChecked(smooth);
            this.someHairCheck.setChecked(someHair);
            this.hairyCheck.setChecked(hairy);
            this.veryHairyCheck.setChecked(veryHairy);
        }
        // Listeners are attached only on a full invalidation, since they are fixed at
        // construction.
        if ((dirtyFlags & 0x2L) != 0) {
            this.unspecifiedCheck.setOnClickListener(this.unspecifiedClickListener);
            this.smoothCheck.setOnClickListener(this.smoothClickListener);
            this.someHairCheck.setOnClickListener(this.someHairClickListener);
            this.hairyCheck.setOnClickListener(this.hairyClickListener);
            this.veryHairyCheck.setOnClickListener(this.veryHairyClickListener);
        }
    }
    
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 5 :
                // The view model is read once into a local, and the click is dropped when none is
                // set; the clicked view is passed on along with the value.
                BodyHairSelector viewModel1 = viewModel;
                if (!(viewModel1 != null)) break;
                viewModel1.select(callbackArg_0, BodyHairEnum.VERY_HAIRY);
                break;
            case 4 :
                BodyHairSelector viewModel2 = viewModel;
                if (!(viewModel2 != null)) break;
                viewModel2.select(callbackArg_0, BodyHairEnum.HAIRY);
                break;
            case 3 :
                BodyHairSelector viewModel3 = viewModel;
                if (!(viewModel3 != null)) break;
                viewModel3.select(callbackArg_0, BodyHairEnum.SOME_HAIR);
                break;
            case 2 :
                BodyHairSelector viewModel4 = viewModel;
                if (!(viewModel4 != null)) break;
                viewModel4.select(callbackArg_0, BodyHairEnum.SMOOTH);
                break;
            case 1 :
                BodyHairSelector viewModel5 = viewModel;
                if (!(viewModel5 != null)) break;
                viewModel5.select(callbackArg_0, BodyHairEnum.UNSPECIFIED);
                break;
        }
    }
    // listener fields
    private final View.OnClickListener veryHairyClickListener;
    private final View.OnClickListener smoothClickListener;
    private final View.OnClickListener hairyClickListener;
    private final View.OnClickListener someHairClickListener;
    private final View.OnClickListener unspecifiedClickListener;
    
    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is set, for example 0x2 between construction and the first
        // executeBindings.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment, so a pending 0x1 is replaced. 0x2 alone still enters the 0x3
            // branch that re-reads the selector.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
