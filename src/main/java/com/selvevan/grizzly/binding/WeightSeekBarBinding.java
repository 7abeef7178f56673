/*
 * Binds a weight picker row to a WeightPickerModel. A value text shows the selected weight, a
 * label shows kilograms or pounds from the isMetric flag, and the isLastWeight flag decides which
 * texts get true for visibility. The model itself is not observed. Instead, executeBindings reads
 * its three observable fields and registers them in slots 0 to 2, and their change callbacks set
 * dirty bits that select what the next pass redoes. The seek bar is handed to the superclass and
 * is not bound here.
 */
package com.selvevan.grizzly.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.view.RangeSeekBar;
import com.selvevan.grizzly.viewmodel.WeightPickerModel;

public class WeightSeekBarBinding extends WeightEditorBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the seek bar's id to binding index 4, so mapBindings finds it by id and the superclass
     * receives it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.weightSeekBar, 4);
    }

    // views
    private final LinearLayout root;
    private final TextView weightValueText;
    private final TextView weightUnitText;
    private final TextView weightLabelText;
    /**
     * Bits: 0x1 means isMetric changed, 0x2 isLastWeight changed, 0x4 selectedWeight changed, 0x8
     * a model was set, and 0x10 a full rebind. 0x1f is all five.
     */
    private long mDirtyFlags = -1L;

    public WeightSeekBarBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }
    private WeightSeekBarBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Three observation slots. executeBindings fills slot 0 with isMetric, slot 1 with
        // isLastWeight and slot 2 with selectedWeight.
        super(bindingComponent, view, 3,
                (RangeSeekBar) bindings[4]);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.weightValueText = (TextView) bindings[1];
        this.weightValueText.setTag(null);
        this.weightUnitText = (TextView) bindings[2];
        this.weightUnitText.setTag(null);
        this.weightLabelText = (TextView) bindings[3];
        this.weightLabelText.setTag(null);
        setRootTag(view);
        invalidateAll();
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
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWeightState((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeUnitState((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeWeightValue((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Runs for slot 0, which holds isMetric, so bit 0x1 redoes the unit label.
     */
    private boolean onChangeWeightState(ObservableBoolean Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Runs for slot 1, which holds isLastWeight, so bit 0x2 redoes the visibility of the three
     * texts.
     */
    private boolean onChangeUnitState(ObservableBoolean Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Runs for slot 2, which holds selectedWeight, so bit 0x4 redoes the value text.
     */
    private boolean onChangeWeightValue(ObservableField<Integer> Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 30 sets the model, and any other id returns false.
        if (30 == variableId) {
            setViewModel((WeightPickerModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(WeightPickerModel ViewModel) {
        // No slot is given to the model itself. A new model takes effect only through bit 0x8 and
        // the field registrations made on the next pass.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String weightLabelTextAndroidStringGlobal_kgWeightLabelTextAndroidStringGlobal_lbs = null;
        String weightValueTextAndroidStringFollowingViewModelSelectedWeightToString = null;
        boolean isLastWeight = false;
        boolean notLastWeight = false;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean unit1 = false;
        ObservableField<Integer> selectedWeight = null;
        ObservableBoolean weightState = null;
        ObservableBoolean unit = null;
        WeightPickerModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 covers an isMetric change, a new model or a full rebind, which are the inputs
            // of the unit label.
            if (((dirtyFlags & 0x19L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.isMetric
                    unit = viewModel.isMetric;
                }
                // Registering here moves slot 0 to the current model's isMetric field on every
                // such pass.
                updateRegistration(0, unit);

                // With no model or no isMetric field, unit1 stays false, so the label becomes the
                // pounds string.
                if (unit != null) {
                    // read viewModel.isMetric.get()
                    unit1 = unit.get();
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(unit1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                        // kilograms for the metric unit, pounds otherwise
                weightLabelTextAndroidStringGlobal_kgWeightLabelTextAndroidStringGlobal_lbs = ((unit1) ? (weightLabelText.getResources().getString(R.string.global_kg)) : (weightLabelText.getResources().getString(R.string.global_lbs)));
            }
            // 0x1a covers an isLastWeight change, a new model or a full rebind. A missing field
            // leaves isLastWeight false and notLastWeight true.
            if (((dirtyFlags & 0x1aL) != 0)) {
                if (viewModel != null) {
                    // read viewModel.isLastWeight
                    weightState = viewModel.isLastWeight;
                }
                updateRegistration(1, weightState);

                if (weightState != null) {
                    // read viewModel.isLastWeight.get()
                    isLastWeight = weightState.get();
                }


                        // read !viewModel.isLastWeight.get()
                notLastWeight = !isLastWeight;
            }
            // 0x1c covers a selectedWeight change, a new model or a full rebind.
            if (((dirtyFlags & 0x1cL) != 0)) {
                if (viewModel != null) {
                    // read viewModel.selectedWeight
                    selectedWeight = viewModel.selectedWeight;
                }
                // Registration keeps slot 2 on the current field. Example: a selectedWeight of 72
                // gives "72". A missing field or a null value is unboxed by safeUnbox to 0 and
                // gives "0".
                updateRegistration(2, selectedWeight);

                       // read viewModel.selectedWeight.get()
                       
                Integer selectedWeightUnbox = ((selectedWeight != null) ? (selectedWeight.get()) : (null));

                       // read String.valueOf(viewModel.selectedWeight.get())
                weightValueTextAndroidStringFollowingViewModelSelectedWeightToString = String.valueOf(safeUnbox(selectedWeightUnbox));
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.weightValueText, weightValueTextAndroidStringFollowingViewModelSelectedWeightToString);
        }
        // isLastWeight is passed for the unit text and its negation for the value and label texts,
        // so when it is true only the unit text gets true.
        if ((dirtyFlags & 0x1aL) != 0) {
            BindingAdapters.setVisible(this.weightValueText, notLastWeight);
            BindingAdapters.setVisible(this.weightUnitText, isLastWeight);
            BindingAdapters.setVisible(this.weightLabelText, notLastWeight);
        }
        // Each view update uses the same mask as the computation of its value, so a skipped block
        // never writes the default values held by the locals.
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.weightLabelText, weightLabelTextAndroidStringGlobal_kgWeightLabelTextAndroidStringGlobal_lbs);
        }
    }
}
