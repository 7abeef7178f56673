/*
 * Binds a bottom-sheet layout of fourteen checkable type rows and one heading to a TypeFilterState
 * view model. Each row's checked state mirrors one ObservableBoolean exposed by the view model.
 * Each row's click goes through an IndexedClickListener that carries a fixed index into
 * onItemClick, which toggles the matching TypeEnum on the view model. setViewModel, invalidateAll
 * and the onFieldChange handlers only set bits in the shared mDirtyFlags field. executeBindings
 * then takes and clears those bits under the lock, rereads just the affected observables, moves
 * its listeners onto them and writes the values into the views. The heading text switches between
 * two string resources on the view model's visible flag.
 */
package com.selvevan.grizzly.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.callbacks.IndexedClickListener;

/**
 * Implements the indexed click callback so that all fourteen row listeners report back to this one
 * object, which tells the rows apart only by the integer index each listener was built with.
 */
public class TypeSelectBinding extends TypeBottomSheetBinding implements IndexedClickListener.IndexedClickCallback {
    /**
     * No included sub-layouts exist, so mapBindings receives null here and maps only views of this
     * layout.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that carry an id but no binding expression, so mapBindings can still place them
     * in the bindings array at a fixed slot.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // dialogContent goes to slot 16, the last of the 17 slots the public constructor asks
        // mapBindings to fill; the private constructor casts that slot to LinearLayout and hands
        // it to the superclass.
        sViewsWithIds.put(R.id.dialogContent, 16);
    }
    // views
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Heading above the rows; executeBindings sets its text to one of two strings chosen by the
     * view model's visible flag.
     */
    @NonNull
    private final android.widget.TextView textView20;
    /**
     * Each CheckedTextView field from here on is one type row: setChecked in executeBindings
     * drives its mark, and its click listener asks the view model to toggle the matching type.
     */
    @NonNull
    private final android.widget.CheckedTextView typeBear;
    @NonNull
    private final android.widget.CheckedTextView typeBull;
    @NonNull
    private final android.widget.CheckedTextView typeChaser;
    @NonNull
    private final android.widget.CheckedTextView typeChubs;
    @NonNull
    private final android.widget.CheckedTextView typeCub;
    @NonNull
    private final android.widget.CheckedTextView typeDaddy;
    @NonNull
    private final android.widget.CheckedTextView typeGeek;
    @NonNull
    private final android.widget.CheckedTextView typeJock;
    @NonNull
    private final android.widget.CheckedTextView typeLeather;
    @NonNull
    private final android.widget.CheckedTextView typeMilitary;
    @NonNull
    private final android.widget.CheckedTextView typeMuscle;
    @NonNull
    private final android.widget.CheckedTextView typeOtter;
    @NonNull
    private final android.widget.CheckedTextView typePup;
    @NonNull
    private final android.widget.CheckedTextView typeWolf;
    // listeners
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Every listener is an IndexedClickListener built around this binding with a fixed index from
     * 1 to 14; onItemClick maps the index to a type, so for example mCallback4 sits on typeMuscle
     * and index 4 toggles MUSCLE.
     */
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback7;

    /**
     * mapBindings walks the inflated root and returns an array of 17 views: slot 0 the scroll
     * view, slot 1 the heading, slots 2 to 15 the rows, slot 16 the dialog content.
     */
    public TypeSelectBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the filled bindings array, so view lookup happens once here and later code reads only
     * the final fields.
     */
    private TypeSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 15 is the number of observable slots this binding can watch, matching local
        // field ids 0 to 14 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 15
            , (android.widget.LinearLayout) bindings[16]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Each fetched view has its tag cleared right after it is read from the array.
        this.mboundView0.setTag(null);
        // Array slots follow layout order: heading at 1, then Bear at 2, Jock, Geek, Muscle,
        // Daddy, Chaser, Military, Leather, Chubs, Otter, Wolf, Cub, Pup and Bull at 15.
        this.textView20 = (android.widget.TextView) bindings[1];
        this.textView20.setTag(null);
        this.typeChubs = (android.widget.CheckedTextView) bindings[10];
        this.typeChubs.setTag(null);
        this.typeOtter = (android.widget.CheckedTextView) bindings[11];
        this.typeOtter.setTag(null);
        this.typeWolf = (android.widget.CheckedTextView) bindings[12];
        this.typeWolf.setTag(null);
        this.typeCub = (android.widget.CheckedTextView) bindings[13];
        this.typeCub.setTag(null);
        this.typePup = (android.widget.CheckedTextView) bindings[14];
        this.typePup.setTag(null);
        this.typeBull = (android.widget.CheckedTextView) bindings[15];
        this.typeBull.setTag(null);
        this.typeBear = (android.widget.CheckedTextView) bindings[2];
        this.typeBear.setTag(null);
        this.typeJock = (android.widget.CheckedTextView) bindings[3];
        this.typeJock.setTag(null);
        this.typeGeek = (android.widget.CheckedTextView) bindings[4];
        this.typeGeek.setTag(null);
        this.typeMuscle = (android.widget.CheckedTextView) bindings[5];
        this.typeMuscle.setTag(null);
        this.typeDaddy = (android.widget.CheckedTextView) bindings[6];
        this.typeDaddy.setTag(null);
        this.typeChaser = (android.widget.CheckedTextView) bindings[7];
        this.typeChaser.setTag(null);
        this.typeMilitary = (android.widget.CheckedTextView) bindings[8];
        this.typeMilitary.setTag(null);
        this.typeLeather = (android.widget.CheckedTextView) bindings[9];
        this.typeLeather.setTag(null);
        // Marks the root view with this binding so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // listeners
        mCallback4 = new com.selvevan.grizzly.callbacks.IndexedClickListener(this, 4);
        mCallback12 = new com.selvevan.grizzly.callbacks.IndexedClickListener(this, 12);
        mCallback8 = new com.selvevan.grizzly.callbacks.IndexedClickListener(this, 8);
        mCallback5 = new com.selvevan.grizzly.callbacks.IndexedClickListener(this, 5);
        mCallback13 = new com.selvevan.grizzly.callbacks.IndexedClickListener(this, 13);
        mCallback1 = new com.selvevan.grizzly.callbacks.IndexedClickListener(this, 1);
        mCallback9 = new com.selvevan.grizzly.callbacks.IndexedClickListener(this, 9);
        mCallback2 = new com.selvevan.grizzly.callbacks.IndexedClickListener(this, 2);
        mCallback14 = new com.selvevan.grizzly.callbacks.IndexedClickListener(this, 14);
        mCallback10 = new com.selvevan.grizzly.callbacks.IndexedClickListener(this, 10);
        mCallback6 = new com.selvevan.grizzly.callbacks.IndexedClickListener(this, 6);
        mCallback3 = new com.selvevan.grizzly.callbacks.IndexedClickListener(this, 3);
        mCallback11 = new com.selvevan.grizzly.callbacks.IndexedClickListener(this, 11);
        mCallback7 = new com.selvevan.grizzly.callbacks.IndexedClickListener(this, 7);
        // Runs last, after every view and listener field is assigned, because the first
        // executeBindings pass it schedules uses all of them: bit 16 makes it attach the click
        // listeners and read every observable.
        invalidateAll();
    }

    /**
     * Forces a full rebind of every view and the click listeners on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping other pending bits; nothing is lost, because
                // 0x10000 is part of every group mask in executeBindings, so every observable is
                // reread anyway.
                mDirtyFlags = 0x10000L;
        }
        // Only schedules executeBindings; no view changes here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a field change, a new view model or a full invalidation, counts as
            // pending work; this layout has no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variableValue) {
        boolean variableSet = true;
        // Only variable id 30 is accepted, the same id setViewModel announces; the value is cast
        // to TypeFilterState, so an object of another type throws ClassCastException, and any
        // other id returns false without touching state.
        if (30 == variableId) {
            setViewModel((com.selvevan.grizzly.viewmodel.TypeFilterState) variableValue);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.selvevan.grizzly.viewmodel.TypeFilterState ViewModel) {
        // The field is written before the dirty bit is raised so the pass triggered below sees the
        // new model; null is allowed and yields unchecked rows and the i_am_into heading string.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 15 (0x8000) is in every observable group mask, so one model swap rereads all
            // fifteen observables and updateRegistration moves each listener from the old model's
            // fields to the new one's.
            mDirtyFlags |= 0x8000L;
        }
        // Tells anything observing this binding that variable 30 changed.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings, 0 to 14,
        // one per observable; an id outside that range returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onFieldChange0((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onFieldChange1((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onFieldChange2((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onFieldChange3((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onFieldChange4((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onFieldChange5((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onFieldChange6((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onFieldChange7((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onFieldChange8((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onFieldChange9((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onFieldChange10((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onFieldChange11((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onFieldChange12((androidx.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onFieldChange13((androidx.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                return onFieldChange14((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value change an ObservableBoolean reports when set; other ids are
     * ignored. Returning true makes the base class schedule a rebind, and bit 0 makes the next
     * pass reread only leather.
     */
    private boolean onFieldChange0(androidx.databinding.ObservableBoolean ViewModelLeather, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as onFieldChange0, with bit 1 (0x2) selecting only the muscle row for the next
     * pass.
     */
    private boolean onFieldChange1(androidx.databinding.ObservableBoolean ViewModelMuscle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange2(androidx.databinding.ObservableBoolean ViewModelBear, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange3(androidx.databinding.ObservableBoolean ViewModelCub, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange4(androidx.databinding.ObservableBoolean ViewModelBull, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange5(androidx.databinding.ObservableBoolean ViewModelWolf, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange6(androidx.databinding.ObservableBoolean ViewModelChaser, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange7(androidx.databinding.ObservableBoolean ViewModelPup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 belongs to the visible observable, which feeds only the heading text, not any row's
     * checked state.
     */
    private boolean onFieldChange8(androidx.databinding.ObservableBoolean ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange9(androidx.databinding.ObservableBoolean ViewModelJock, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange10(androidx.databinding.ObservableBoolean ViewModelOtter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange11(androidx.databinding.ObservableBoolean ViewModelChubs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange12(androidx.databinding.ObservableBoolean ViewModelMilitary, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldChange13(androidx.databinding.ObservableBoolean ViewModelDaddy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Highest slot, 14, and bit 0x4000; together with bits 15 and 16 it forms the geek mask
     * 0x1c000 used in executeBindings.
     */
    private boolean onFieldChange14(androidx.databinding.ObservableBoolean ViewModelGeek, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the index stored in the IndexedClickListener that fired; the clicked view
        // argument is not used, so behavior depends only on that index.
        switch(sourceId) {
            case 4: {
                // localize variables for thread safety
                com.selvevan.grizzly.viewmodel.TypeFilterState viewModel = mViewModel;
                // viewmodel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model set, a click does nothing. The row's mark is set only by
                // executeBindings, so it changes only if toggleType alters the matching observable
                // and that change comes back through onFieldChange.
                if (viewModelJavaLangObjectNull) {
                    // Index 4 belongs to mCallback4, which sits on typeMuscle, so this branch
                    // toggles MUSCLE.
                    viewModel.toggleType(com.selvevan.grizzly.enums.TypeEnum.MUSCLE);
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                com.selvevan.grizzly.viewmodel.TypeFilterState viewModel = mViewModel;
                // viewmodel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Index 12 is mCallback12 on typeCub.
                    viewModel.toggleType(com.selvevan.grizzly.enums.TypeEnum.CUB);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                com.selvevan.grizzly.viewmodel.TypeFilterState viewModel = mViewModel;
                // viewmodel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleType(com.selvevan.grizzly.enums.TypeEnum.LEATHER);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.selvevan.grizzly.viewmodel.TypeFilterState viewModel = mViewModel;
                // viewmodel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleType(com.selvevan.grizzly.enums.TypeEnum.DADDY);
                }
                break;
            }
            case 13: {
                // localize variables for thread safety
                com.selvevan.grizzly.viewmodel.TypeFilterState viewModel = mViewModel;
                // viewmodel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleType(com.selvevan.grizzly.enums.TypeEnum.PUP);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                com.selvevan.grizzly.viewmodel.TypeFilterState viewModel = mViewModel;
                // viewmodel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Index 1 is mCallback1, the first row, typeBear.
                    viewModel.toggleType(com.selvevan.grizzly.enums.TypeEnum.BEAR);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                com.selvevan.grizzly.viewmodel.TypeFilterState viewModel = mViewModel;
                // viewmodel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleType(com.selvevan.grizzly.enums.TypeEnum.CHUBS);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.selvevan.grizzly.viewmodel.TypeFilterState viewModel = mViewModel;
                // viewmodel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleType(com.selvevan.grizzly.enums.TypeEnum.JOCK);
                }
                break;
            }
            case 14: {
                // localize variables for thread safety
                com.selvevan.grizzly.viewmodel.TypeFilterState viewModel = mViewModel;
                // viewmodel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Index 14 is the last row, typeBull, held at array slot 15.
                    viewModel.toggleType(com.selvevan.grizzly.enums.TypeEnum.BULL);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                com.selvevan.grizzly.viewmodel.TypeFilterState viewModel = mViewModel;
                // viewmodel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleType(com.selvevan.grizzly.enums.TypeEnum.OTTER);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                com.selvevan.grizzly.viewmodel.TypeFilterState viewModel = mViewModel;
                // viewmodel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleType(com.selvevan.grizzly.enums.TypeEnum.CHASER);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.selvevan.grizzly.viewmodel.TypeFilterState viewModel = mViewModel;
                // viewmodel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleType(com.selvevan.grizzly.enums.TypeEnum.GEEK);
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                com.selvevan.grizzly.viewmodel.TypeFilterState viewModel = mViewModel;
                // viewmodel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleType(com.selvevan.grizzly.enums.TypeEnum.WOLF);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                com.selvevan.grizzly.viewmodel.TypeFilterState viewModel = mViewModel;
                // viewmodel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Index 7 is mCallback7 on typeMilitary; an index not listed in any case falls
                    // out of the switch with no effect.
                    viewModel.toggleType(com.selvevan.grizzly.enums.TypeEnum.MILITARY);
                }
                break;
            }
        }
    }
    /**
     * Must run on the thread that owns the views, as it writes view state directly; it is reached
     * through requestRebind scheduling rather than called by hand.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared inside one lock, so a change arriving mid-pass sets
        // fresh bits and schedules another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once so every observable in this pass comes from the same model even
        // if setViewModel runs concurrently.
        com.selvevan.grizzly.viewmodel.TypeFilterState viewModel = mViewModel;
        // Every local starts at null or false; rows whose group is not dirty keep these defaults,
        // which is why each view write below is guarded by the same mask as its read.
        androidx.databinding.ObservableBoolean viewModelLeatherAll = null;
        androidx.databinding.ObservableBoolean viewModelJockAll = null;
        boolean viewModelJockAll1 = false;
        androidx.databinding.ObservableBoolean viewModelMuscleAll = null;
        boolean viewModelMuscleAll1 = false;
        androidx.databinding.ObservableBoolean viewModelBearAll = null;
        boolean viewModelBearAll1 = false;
        androidx.databinding.ObservableBoolean viewModelGeekAll = null;
        boolean viewModelGeekAll1 = false;
        androidx.databinding.ObservableBoolean viewModelOtterAll = null;
        boolean viewModelOtterAll1 = false;
        androidx.databinding.ObservableBoolean viewModelChubsAll = null;
        boolean viewModelChubsAll1 = false;
        androidx.databinding.ObservableBoolean viewModelDaddyAll = null;
        boolean viewModelDaddyAll1 = false;
        androidx.databinding.ObservableBoolean viewModelVisibleAll = null;
        boolean viewModelVisibleAll1 = false;
        androidx.databinding.ObservableBoolean viewModelWolfAll = null;
        boolean viewModelWolfAll1 = false;
        java.lang.String textView20VisibleIAmIntoTextView20VisibleIAmInto = null;
        androidx.databinding.ObservableBoolean viewModelMilitaryAll = null;
        boolean viewModelMilitaryAll1 = false;
        androidx.databinding.ObservableBoolean viewModelPupAll = null;
        boolean viewModelPupAll1 = false;
        androidx.databinding.ObservableBoolean viewModelBullAll = null;
        boolean viewModelBullAll1 = false;
        boolean viewModelLeatherAll1 = false;
        androidx.databinding.ObservableBoolean viewModelChaserAll = null;
        boolean viewModelChaserAll1 = false;
        androidx.databinding.ObservableBoolean viewModelCubAll = null;
        boolean viewModelCubAll1 = false;

        // 0x1ffff covers bits 0 to 16, every observable, the model and full invalidation; bits 17
        // and 18 alone would not enter this block.
        if ((dirtyFlags & 0x1ffffL) != 0) {
            // Mask 0x18001 is bit 0 (leather) plus bit 15 (new model) plus bit 16 (full
            // invalidation). Example: setViewModel sets 0x8000, and 0x8000 & 0x18001 is nonzero,
            // so leather is reread; a muscle change 0x2 gives 0x2 & 0x18001 = 0 and skips it.
            if ((dirtyFlags & 0x18001L) != 0) {
                    if ((dirtyFlags & 0x18001L) != 0) {
                        // read viewModel.leather
                        viewModelLeatherAll = (viewModel != null) ? viewModel.getLeather() : null;
                        // Moves this binding's listener for slot 0 onto the current leather
                        // observable, dropping any earlier one; with null nothing stays
                        // registered, so a stale model's changes no longer reach onFieldChange0.
                        updateRegistration(0, viewModelLeatherAll);


                        // A null observable leaves the value false, so the row shows unchecked.
                        if (viewModelLeatherAll != null) {
                            // read viewModel.leather.get()
                            viewModelLeatherAll1 = viewModelLeatherAll.get();
                        }
                }
            }
            // Mask 0x18002 adds bits 15 and 16 to muscle's bit 1; every group below follows the
            // same shape with its own bit.
            if ((dirtyFlags & 0x18002L) != 0) {
                    if ((dirtyFlags & 0x18002L) != 0) {
                        // read viewModel.muscle
                        viewModelMuscleAll = (viewModel != null) ? viewModel.getMuscle() : null;
                        updateRegistration(1, viewModelMuscleAll);


                        if (viewModelMuscleAll != null) {
                            // read viewModel.muscle.get()
                            viewModelMuscleAll1 = viewModelMuscleAll.get();
                        }
                }
            }
            if ((dirtyFlags & 0x18004L) != 0) {
                    if ((dirtyFlags & 0x18004L) != 0) {
                        // read viewModel.bear
                        viewModelBearAll = (viewModel != null) ? viewModel.getBear() : null;
                        updateRegistration(2, viewModelBearAll);


                        if (viewModelBearAll != null) {
                            // read viewModel.bear.get()
                            viewModelBearAll1 = viewModelBearAll.get();
                        }
                }
            }
            if ((dirtyFlags & 0x18008L) != 0) {
                    if ((dirtyFlags & 0x18008L) != 0) {
                        // read viewModel.cub
                        viewModelCubAll = (viewModel != null) ? viewModel.getCub() : null;
                        updateRegistration(3, viewModelCubAll);


                        if (viewModelCubAll != null) {
                            // read viewModel.cub.get()
                            viewModelCubAll1 = viewModelCubAll.get();
                        }
                }
            }
            if ((dirtyFlags & 0x18010L) != 0) {
                    if ((dirtyFlags & 0x18010L) != 0) {
                        // read viewModel.bull
                        viewModelBullAll = (viewModel != null) ? viewModel.getBull() : null;
                        updateRegistration(4, viewModelBullAll);


                        if (viewModelBullAll != null) {
                            // read viewModel.bull.get()
                            viewModelBullAll1 = viewModelBullAll.get();
                        }
                }
            }
            if ((dirtyFlags & 0x18020L) != 0) {
                    if ((dirtyFlags & 0x18020L) != 0) {
                        // read viewModel.wolf
                        viewModelWolfAll = (viewModel != null) ? viewModel.getWolf() : null;
                        updateRegistration(5, viewModelWolfAll);


                        if (viewModelWolfAll != null) {
                            // read viewModel.wolf.get()
                            viewModelWolfAll1 = viewModelWolfAll.get();
                        }
                }
            }
            if ((dirtyFlags & 0x18040L) != 0) {
                    if ((dirtyFlags & 0x18040L) != 0) {
                        // read viewModel.chaser
                        viewModelChaserAll = (viewModel != null) ? viewModel.getChaser() : null;
                        updateRegistration(6, viewModelChaserAll);


                        if (viewModelChaserAll != null) {
                            // read viewModel.chaser.get()
                            viewModelChaserAll1 = viewModelChaserAll.get();
                        }
                }
            }
            if ((dirtyFlags & 0x18080L) != 0) {
                    if ((dirtyFlags & 0x18080L) != 0) {
                        // read viewModel.pup
                        viewModelPupAll = (viewModel != null) ? viewModel.getPup() : null;
                        updateRegistration(7, viewModelPupAll);


                        if (viewModelPupAll != null) {
                            // read viewModel.pup.get()
                            viewModelPupAll1 = viewModelPupAll.get();
                        }
                }
            }
            // Mask 0x18100 covers the visible observable, registered at slot 8; it drives only the
            // heading.
            if ((dirtyFlags & 0x18100L) != 0) {
                    if ((dirtyFlags & 0x18100L) != 0) {
                        // read viewModel.visible
                        viewModelVisibleAll = (viewModel != null) ? viewModel.getVisible() : null;
                        updateRegistration(8, viewModelVisibleAll);


                        // When the observable is null, the value stays false and the heading falls
                        // back to the i_am_into string.
                        if (viewModelVisibleAll != null) {
                            // read viewModel.visible.get()
                            viewModelVisibleAll1 = viewModelVisibleAll.get();
                        }


                        // Bits 17 and 18 are set on the local copy only, recording which of the
                        // two strings was picked; the pass clears nothing else because of them.
                        if ((dirtyFlags & 0x18100L) != 0) {
                            if(viewModelVisibleAll1) {
                                    dirtyFlags |= 0x40000L;
                            }
                            else {
                                    dirtyFlags |= 0x20000L;
                            }
                        }


                        // read viewModel.visible.get() ? R.string.edit_profile_label_set_type_i_am : R.string.edit_profile_label_set_type_i_am_into
                        textView20VisibleIAmIntoTextView20VisibleIAmInto = ((viewModelVisibleAll1) ? (textView20.getResources().getString(R.string.edit_profile_label_set_type_i_am)) : (textView20.getResources().getString(R.string.edit_profile_label_set_type_i_am_into)));
                }
            }
            if ((dirtyFlags & 0x18200L) != 0) {
                    if ((dirtyFlags & 0x18200L) != 0) {
                        // read viewModel.jock
                        viewModelJockAll = (viewModel != null) ? viewModel.getJock() : null;
                        updateRegistration(9, viewModelJockAll);


                        if (viewModelJockAll != null) {
                            // read viewModel.jock.get()
                            viewModelJockAll1 = viewModelJockAll.get();
                        }
                }
            }
            if ((dirtyFlags & 0x18400L) != 0) {
                    if ((dirtyFlags & 0x18400L) != 0) {
                        // read viewModel.otter
                        viewModelOtterAll = (viewModel != null) ? viewModel.getOtter() : null;
                        updateRegistration(10, viewModelOtterAll);


                        if (viewModelOtterAll != null) {
                            // read viewModel.otter.get()
                            viewModelOtterAll1 = viewModelOtterAll.get();
                        }
                }
            }
            if ((dirtyFlags & 0x18800L) != 0) {
                    if ((dirtyFlags & 0x18800L) != 0) {
                        // read viewModel.chubs
                        viewModelChubsAll = (viewModel != null) ? viewModel.getChubs() : null;
                        updateRegistration(11, viewModelChubsAll);


                        if (viewModelChubsAll != null) {
                            // read viewModel.chubs.get()
                            viewModelChubsAll1 = viewModelChubsAll.get();
                        }
                }
            }
            // Military's mask 0x19000 is 0x10000 | 0x8000 | 0x1000, the same scheme with bit 12.
            if ((dirtyFlags & 0x19000L) != 0) {
                    if ((dirtyFlags & 0x19000L) != 0) {
                        // read viewModel.military
                        viewModelMilitaryAll = (viewModel != null) ? viewModel.getMilitary() : null;
                        updateRegistration(12, viewModelMilitaryAll);


                        if (viewModelMilitaryAll != null) {
                            // read viewModel.military.get()
                            viewModelMilitaryAll1 = viewModelMilitaryAll.get();
                        }
                }
            }
            // Daddy's mask 0x1a000 is 0x10000 | 0x8000 | 0x2000, using bit 13.
            if ((dirtyFlags & 0x1a000L) != 0) {
                    if ((dirtyFlags & 0x1a000L) != 0) {
                        // read viewModel.daddy
                        viewModelDaddyAll = (viewModel != null) ? viewModel.getDaddy() : null;
                        updateRegistration(13, viewModelDaddyAll);


                        if (viewModelDaddyAll != null) {
                            // read viewModel.daddy.get()
                            viewModelDaddyAll1 = viewModelDaddyAll.get();
                        }
                }
            }
            // Geek's mask 0x1c000 is 0x10000 | 0x8000 | 0x4000, using bit 14.
            if ((dirtyFlags & 0x1c000L) != 0) {
                    if ((dirtyFlags & 0x1c000L) != 0) {
                        // read viewModel.geek
                        viewModelGeekAll = (viewModel != null) ? viewModel.getGeek() : null;
                        updateRegistration(14, viewModelGeekAll);


                        if (viewModelGeekAll != null) {
                            // read viewModel.geek.get()
                            viewModelGeekAll1 = viewModelGeekAll.get();
                        }
                }
            }
        }

        // Same mask as the visible read above, so the heading is written only when its string was
        // just computed and never blanked by the null default.
        if ((dirtyFlags & 0x18100L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView20, textView20VisibleIAmIntoTextView20VisibleIAmInto);
        }
        // Written only under the chubs mask; outside it the local still holds false and writing it
        // would wrongly uncheck the row.
        if ((dirtyFlags & 0x18800L) != 0) {
            this.typeChubs.setChecked(viewModelChubsAll1);
        }
        // Only full invalidation, as after construction, attaches the click listeners;
        // setViewModel does not need to, because each listener reads mViewModel at click time
        // through onItemClick.
        if ((dirtyFlags & 0x10000L) != 0) {
            // Each row receives the listener whose index onItemClick maps to that row's type, such
            // as typeChubs with index 9 for CHUBS.
            this.typeChubs.setOnClickListener(mCallback9);
            this.typeOtter.setOnClickListener(mCallback10);
            this.typeWolf.setOnClickListener(mCallback11);
            this.typeCub.setOnClickListener(mCallback12);
            this.typePup.setOnClickListener(mCallback13);
            this.typeBull.setOnClickListener(mCallback14);
            this.typeBear.setOnClickListener(mCallback1);
            this.typeJock.setOnClickListener(mCallback2);
            this.typeGeek.setOnClickListener(mCallback3);
            this.typeMuscle.setOnClickListener(mCallback4);
            this.typeDaddy.setOnClickListener(mCallback5);
            this.typeChaser.setOnClickListener(mCallback6);
            this.typeMilitary.setOnClickListener(mCallback7);
            this.typeLeather.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x18400L) != 0) {
            // Each remaining setChecked uses the mask of its own observable, so a change to one
            // type touches only that one row.
            this.typeOtter.setChecked(viewModelOtterAll1);
        }
        if ((dirtyFlags & 0x18020L) != 0) {
            this.typeWolf.setChecked(viewModelWolfAll1);
        }
        if ((dirtyFlags & 0x18008L) != 0) {
            this.typeCub.setChecked(viewModelCubAll1);
        }
        if ((dirtyFlags & 0x18080L) != 0) {
            this.typePup.setChecked(viewModelPupAll1);
        }
        if ((dirtyFlags & 0x18010L) != 0) {
            this.typeBull.setChecked(viewModelBullAll1);
        }
        if ((dirtyFlags & 0x18004L) != 0) {
            this.typeBear.setChecked(viewModelBearAll1);
        }
        if ((dirtyFlags & 0x18200L) != 0) {
            this.typeJock.setChecked(viewModelJockAll1);
        }
        // Geek uses 0x1c000, matching its read block rather than the 0x18 pattern of the lower
        // bits.
        if ((dirtyFlags & 0x1c000L) != 0) {
            this.typeGeek.setChecked(viewModelGeekAll1);
        }
        if ((dirtyFlags & 0x18002L) != 0) {
            this.typeMuscle.setChecked(viewModelMuscleAll1);
        }
        if ((dirtyFlags & 0x1a000L) != 0) {
            this.typeDaddy.setChecked(viewModelDaddyAll1);
        }
        if ((dirtyFlags & 0x18040L) != 0) {
            this.typeChaser.setChecked(viewModelChaserAll1);
        }
        if ((dirtyFlags & 0x19000L) != 0) {
            this.typeMilitary.setChecked(viewModelMilitaryAll1);
        }
        // Leather's write uses 0x18001, the same mask as its read at the top of the pass.
        if ((dirtyFlags & 0x18001L) != 0) {
            this.typeLeather.setChecked(viewModelLeatherAll1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.leather
        flag 1 (0x2L): viewModel.muscle
        flag 2 (0x4L): viewModel.bear
        flag 3 (0x8L): viewModel.cub
        flag 4 (0x10L): viewModel.bull
        flag 5 (0x20L): viewModel.wolf
        flag 6 (0x40L): viewModel.chaser
        flag 7 (0x80L): viewModel.pup
        flag 8 (0x100L): viewModel.visible
        flag 9 (0x200L): viewModel.jock
        flag 10 (0x400L): viewModel.otter
        flag 11 (0x800L): viewModel.chubs
        flag 12 (0x1000L): viewModel.military
        flag 13 (0x2000L): viewModel.daddy
        flag 14 (0x4000L): viewModel.geek
        flag 15 (0x8000L): viewModel
        flag 16 (0x10000L): null
        flag 17 (0x20000L): viewModel.visible.get() is false (R.string.edit_profile_label_set_type_i_am_into)
        flag 18 (0x40000L): viewModel.visible.get() is true (R.string.edit_profile_label_set_type_i_am)
    flag mapping end*/
}
