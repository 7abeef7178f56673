/*
 * Keeps the slider state in a HeightPickerViewModel held by the binding: onCreateView builds or
 * reuses the model and feeds every slider move into it, and onDismiss reads it back to decide what
 * to report. The model's height stays in the account's unit; conversion to centimetres happens
 * only when reporting.
 */
package com.selvevan.grizzly.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.HeightEditorBinding;
import com.selvevan.grizzly.utility.HeightFormatter;
import com.selvevan.grizzly.utility.SessionManager;
import com.selvevan.grizzly.viewmodel.HeightPickerViewModel;

/**
 * Bottom sheet with a slider for the user's own height (layout dialog_height_editor), in cm or
 * inches as the account's unit says. When it closes with a changed value the listener gets the
 * height in centimetres, or -1 for the "not set" position left of the minimum.
 */
public class HeightPickerDialog extends BottomSheetDialogFragment {

    private HeightEditorBinding binding;
    private HeightListener listener;

    public static HeightPickerDialog newInstance() {
        HeightPickerDialog fragment = new HeightPickerDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setListener(HeightListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the view of a retained fragment is rebuilt, the old binding's model is taken over
        // before the binding is replaced, so the height dragged so far survives; the first time a
        // fresh model is made.
        HeightPickerViewModel model = binding != null ? binding.getViewModel() : new HeightPickerViewModel();
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_height_editor, container, false);
        binding.setViewModel(model);
        binding.heightBar.setLineDefaultColor(R.color.edit_seekbar_default);
        binding.heightBar.setNotifyWhileDragging(true);
        // min - 1 is the extra "not set" position.
        binding.heightBar.setRange(model.getMinHeight() - 1, model.getMaxHeight());
        // The handle starts at the model's current height; a height of min - 1 shows the not-set
        // position.
        binding.heightBar.setSelectedMaxValue(model.getHeight());
        // Only the max thumb is read, so the bar acts as a single-value slider, and with
        // notify-while-dragging every intermediate value reaches the model.
        binding.heightBar.setOnRangeSeekBarChangeListener((bar, min, max) -> model.setHeight((Integer) max));
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        HeightPickerViewModel model = binding != null ? binding.getViewModel() : null;
        // Nothing is reported when the view was never built, the height did not change or no
        // listener is set.
        if (model == null || !model.isHeightChanged() || listener == null) return;
        // Example: with a minimum of 140 the bar starts at 139, and a final value of 139 is
        // reported as -1.
        if (model.getHeight() == model.getMinHeight() - 1) {
            listener.onHeightSelected(-1);
        } else {
            // Metric values pass through unchanged; otherwise the model holds inches, which
            // HeightFormatter.toCentimeters turns into centimetres.
            listener.onHeightSelected(SessionManager.getInstance().getStore().isMetric() ? model.getHeight() : HeightFormatter.toCentimeters(model.getHeight()));
        }
    }

    public interface HeightListener {
        void onHeightSelected(int height);
    }
}
