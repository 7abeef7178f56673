/*
 * Binds a HeightPickerViewModel to a seven-view height editor layout, turning the view model's
 * observable height strings, metric flag and unspecified flag into view text and visibility.
 * Setters and observable callbacks only OR bits into dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, then updates just the views whose inputs
 * changed. Each observable it reads is registered under a local id from 0 to 3, and onFieldChange
 * maps that id back to its dirty bit. The seek bar is passed to the superclass and gets no
 * bindings here.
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

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding2.BindingAdapters;
import com.selvevan.grizzly.view.RangeSeekBar;
import com.selvevan.grizzly.viewmodel.HeightPickerViewModel;

public class HeightFilterBinding extends HeightEditorBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Views with an id but no binding expression; the height seek bar is put in slot 6 of the
     * bindings array so the constructor can hand it to the superclass.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {

        sViewsWithIds.put(R.id.heightSeekBar, 6);

    }

    private final LinearLayout rootLayout;

    private final TextView titleText;

    private final TextView unitText;

    private final TextView valueText;

    private final TextView hintText;

    private final TextView errorText;

    /**
     * Stored bits: 0x1 feetText, 0x2 useMetric, 0x4 unspecified, 0x8 heightText, 0x10 view model
     * replaced, 0x20 full invalidation. executeBindings adds 0x40 and higher only to its local
     * copy. Starting at -1, with every bit set, keeps hasPendingBindings true before the first
     * pass.
     */
    private long dirtyFlags = -1;

    public HeightFilterBinding(DataBindingComponent bindingComponent, View root) {

        // mapBindings fills a 7-slot array: slots 0 to 5 are the views with binding expressions,
        // and slot 6 is the seek bar listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, sViewsWithIds));
    }

    private HeightFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // 4 is the number of local observable ids (0 to 3) that executeBindings registers.
        super(bindingComponent, root, 4, (RangeSeekBar) bindings[6]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Each setTag(null) clears the marker tag the layout used so the views could be found
        // during mapping.
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.unitText = (TextView) bindings[2];
        this.unitText.setTag(null);
        this.valueText = (TextView) bindings[3];
        this.valueText.setTag(null);
        this.hintText = (TextView) bindings[4];
        this.hintText.setTag(null);
        this.errorText = (TextView) bindings[5];
        this.errorText.setTag(null);

        this.setRootTag(root);

        // Sets only the full-invalidation bit and schedules the first pass, which fills every
        // view.
        this.invalidateAll();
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
            // 32 is 0x20, which is part of every mask tested in executeBindings, so the next pass
            // recomputes and writes all views whatever changed.
            dirtyFlags = 32;
        }
        this.requestRebind();
    }

    /**
     * Local id 3 (heightText): a fieldId of 0 means the whole value changed, so bit 0x8 is set and
     * true is returned so a rebind follows. Any other fieldId returns false and marks nothing; the
     * three handlers below work the same way for their own bits.
     */
    private boolean onChangeHeightValue(ObservableField<String> HeightValue, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDisplayHeight(ObservableField<String> DisplayHeight, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUseMetric(ObservableBoolean UseMetric, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUnspecified(ObservableBoolean Unspecified, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * localFieldId is the id passed to updateRegistration in executeBindings: 0 feetText, 1
     * useMetric, 2 unspecified, 3 heightText. Unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {
            case 0:
                return onChangeDisplayHeight((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeUseMetric((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeUnspecified((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeHeightValue((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        boolean variableSet = true;
        // 30 is the only variable id this layout accepts; any other id returns false to report
        // that nothing was set.
        if (30 == variableId) {
            setViewModel((HeightPickerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(HeightPickerViewModel ViewModel) {

        // The view model is not registered as an observable here; its fields are registered on the
        // next pass, which bit 0x10 forces for every view group.
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 16;
        }
        this.notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags;
        // The snapshot is taken and cleared under the lock, so a change that arrives mid-pass sets
        // fresh bits and gets another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        HeightPickerViewModel viewModel = this.mViewModel;
        boolean viewModelUseMetricNot;
        boolean viewModelUnspecifiedValue;
        boolean viewModelUnspecifiedNot;
        String viewModelHeightValueValue;
        String viewModelDisplayHeightValue;
        String viewModelUnitText;
        ObservableBoolean viewModelUnspecified;


        // 0x3f covers the six stored bits; if none is set, every local keeps a null or false
        // default and no view is written.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                // Each group re-reads its source from the current view model and re-registers it
                // under its local id, so after a view model swap the listener follows the new
                // observable. A null model or field gives null text.
                ObservableField<String> viewModelDisplayHeight = (viewModel != null) ? viewModel.feetText : null;
                this.updateRegistration(0, viewModelDisplayHeight);

                viewModelDisplayHeightValue = (viewModelDisplayHeight != null) ? viewModelDisplayHeight.get() : null;
            } else {
                viewModelDisplayHeightValue = null;
            }
            if ((dirtyFlags & 0x36L) != 0) {

                ObservableBoolean viewModelUseMetric = (viewModel != null) ? viewModel.useMetric : null;
                this.updateRegistration(1, viewModelUseMetric);

                // A missing metric flag counts as false, that is, imperial.
                boolean viewModelUseMetricValue = (viewModelUseMetric != null) ? viewModelUseMetric.get() : false;
                if ((dirtyFlags & 0x32L) != 0) {
                    dirtyFlags |= viewModelUseMetricValue ? 0x200L : 0x100L;
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    // unit label: centimetres or feet
                    viewModelUnitText = unitText.getResources().getString(viewModelUseMetricValue ? R.string.global_cm : R.string.global_ft);
                } else {
                    viewModelUnitText = null;
                }
                // Example: only useMetric flips to false, so dirtyFlags is 0x2. This block reads
                // false and sets 0x80, and because 0x34 is clear, the unspecified flag is read in
                // the 0x80 block below.
                viewModelUseMetricNot = !viewModelUseMetricValue;
                if ((dirtyFlags & 0x36L) != 0) {
                    // 0x80 marks that the unspecified flag must be read for the imperial-only views
                    if (viewModelUseMetricNot) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
            } else {
                viewModelUseMetricNot = false;
                viewModelUnitText = null;
            }
            if ((dirtyFlags & 0x34L) != 0) {

                viewModelUnspecified = (viewModel != null) ? viewModel.unspecified : null;
                this.updateRegistration(2, viewModelUnspecified);

                viewModelUnspecifiedValue = (viewModelUnspecified != null) ? viewModelUnspecified.get() : false;
                viewModelUnspecifiedNot = !viewModelUnspecifiedValue;
            } else {
                viewModelUnspecified = null;
                viewModelUnspecifiedValue = false;
                viewModelUnspecifiedNot = false;
            }
            if ((dirtyFlags & 0x38L) != 0) {

                ObservableField<String> viewModelHeightValue = (viewModel != null) ? viewModel.heightText : null;
                this.updateRegistration(3, viewModelHeightValue);

                viewModelHeightValueValue = (viewModelHeightValue != null) ? viewModelHeightValue.get() : null;
            } else {
                viewModelHeightValueValue = null;
            }
        } else {
            viewModelUnitText = null;
            viewModelUseMetricNot = false;
            viewModelHeightValueValue = null;
            viewModelDisplayHeightValue = null;
            viewModelUnspecified = null;
            viewModelUnspecifiedValue = false;
            viewModelUnspecifiedNot = false;
        }
        // This read covers a useMetric-only change, where the 0x34 block skipped unspecified and
        // left unspecifiedNot false. Without it, the imperial views would be hidden even for a
        // specified height.
        if ((dirtyFlags & 0x80L) != 0) {
            if (viewModel != null) {
                viewModelUnspecified = viewModel.unspecified;
            }
            this.updateRegistration(2, viewModelUnspecified);
            if (viewModelUnspecified != null) {
                viewModelUnspecifiedValue = viewModelUnspecified.get();
            }
            viewModelUnspecifiedNot = !viewModelUnspecifiedValue;
        }
        // This uses the same mask as the useMetric group, so imperial visibility is recomputed
        // when either flag changes, the view model changes or everything is invalidated.
        long imperialDirtyFlags = dirtyFlags & 0x36L;
        boolean viewModelImperialVisible;
        if (imperialDirtyFlags != 0) {
            // !useMetric && !unspecified
            viewModelImperialVisible = viewModelUseMetricNot ? viewModelUnspecifiedNot : false;
        } else {
            viewModelImperialVisible = false;
        }


        // titleText shows heightText, while feetText goes to valueText further down.
        if ((dirtyFlags & 0x38L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelHeightValueValue);
        }
        // titleText and unitText are hidden while the height is unspecified, and errorText is
        // shown only then.
        if ((dirtyFlags & 0x34L) != 0) {
            BindingAdapters.setVisible(this.titleText, viewModelUnspecifiedNot);
            BindingAdapters.setVisible(this.unitText, viewModelUnspecifiedNot);
            BindingAdapters.setVisible(this.errorText, viewModelUnspecifiedValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unitText, viewModelUnitText);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, viewModelDisplayHeightValue);
        }
        // valueText and hintText show only for a specified imperial height; for example, useMetric
        // true hides both whatever the unspecified flag holds.
        if (imperialDirtyFlags != 0) {
            BindingAdapters.setVisible(this.valueText, viewModelImperialVisible);
            BindingAdapters.setVisible(this.hintText, viewModelImperialVisible);
        }
    }
}
