/*
 * Shows a bottom sheet with a seek bar for choosing a weight and reports the choice to a listener
 * when the fragment is destroyed. setupDialog inflates the view, binds a fresh WeightPickerModel,
 * and sets the bar range one below the model's minimum up to its maximum. Dragging writes each
 * value into the model. In onDestroy a changed weight is converted to grams, or reported as -1 for
 * the extra slot below the minimum. Swiping the sheet hidden dismisses the fragment.
 */
package com.selvevan.grizzly.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.WeightEditorBinding;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.utility.WeightUtils;
import com.selvevan.grizzly.view.RangeSeekBar;
import com.selvevan.grizzly.viewmodel.WeightPickerModel;

public class WeightEditorDialog extends BottomSheetDialogFragment {

    /**
     * Stays null until setupDialog has run, which onDestroy checks for.
     */
    private WeightEditorBinding binding;
    private WeightListener listener;

    private void onRangeChanged(RangeSeekBar bar, Object min, Object max) {
        // Only the max thumb is read; the bar value is expected to arrive as an Integer.
        binding.getViewModel().setWeight((Integer) max);
    }

    public static WeightEditorDialog newInstance() {
        final Bundle args = new Bundle();
        final WeightEditorDialog fragment = new WeightEditorDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(WeightListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // A retained fragment keeps its binding through a rotation, so onDestroy, and the report,
        // come only when it is really closed.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The listener is called only when the weight actually changed. Without a loaded profile
        // the model has no weight, and nothing is reported.
        if (binding == null || listener == null || binding.getViewModel().selectedWeight.get() == null) return;
        // Nothing is reported unless the model flags the weight as changed.
        if (binding.getViewModel().isWeightChanged())
            if (binding.getViewModel().selectedWeight.get() == binding.getViewModel().getMinWeight() - 1)
                listener.onWeightSelected(-1);
            else {
                // The bar value is in kilograms when the store is metric and in pounds otherwise,
                // and it is converted to grams before reporting.
                int weight = SessionManager.getInstance().getStore().isMetric() ? WeightUtils.kilogramsToGrams(binding.getViewModel().selectedWeight.get()) : WeightUtils.poundsToGrams(binding.getViewModel().selectedWeight.get());
                listener.onWeightSelected(weight);
            }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        final View contentView = View.inflate(getContext(), R.layout.dialog_weight_editor, null);
        dialog.setContentView(contentView);

        // The content view's parent is the sheet container, whose layout params carry the
        // BottomSheetBehavior.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(bottomSheetCallback);
        }

        binding = WeightEditorBinding.bind(contentView);
        // Each setup creates a new model, which supplies the range and any starting weight.
        binding.setViewModel(new WeightPickerModel());
        binding.weightBar.setLineDefaultColor(R.color.edit_seekbar_default);
        // With notify while dragging enabled, the model updates continuously rather than only on
        // release.
        binding.weightBar.setNotifyWhileDragging(true);
        binding.weightBar.setRange(binding.getViewModel().getMinWeight() - 1, binding.getViewModel().getMaxWeight());
        // The thumb is positioned only when a weight is known; otherwise it keeps the bar's
        // default position.
        if (binding.getViewModel().selectedWeight.get() != null)
            binding.weightBar.setSelectedMaxValue(binding.getViewModel().selectedWeight.get());
        binding.weightBar.setOnRangeSeekBarChangeListener((bar, min, max) -> {
            onRangeChanged(bar, min, max);
        });
    }

    /**
     * A field initializer, so the callback already exists when setupDialog registers it.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                // Dismissing when the sheet is hidden closes the fragment instead of leaving an
                // invisible sheet.
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    public interface WeightListener {
        /**
         * Receives grams, or -1 when the slot below the minimum is chosen.
         */
        void onWeightSelected(int weight);
    }

}
