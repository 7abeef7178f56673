/*
 * Binds four CheckedTextViews to a RelationshipStatusSelection view model. Each view is checked
 * when the model's selected-status set contains one enum value, and clicking a view toggles that
 * value in the model. Clicks reach onItemClick through IndexedClickListener objects that carry
 * source ids 1 to 4. State is kept in three dirty bits: 0x1 when the status field changes, 0x2
 * when the model changes or is replaced, and 0x4 after invalidateAll. setViewModel observes the
 * model in slot 1, and each executeBindings pass re-observes the model's current status field in
 * slot 0, so a new set value flags 0x1 and schedules another pass.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.enums.RelationshipStatusEnum;
import com.selvevan.grizzly.viewmodel.RelationshipStatusSelection;

import java.util.Set;

public class RelationshipStatusBinding2 extends RelationshipBindingBase implements IndexedClickListener.IndexedClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // With no id map, all five slots are filled only from the layout's binding markers.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final CheckedTextView singleView;
    @NonNull
    private final CheckedTextView inRelationshipView;
    @NonNull
    private final CheckedTextView complicatedView;
    @NonNull
    private final CheckedTextView openRelationshipView;
    // listeners
    @Nullable
    private final OnClickListener openRelationshipListener;
    @Nullable
    private final OnClickListener inRelationshipListener;
    @Nullable
    private final OnClickListener complicatedListener;
    @Nullable
    private final OnClickListener singleListener;

    // dirty flag
    private long dirtyFlags = -1;

    public RelationshipStatusBinding2(DataBindingComponent bindingComponent, View root) {
        // 5 is the slot count: the root container in slot 0, and the single, in-relationship,
        // complicated and open-relationship views in slots 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Only fieldId 0, the catch-all property id, is handled. It sets 0x2 so the next pass re-reads
     * the status field, and any other id returns false without scheduling a rebind.
     */
    private boolean onChangeViewModel(RelationshipStatusSelection ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * For the ObservableField, fieldId 0 means its value was replaced. Bit 0x1 is enough for the
     * next pass, because every bit under mask 0x7 recomputes all four checked states.
     */
    private boolean onChangeRelationshipStatuses(ObservableField<Set<RelationshipStatusEnum>> StringLObjectExtendsSetLComGrizzlyEnumsRelationshipStatusEnumG, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for the status field and 1 for
        // the view model.
        switch (localFieldId) {
            case 0 :
                return onChangeRelationshipStatuses((ObservableField) object, fieldId);
            case 1 :
                return onChangeViewModel((RelationshipStatusSelection) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onItemClick(int _sourceId, View callbackArg_0) {
        // _sourceId is the index given to each IndexedClickListener in the constructor: 1 single,
        // 2 in relationship, 3 complicated, 4 open relationship. If no model is set, a click does
        // nothing, and an unknown id falls through the switch.
        switch(_sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel.toggleStatus(SINGLE)
                RelationshipStatusSelection viewModelOnSingleClicked = viewModel;
                // viewModel != null
                boolean viewModelOnSingleClickedJavaLangObjectNull = (viewModelOnSingleClicked) != (null);

                if(viewModelOnSingleClickedJavaLangObjectNull) {

                    viewModelOnSingleClicked.toggleStatus(RelationshipStatusEnum.SINGLE);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel.toggleStatus(IN_RELATIONSHIP)
                RelationshipStatusSelection viewModelOnRelationshipClicked = viewModel;
                // viewModel != null
                boolean viewModelOnRelationshipClickedJavaLangObjectNull = (viewModelOnRelationshipClicked) != (null);

                if(viewModelOnRelationshipClickedJavaLangObjectNull) {

                    viewModelOnRelationshipClicked.toggleStatus(RelationshipStatusEnum.IN_RELATIONSHIP);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel.toggleStatus(COMPLICATED)
                RelationshipStatusSelection viewModelOnComplicatedClicked = viewModel;
                // viewModel != null
                boolean viewModelOnComplicatedClickedJavaLangObjectNull = (viewModelOnComplicatedClicked) != (null);

                if(viewModelOnComplicatedClickedJavaLangObjectNull) {

                    viewModelOnComplicatedClicked.toggleStatus(RelationshipStatusEnum.COMPLICATED);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel.toggleStatus(OPEN_RELATIONSHIP)
                RelationshipStatusSelection viewModelOnOpenRelationshipClicked = viewModel;
                // viewModel != null
                boolean viewModelOnOpenRelationshipClickedJavaLangObjectNull = (viewModelOnOpenRelationshipClicked) != (null);

                if(viewModelOnOpenRelationshipClickedJavaLangObjectNull) {

                    viewModelOnOpenRelationshipClicked.toggleStatus(RelationshipStatusEnum.OPEN_RELATIONSHIP);
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 30: viewModel variable id
        if ((30 == variableId)) {
            // Any other variable id returns false and leaves the binding unchanged.
            setViewModel((RelationshipStatusSelection) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RelationshipStatusSelection ViewModel) {
        // Registering in slot 1 moves the change listener from the previous model to this one, and
        // a null model only removes it.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 makes the next pass recompute the checked states from the new model.
            // requestRebind schedules that pass rather than running it here.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during the pass
        // therefore sets fresh bits and schedules another pass instead of being wiped by a later
        // reset.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        RelationshipStatusSelection viewModel = this.viewModel;
        // viewModel.getSelectedStatuses()
        ObservableField<Set<RelationshipStatusEnum>> StringLObjectExtendsSetLComGrizzlyEnumsRelationshipStatusEnumG = null;
        // viewModel.getSelectedStatuses().get()
        Set<RelationshipStatusEnum> viewModelRelationshipStatusesGet = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;
        // viewModel.getSelectedStatuses().get().contains(SINGLE)
        boolean viewModelRelationshipStatusesContainSINGLE = false;
        // viewModel.getSelectedStatuses().get().contains(IN_RELATIONSHIP)
        boolean viewModelRelationshipStatusesContainINRELATIONSHIP = false;
        // viewModel.getSelectedStatuses().get().contains(COMPLICATED)
        boolean viewModelRelationshipStatusesContainCOMPLICATED = false;
        // viewModel.getSelectedStatuses().get().contains(OPEN_RELATIONSHIP)
        boolean viewModelRelationshipStatusesContainOPENRELATIONSHIP = false;

        // 0x7 covers all three bits. For example, after setViewModel the flags are 0x2, 0x2 & 0x7
        // = 0x2, and so every checked state is recomputed.
        if ((dirtyFlags & 0x7L) != 0) {

            viewModelJavaLangObjectNull1 = (viewModel) != (null);
            if (viewModelJavaLangObjectNull1) {

                StringLObjectExtendsSetLComGrizzlyEnumsRelationshipStatusEnumG = viewModel.getSelectedStatuses();
            }
            // Slot 0 is re-registered on each recompute so it follows whichever field the current
            // model returns. A null model passes null, which drops the old subscription.
            updateRegistration(0, StringLObjectExtendsSetLComGrizzlyEnumsRelationshipStatusEnumG);

            if ((StringLObjectExtendsSetLComGrizzlyEnumsRelationshipStatusEnumG) != (null)) {
                // read viewModel.getSelectedStatuses().get()
                viewModelRelationshipStatusesGet = StringLObjectExtendsSetLComGrizzlyEnumsRelationshipStatusEnumG.get();
            }
            // With a null model, a null field or a null set, all four booleans stay false, so
            // every view is shown unchecked.
            if ((viewModelRelationshipStatusesGet) != (null)) {
                viewModelRelationshipStatusesContainOPENRELATIONSHIP = viewModelRelationshipStatusesGet.contains(RelationshipStatusEnum.OPEN_RELATIONSHIP);
                viewModelRelationshipStatusesContainINRELATIONSHIP = viewModelRelationshipStatusesGet.contains(RelationshipStatusEnum.IN_RELATIONSHIP);
                viewModelRelationshipStatusesContainSINGLE = viewModelRelationshipStatusesGet.contains(RelationshipStatusEnum.SINGLE);
                viewModelRelationshipStatusesContainCOMPLICATED = viewModelRelationshipStatusesGet.contains(RelationshipStatusEnum.COMPLICATED);
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {

            this.singleView.setChecked(viewModelRelationshipStatusesContainSINGLE);
            this.inRelationshipView.setChecked(viewModelRelationshipStatusesContainINRELATIONSHIP);
            this.complicatedView.setChecked(viewModelRelationshipStatusesContainCOMPLICATED);
            this.openRelationshipView.setChecked(viewModelRelationshipStatusesContainOPENRELATIONSHIP);
        }
        // Bit 0x4 is set only by invalidateAll, so the listeners are attached on the first pass
        // after construction and on later full invalidations, not on ordinary model or field
        // changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.singleView.setOnClickListener(this.singleListener);
            this.inRelationshipView.setOnClickListener(this.inRelationshipListener);
            this.complicatedView.setOnClickListener(this.complicatedListener);
            this.openRelationshipView.setOnClickListener(this.openRelationshipListener);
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
        synchronized(this) {
                // This assigns rather than ORs, so pending 0x1 or 0x2 bits are overwritten. 0x4
                // still passes the 0x7 test, however, so the checked states are recomputed anyway.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private RelationshipStatusBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: 0 for the status field and 1 for the view model. The root
        // LinearLayout is the container held by the base class.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[0]
        );
        // Clearing each view's tag removes the binding marker that mapBindings read. setRootTag
        // then attaches this binding to the root view.
        this.container.setTag(null);
        this.singleView = (CheckedTextView) bindings[1];
        this.singleView.setTag(null);
        this.inRelationshipView = (CheckedTextView) bindings[2];
        this.inRelationshipView.setTag(null);
        this.complicatedView = (CheckedTextView) bindings[3];
        this.complicatedView.setTag(null);
        this.openRelationshipView = (CheckedTextView) bindings[4];
        this.openRelationshipView.setTag(null);
        setRootTag(root);
        // listeners
        openRelationshipListener = new IndexedClickListener(this, 4);
        // Only the integer passed matters, not the order of creation: it is the _sourceId
        // onItemClick switches on, so changing one here without changing the switch would route
        // clicks to the wrong status.
        inRelationshipListener = new IndexedClickListener(this, 2);
        complicatedListener = new IndexedClickListener(this, 3);
        singleListener = new IndexedClickListener(this, 1);
        // This sets the flags to 0x4 and schedules the first pass, which checks the views from the
        // model and attaches the four listeners built just above.
        invalidateAll();
    }
}
