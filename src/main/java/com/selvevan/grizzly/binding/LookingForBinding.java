/*
 * Binds a bottom sheet of four checkable choices (dates, hookup, friendship, relationship) to a
 * BottomSheetViewModel2. Each choice's checked state comes from one ObservableBoolean on the view
 * model, registered in its own local slot from 0 to 3. A change to one flag goes through
 * onFieldChange to one dirty bit and re-checks only that view. Taps go through
 * IndexedClickListener with callback ids 1 to 4, and onItemClick turns each id into a toggle of
 * the matching LookingForEnum value on the view model.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.enums.LookingForEnum;
import com.selvevan.grizzly.viewmodel.BottomSheetViewModel2;

public class LookingForBinding
extends BottomSheetBinding
implements IndexedClickListener.IndexedClickCallback {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // bits 0-3: hookup, dates, relationship, friendship observables; bit 4: view model; bit 5: full rebind
    private long mDirtyFlags;
    private final CheckedTextView datesView;
    private final CheckedTextView hookupView;
    private final CheckedTextView friendshipView;
    private final CheckedTextView relationshipView;
    private final View.OnClickListener friendshipClickListener;
    private final View.OnClickListener relationshipClickListener;
    private final View.OnClickListener hookupClickListener;
    private final View.OnClickListener datesClickListener;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateRegistration slots used in executeBindings: 0 hookup, 1
        // dates, 2 relationship, 3 friendship.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 3: {
                return this.onFriendshipFlagChanged((ObservableBoolean) object, fieldId);
            }
            case 2: {
                return this.onRelationshipFlagChanged((ObservableBoolean) object, fieldId);
            }
            case 1: {
                return this.onDatesFlagChanged((ObservableBoolean) object, fieldId);
            }
            // Slot 0 has no body and falls out of the switch to the hookup handler below.
            case 0:
        }
        return this.onHookupFlagChanged((ObservableBoolean) object, fieldId);
    }

    @Override
    public final void onItemClick(int callbackId, View view) {
        BottomSheetViewModel2 model;
        // Callback ids come from the listeners built in the constructor: 1 dates, 2 hookup, 3
        // friendship, 4 relationship. Any other id, or a tap with no view model, does nothing.
        switch (callbackId) {
            default: {
                break;
            }
            case 4: {
                model = this.viewModel;
                if (model == null) break;
                model.toggle(LookingForEnum.LOOKING_FOR_RELATIONSHIP);
                break;
            }
            case 3: {
                model = this.viewModel;
                if (model == null) break;
                model.toggle(LookingForEnum.LOOKING_FOR_FRIENDSHIP);
                break;
            }
            case 2: {
                model = this.viewModel;
                if (model == null) break;
                model.toggle(LookingForEnum.LOOKING_FOR_HOOKUP);
                break;
            }
            case 1: {
                model = this.viewModel;
                if (model == null) break;
                model.toggle(LookingForEnum.LOOKING_FOR_DATES);
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        if (30 != variableId) return false;
        this.setViewModel((BottomSheetViewModel2)object);
        return true;
    }

    @Override
    public void setViewModel(BottomSheetViewModel2 bottomSheetViewModel2) {
        this.viewModel = bottomSheetViewModel2;
        synchronized (this) {
            // Bit 4 (16) is part of every per-choice mask, so a new view model makes
            // executeBindings re-read and re-register all four flags.
            this.mDirtyFlags |= 16;
        }
        this.notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags in one locked step means a bit set by an observable
        // callback during this pass is not lost; it is picked up on the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BottomSheetViewModel2 model = this.viewModel;
        boolean hookupChecked = false;
        boolean datesChecked = false;
        boolean relationshipChecked = false;
        boolean friendshipChecked = false;
        if ((dirtyFlags & 63) != 0) {
            // Each mask is the choice's own bit plus bits 4 and 5: 49 = 32+16+1 for hookup, 50 =
            // 32+16+2 for dates, 52 = 32+16+4 for relationship, 56 = 32+16+8 for friendship. For
            // example, when only the dates flag changes the dirty value is 2, so only the 50
            // branch runs and only datesView is re-checked.
            if ((dirtyFlags & 49) != 0) {
                ObservableBoolean hookup = model != null ? model.getHookup() : null;
                // updateRegistration points slot 0 at the current observable, or clears it when
                // the model or its flag is null. In that case the choice shows unchecked, because
                // hookupChecked keeps its false default.
                this.updateRegistration(0, hookup);
                if (hookup != null) {
                    hookupChecked = hookup.get();
                }
            }
            if ((dirtyFlags & 50) != 0) {
                ObservableBoolean dates = model != null ? model.getDates() : null;
                this.updateRegistration(1, dates);
                if (dates != null) {
                    datesChecked = dates.get();
                }
            }
            if ((dirtyFlags & 52) != 0) {
                ObservableBoolean relationship = model != null ? model.getRelationship() : null;
                this.updateRegistration(2, relationship);
                if (relationship != null) {
                    relationshipChecked = relationship.get();
                }
            }
            if ((dirtyFlags & 56) != 0) {
                ObservableBoolean friendship = model != null ? model.getFriendship() : null;
                this.updateRegistration(3, friendship);
                if (friendship != null) {
                    friendshipChecked = friendship.get();
                }
            }
        }
        if ((dirtyFlags & 50) != 0) {
            this.datesView.setChecked(datesChecked);
        }
        // Bit 5 is set only by invalidateAll, so click listeners are attached once per full
        // rebind, not on every flag change.
        if ((dirtyFlags & 32) != 0) {
            this.datesView.setOnClickListener(this.datesClickListener);
            this.hookupView.setOnClickListener(this.hookupClickListener);
            this.friendshipView.setOnClickListener(this.friendshipClickListener);
            this.relationshipView.setOnClickListener(this.relationshipClickListener);
        }
        if ((dirtyFlags & 49) != 0) {
            this.hookupView.setChecked(hookupChecked);
        }
        if ((dirtyFlags & 56) != 0) {
            this.friendshipView.setChecked(friendshipChecked);
        }
        // Returning early here has the same effect as guarding the relationship update with mask
        // 52, as the other choices do.
        if ((dirtyFlags & 52) == 0) return;
        this.relationshipView.setChecked(relationshipChecked);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) return false;
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32;
        }
        this.requestRebind();
    }

    /**
     * ObservableBoolean reports its changes with field id 0; any other id returns false. The other
     * three handlers follow the same rule and differ only in the bit they set.
     */
    private boolean onDatesFlagChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.mDirtyFlags |= 2;
            return true;
        }
    }

    private boolean onFriendshipFlagChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.mDirtyFlags |= 8;
            return true;
        }
    }

    private boolean onHookupFlagChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.mDirtyFlags |= 1;
            return true;
        }
    }

    private boolean onRelationshipFlagChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId != 0) return false;
        synchronized (this) {
            this.mDirtyFlags |= 4;
            return true;
        }
    }

    public LookingForBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private LookingForBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The base class gets the root LinearLayout as its container and a count of four
        // observable slots. mapBindings was asked for five views: 0 root, 1 dates, 2 hookup, 3
        // friendship, 4 relationship.
        super(bindingComponent, view, 4, (LinearLayout)bindings[0]);
        // -1 marks everything dirty until invalidateAll below replaces it with the full-rebind bit
        // 32.
        this.mDirtyFlags = -1;
        this.container.setTag(null);
        this.datesView = (CheckedTextView)bindings[1];
        this.datesView.setTag(null);
        this.hookupView = (CheckedTextView)bindings[2];
        this.hookupView.setTag(null);
        this.friendshipView = (CheckedTextView)bindings[3];
        this.friendshipView.setTag(null);
        this.relationshipView = (CheckedTextView)bindings[4];
        this.relationshipView.setTag(null);
        this.setRootTag(view);
        this.friendshipClickListener = new IndexedClickListener(this, 3);
        this.relationshipClickListener = new IndexedClickListener(this, 4);
        this.hookupClickListener = new IndexedClickListener(this, 2);
        this.datesClickListener = new IndexedClickListener(this, 1);
        this.invalidateAll();
    }
}
