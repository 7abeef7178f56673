/*
 * Binds a sheet of five checkable rows, one per relationship status, to a
 * RelationshipStatusSelector. Each row is checked when the selector reports that it matches the
 * row's status, and clicking a row asks the selector to select that status. The selector is held
 * but never observed, so within this class the check marks are recomputed only when setViewModel
 * (bit 0x1) or invalidateAll (bit 0x2) marks the binding dirty. Click listeners are attached only
 * on a full refresh.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.enums.RelationshipStatusEnum;
import com.selvevan.grizzly.callbacks.IndexedClickListener;
import com.selvevan.grizzly.viewmodel.RelationshipStatusSelector;

public class RelationshipStatusBinding extends RelationshipStatusSheetBinding implements IndexedClickListener.IndexedClickCallback {

    // Includes
    private static final ViewDataBinding.IncludedLayouts includes;
    // Views
    private final CheckedTextView unspecifiedCheckbox;
    private final CheckedTextView singleCheckbox;
    private final CheckedTextView inRelationshipCheckbox;
    private final CheckedTextView complicatedCheckbox;
    private final CheckedTextView openRelationshipCheckbox;

    // Values
    private final View.OnClickListener complicatedListener;
    private final View.OnClickListener openRelationshipListener;
    private final View.OnClickListener singleListener;
    private final View.OnClickListener inRelationshipListener;
    private final View.OnClickListener unspecifiedListener;

    // sparse int array
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;

        // No view is found by id; all six slots come from the layout, with slot 0 the container
        // and slots 1 to 5 the rows in the order cast below.
        viewsWithIds = null;
    }

    // DataBinding
    private long dirtyFlags = -1L;

    public RelationshipStatusBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private RelationshipStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields are declared, so onFieldChange has nothing to handle and
        // reports no change.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0]);

        // Grab Views Using Binding
        container.setTag(null);
        unspecifiedCheckbox = (CheckedTextView) bindings[1];
        unspecifiedCheckbox.setTag(null);
        singleCheckbox = (CheckedTextView) bindings[2];
        singleCheckbox.setTag(null);
        inRelationshipCheckbox = (CheckedTextView) bindings[3];
        inRelationshipCheckbox.setTag(null);
        complicatedCheckbox = (CheckedTextView) bindings[4];
        complicatedCheckbox.setTag(null);
        openRelationshipCheckbox = (CheckedTextView) bindings[5];
        openRelationshipCheckbox.setTag(null);

        setRootTag(root);

        // The index given to each listener is the sourceId that onItemClick switches on: 1
        // unspecified, 2 single, 3 in relationship, 4 complicated, 5 open relationship. Each
        // listener must go on the row of the same status.
        complicatedListener = new IndexedClickListener(this, 4);
        openRelationshipListener = new IndexedClickListener(this, 5);
        singleListener = new IndexedClickListener(this, 2);
        inRelationshipListener = new IndexedClickListener(this, 3);
        unspecifiedListener = new IndexedClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // The clicked view is passed along with the status; with no selector set the click is
        // dropped.
        switch (sourceId) {
            case 5: {
                RelationshipStatusSelector viewModel = this.viewModel;
                boolean condition = false;

                if (condition = viewModel != null) {
                    viewModel.selectStatus(view, RelationshipStatusEnum.OPEN_RELATIONSHIP);
                }

                return;
            }
            case 4: {
                RelationshipStatusSelector viewModel = this.viewModel;
                boolean condition = false;

                if (condition = viewModel != null) {
                    viewModel.selectStatus(view, RelationshipStatusEnum.COMPLICATED);
                }

                return;
            }
            case 3: {
                RelationshipStatusSelector viewModel = this.viewModel;
                boolean condition = false;

                if (condition = viewModel != null) {
                    viewModel.selectStatus(view, RelationshipStatusEnum.IN_RELATIONSHIP);
                }

                return;
            }
            case 2: {
                RelationshipStatusSelector viewModel = this.viewModel;
                boolean condition = false;

                if (condition = viewModel != null) {
                    viewModel.selectStatus(view, RelationshipStatusEnum.SINGLE);
                }

                return;
            }
            case 1: {
                RelationshipStatusSelector viewModel = this.viewModel;
                boolean condition = false;

                if (condition = viewModel != null) {
                    viewModel.selectStatus(view, RelationshipStatusEnum.UNSPECIFIED);
                }

                return;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 30 is accepted; other ids return false.
        if (30 == variableId) {
            setViewModel((RelationshipStatusSelector) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(RelationshipStatusSelector viewModel) {
        // No updateRegistration call is made, so changes inside the selector set no bit; only this
        // call or invalidateAll refreshes the check marks.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so a bit set while bindings run is kept for the next
        // pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        RelationshipStatusSelector viewModel = this.viewModel;
        boolean openRelationshipCheckboxB = false;
        boolean unspecifiedCheckboxB = false;
        boolean singleCheckboxB = false;
        boolean complicatedCheckboxB = false;
        boolean inRelationshipCheckboxB = false;
        // Mask 0x3 covers both bits. Example: setViewModel gives 0x1, so the checks are recomputed
        // below, but 0x1 & 0x2 is 0 and the listeners are left as they were.
        if ((dirtyFlags & 0x3) != 0) {
            // With no selector every flag stays false and all five rows are shown unchecked.
            if (viewModel != null) {
                // read viewModel.matchesStatus(RelationshipStatusEnum.OPEN_RELATIONSHIP)
                boolean openRelationshipCheckboxBViewModelb = viewModel.matchesStatus(RelationshipStatusEnum.OPEN_RELATIONSHIP);
                // read viewModel.matchesStatus(RelationshipStatusEnum.UNSPECIFIED)
                boolean unspecifiedCheckboxBViewModelb = viewModel.matchesStatus(RelationshipStatusEnum.UNSPECIFIED);
                // read viewModel.matchesStatus(RelationshipStatusEnum.SINGLE)
                boolean singleCheckboxBViewModelb = viewModel.matchesStatus(RelationshipStatusEnum.SINGLE);
                // read viewModel.matchesStatus(RelationshipStatusEnum.COMPLICATED)
                boolean complicatedCheckboxBViewModelb = viewModel.matchesStatus(RelationshipStatusEnum.COMPLICATED);
                // read viewModel.matchesStatus(RelationshipStatusEnum.IN_RELATIONSHIP)
                boolean inRelationshipCheckboxBViewModelb = viewModel.matchesStatus(RelationshipStatusEnum.IN_RELATIONSHIP);

                openRelationshipCheckboxB = openRelationshipCheckboxBViewModelb;
                unspecifiedCheckboxB = unspecifiedCheckboxBViewModelb;
                singleCheckboxB = singleCheckboxBViewModelb;
                complicatedCheckboxB = complicatedCheckboxBViewModelb;
                inRelationshipCheckboxB = inRelationshipCheckboxBViewModelb;
            }
        }

        if ((dirtyFlags & 0x3) != 0) {
            unspecifiedCheckbox.setChecked(unspecifiedCheckboxB);
            singleCheckbox.setChecked(singleCheckboxB);
            inRelationshipCheckbox.setChecked(inRelationshipCheckboxB);
            complicatedCheckbox.setChecked(complicatedCheckboxB);
            openRelationshipCheckbox.setChecked(openRelationshipCheckboxB);
        }
        // Bit 0x2 comes only from invalidateAll, which the constructor calls, so listeners are
        // attached on the first pass and after each full refresh.
        if ((dirtyFlags & 0x2) != 0) {
            // batch bindings
            unspecifiedCheckbox.setOnClickListener(unspecifiedListener);
            singleCheckbox.setOnClickListener(singleListener);
            inRelationshipCheckbox.setOnClickListener(inRelationshipListener);
            complicatedCheckbox.setOnClickListener(complicatedListener);
            openRelationshipCheckbox.setOnClickListener(openRelationshipListener);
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
            // Assignment replaces the initial -1 with the full-refresh bit; since 0x2 is inside
            // mask 0x3, a full refresh also recomputes every check mark.
            dirtyFlags = 0x2L;
        }

        requestRebind();
    }
}
