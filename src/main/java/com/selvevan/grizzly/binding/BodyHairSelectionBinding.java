/*
 * Binds a four-option body-hair sheet to a BodyHairState. Each of four CheckedTextViews shows the
 * checked state of one ObservableBoolean from the view model, and a click on a view passes the
 * matching BodyHairEnum value to toggleHair. Observable changes arrive through onFieldChange,
 * which sets a bit in mDirtyFlags; setViewModel and invalidateAll set bits of their own.
 * requestRebind leads to executeBindings, which takes and clears the bits and touches only the
 * views they name. Clicks flow the other way, from an IndexedClickListener into onItemClick by
 * numeric id, and every access to mDirtyFlags holds the instance lock.
 */
package com.selvevan.grizzly.binding;

import android.widget.CheckedTextView;

import com.selvevan.grizzly.enums.BodyHairEnum;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.viewmodel.BodyHairState;

/**
 * Select between different level of body hair
 */
@SuppressWarnings("unchecked")
public class BodyHairSelectionBinding extends DialogBodyHairBottomSheetBinding implements IndexedClickListener.IndexedClickCallback {

    /**
     * Both lookup tables are null: there are no included layouts and no view is located by id
     * alone, so mapBindings finds all five views through their binding tags.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    private final CheckedTextView smoothView;
    private final CheckedTextView someHairView;
    private final CheckedTextView hairyView;
    private final CheckedTextView veryHairyView;

    // listener callbacks
    private final android.view.View.OnClickListener veryHairyClickListener;
    private final android.view.View.OnClickListener someHairClickListener;
    private final android.view.View.OnClickListener hairyClickListener;
    private final android.view.View.OnClickListener smoothClickListener;

    // values
    private long mDirtyFlags = -1;

    public BodyHairSelectionBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // mapBindings collects the root plus the four option views into a five-entry array, which
        // the private constructor unpacks by index.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BodyHairSelectionBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Four observable fields are tracked, one per choice state; onFieldChange maps them to
        // dirty bits 0x1 to 0x8.
        super(bindingComponent, root, 4,
                (android.widget.LinearLayout) bindings[0]);
        // Each setTag(null) clears the layout binding tag once mapBindings has used it to find the
        // view.
        this.container.setTag(null);
        // Array indexes are fixed by the layout: 0 is the container, then 1 smooth, 2 some hair, 3
        // hairy and 4 very hairy.
        this.smoothView = (android.widget.CheckedTextView) bindings[1];
        this.smoothView.setTag(null);
        this.someHairView = (android.widget.CheckedTextView) bindings[2];
        this.someHairView.setTag(null);
        this.hairyView = (android.widget.CheckedTextView) bindings[3];
        this.hairyView.setTag(null);
        this.veryHairyView = (android.widget.CheckedTextView) bindings[4];
        this.veryHairyView.setTag(null);
        setRootTag(root);
        // listeners
        veryHairyClickListener = new IndexedClickListener(this, 4);
        // The second argument is the id that onItemClick switches on: 1 smooth, 2 some hair, 3
        // hairy, 4 very hairy. Changing an id here means changing its case there too, or the click
        // selects the wrong option.
        someHairClickListener = new IndexedClickListener(this, 2);
        hairyClickListener = new IndexedClickListener(this, 3);
        smoothClickListener = new IndexedClickListener(this, 1);
        // marks everything dirty and schedules the first binding pass
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the full-rebind bit 0x20 that the constructor
        // leaves set until the first pass.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 0x20 alone is enough because every mask in
            // executeBindings contains it, so all four checked states are reread and the listeners
            // are attached. For example, 0x20 & 0x31 is nonzero, so the very-hairy view is
            // refreshed.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 to 3 must stay in step with the slots passed to updateRegistration in
        // executeBindings. Unknown ids report no change.
        switch (localFieldId) {
            case 0:
                return onChangeSmoothState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeSomeHairState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeHairyState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onChangeVeryHairyState((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSmoothState(androidx.databinding.ObservableBoolean ViewModelSmoothState,
                                        int fieldId) {
        // Only field id 0 marks the binding dirty; any other id returns false. Bit 0x1 is what
        // executeBindings tests with mask 0x31, and that branch rereads the observable registered
        // in slot 0, the very-hairy state, and sets the very-hairy view.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSomeHairState(androidx.databinding.ObservableBoolean ViewModelSomeHairState,
                                          int fieldId) {
        // Bit 0x2 feeds mask 0x32, which rereads the observable registered in slot 1, the smooth
        // state, and sets the smooth view.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHairyState(androidx.databinding.ObservableBoolean ViewModelHairyState,
                                       int fieldId) {
        // Bit 0x4 feeds mask 0x34: slot 2, the some-hair state and view.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVeryHairyState(androidx.databinding.ObservableBoolean ViewModelVeryHairyState,
                                           int fieldId) {
        // Bit 0x8 feeds mask 0x38: slot 3, the hairy state and view.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 30 is the id of the view model variable
        if (30 == variableId) {
            // A value that is not a BodyHairState throws ClassCastException from this cast.
            setViewModel((BodyHairState) variable);
        } else {
            // Any other id returns false, which tells the caller the variable is not bound here.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(BodyHairState ViewModel) {
        // A null view model is accepted. The next pass then unregisters all four observables and
        // shows every option unchecked.
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x10 is in all four field masks, so a new view model rereads every state. The
            // listeners are not reattached, since 0x20 stays clear.
            mDirtyFlags |= 0x10L;
        }
        // Observers of this binding hear that variable 30 changed before the rebind is scheduled.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and reset under the lock, so changes that arrive while this
            // pass runs set fresh bits and are kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BodyHairState viewModel = this.viewModel;
        boolean viewModelSmoothStateGet = false;
        boolean viewModelVeryHairyStateGet = false;
        boolean viewModelHairyStateGet = false;
        boolean viewModelSomeHairStateGet = false;
        androidx.databinding.ObservableBoolean viewModelVeryHairyState = null;
        androidx.databinding.ObservableBoolean viewModelSmoothState = null;
        androidx.databinding.ObservableBoolean viewModelSomeHairState = null;
        androidx.databinding.ObservableBoolean viewModelHairyState = null;
        // 0x3f covers all six bits: 0x1 to 0x8 for the four observables, 0x10 for a new view model
        // and 0x20 for a full rebind. For example, dirty 0x4 matches only mask 0x34 (0x4 & 0x34 =
        // 0x4), so only the some-hair state is reread.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.veryHairyState
                    viewModelVeryHairyState = viewModel.getVeryHairy();
                }
                // Registering before reading means later set() calls on this observable reach
                // onFieldChange with local id 0. Registering null drops the previous listener when
                // there is no view model.
                updateRegistration(0, viewModelVeryHairyState);


                // A null observable leaves the value false, so its view is shown unchecked.
                if (viewModelVeryHairyState != null) {
                    // read viewModel.veryHairyState.get()
                    viewModelVeryHairyStateGet = viewModelVeryHairyState.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.smoothState
                    viewModelSmoothState = viewModel.getSmooth();
                }
                // Slot 1 holds the smooth observable, and its changes come back as bit 0x2.
                updateRegistration(1, viewModelSmoothState);


                if (viewModelSmoothState != null) {
                    // read viewModel.smoothState.get()
                    viewModelSmoothStateGet = viewModelSmoothState.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.someHairState
                    viewModelSomeHairState = viewModel.getSomeHair();
                }
                // Slot 2 holds the some-hair observable, and its changes come back as bit 0x4.
                updateRegistration(2, viewModelSomeHairState);


                if (viewModelSomeHairState != null) {
                    // read viewModel.someHairState.get()
                    viewModelSomeHairStateGet = viewModelSomeHairState.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.hairyState
                    viewModelHairyState = viewModel.getHairy();
                }
                // Slot 3 holds the hairy observable, and its changes come back as bit 0x8.
                updateRegistration(3, viewModelHairyState);


                if (viewModelHairyState != null) {
                    // read viewModel.hairyState.get()
                    viewModelHairyStateGet = viewModelHairyState.get();
                }
            }
        }
        // Each setChecked runs under the same mask that read its value. A view is touched only
        // when its own state, the view model or the full-rebind bit changed.
        if ((dirtyFlags & 0x32L) != 0) {

            this.smoothView.setChecked(viewModelSmoothStateGet);
        }
        // Listeners are attached only on the full-rebind bit. They are final objects, so setting
        // them once after invalidateAll is enough.
        if ((dirtyFlags & 0x20L) != 0) {

            this.smoothView.setOnClickListener(this.smoothClickListener);
            this.someHairView.setOnClickListener(this.someHairClickListener);
            this.hairyView.setOnClickListener(this.hairyClickListener);
            this.veryHairyView.setOnClickListener(this.veryHairyClickListener);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.someHairView.setChecked(viewModelSomeHairStateGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.hairyView.setChecked(viewModelHairyStateGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.veryHairyView.setChecked(viewModelVeryHairyStateGet);
        }
    }

    /**
     * Handles clicks from the four listeners, where the id picks the BodyHairEnum passed to
     * toggleHair. The view model is read once into a local. With no view model set, or with an id
     * outside 1 to 4, the click does nothing.
     */
    @Override
    public final void onItemClick(int _internal_callback_id, android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        BodyHairState viewModel = this.viewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        switch (_internal_callback_id) {
            case 1: {
                // viewModelJavaLangObjectNull
                boolean viewModelJavaLangObjectNull_ = viewModelJavaLangObjectNull;
                // viewModel.selectBodyHair(SMOOTH)
                BodyHairEnum viewModelSelectBodyHairSMOOTH = BodyHairEnum.SMOOTH;
                // viewModel
                BodyHairState viewModel_ = viewModel;


                if (viewModelJavaLangObjectNull_) {


                    viewModel_.toggleHair(viewModelSelectBodyHairSMOOTH);
                }
                break;
            }
            case 2: {
                // viewModel.selectBodyHair(SOME_HAIR)
                BodyHairEnum viewModelSelectBodyHairSOMEHAIR = BodyHairEnum.SOME_HAIR;
                // viewModelJavaLangObjectNull
                boolean viewModelJavaLangObjectNull_ = viewModelJavaLangObjectNull;
                // viewModel
                BodyHairState viewModel_ = viewModel;


                if (viewModelJavaLangObjectNull_) {


                    viewModel_.toggleHair(viewModelSelectBodyHairSOMEHAIR);
                }
                break;
            }
            case 3: {
                // viewModelJavaLangObjectNull
                boolean viewModelJavaLangObjectNull_ = viewModelJavaLangObjectNull;
                // viewModel
                BodyHairState viewModel_ = viewModel;
                // viewModel.selectBodyHair(HAIRY)
                BodyHairEnum viewModelSelectBodyHairHAIRY = BodyHairEnum.HAIRY;


                if (viewModelJavaLangObjectNull_) {


                    viewModel_.toggleHair(viewModelSelectBodyHairHAIRY);
                }
                break;
            }
            case 4: {
                // viewModelJavaLangObjectNull
                boolean viewModelJavaLangObjectNull_ = viewModelJavaLangObjectNull;
                // viewModel.selectBodyHair(VERY_HAIRY)
                BodyHairEnum viewModelSelectBodyHairVERYHAIRY = BodyHairEnum.VERY_HAIRY;
                // viewModel
                BodyHairState viewModel_ = viewModel;


                if (viewModelJavaLangObjectNull_) {


                    viewModel_.toggleHair(viewModelSelectBodyHairVERYHAIRY);
                }
                break;
            }
        }
    }
}
