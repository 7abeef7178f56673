/*
 * Wires four RangeSeekBars to FilterViewModel. Each bar gets its bounds and current selection from
 * the view model at creation, and each drag is written straight back through a setter. The view
 * model calls back through ListActions to reset the height or weight bar to its full range, and
 * activity results are forwarded to it.
 */
package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.FilterBinding;
import com.selvevan.grizzly.callback.ListActions;
import com.selvevan.grizzly.view.RangeSeekBar;
import com.selvevan.grizzly.viewmodel.FilterViewModel;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * The grid's search filters (view model FilterViewModel); RESULT_OK tells the grid to reload.
 */
public class FilterActivity extends BaseViewModelActivity<FilterBinding, FilterViewModel> implements ListActions {

    public static Intent newIntent(Context context) {
        return new Intent(context, FilterActivity.class);
    }

    @Override
    public ViewModelBindingConfig<FilterViewModel> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_filter, FilterViewModel.class, BR.viewModel);
    }

    /**
     * The bars get their range and selection from the view model, and hand what the user drags back to it:
     * distance (one thumb, the cap meaning no limit), age (70 meaning no upper limit), height and weight.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FilterViewModel filters = getViewModel();
        // The distance bar spans 1 to the view model's cap. Its lower selection is pinned at 1,
        // and the listener ignores min and passes only max.
        setUp(getBinding().maxSeekBar, 1, filters.getDistanceCap(), 1, filters.getDistance());
        getBinding().maxSeekBar.setOnRangeSeekBarChangeListener((bar, min, max) -> filters.setDistance((Integer) max));
        // minSeekBar carries the age range, bounded 18 to 70.
        setUp(getBinding().minSeekBar, 18, 70, filters.getMinAge(), filters.getMaxAge());
        // min and max come untyped from the raw bar and are cast to Integer.
        getBinding().minSeekBar.setOnRangeSeekBarChangeListener((bar, min, max) -> filters.setAgeRange((Integer) min, (Integer) max));
        setUp(getBinding().heightSeekBar, filters.getDefaultMinHeight(), filters.getDefaultMaxHeight(), filters.getMinHeight(), filters.getMaxHeight());
        getBinding().heightSeekBar.setOnRangeSeekBarChangeListener((bar, min, max) -> filters.setHeightRange((Integer) min, (Integer) max));
        // ageSeekBar carries weight, bounded by the view model's default minimum and maximum
        // weight.
        setUp(getBinding().ageSeekBar, filters.getDefaultMinWeight(), filters.getDefaultMaxWeight(), filters.getMinWeight(), filters.getMaxWeight());
        getBinding().ageSeekBar.setOnRangeSeekBarChangeListener((bar, min, max) -> filters.setWeightRange((Integer) min, (Integer) max));
    }

    @SuppressWarnings("unchecked")
    private static void setUp(RangeSeekBar bar, int from, int to, int selectedMin, int selectedMax) {
        bar.setRange(from, to);
        bar.setSelectedMaxValue(selectedMax);
        bar.setSelectedMinValue(selectedMin);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getViewModel().handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void resetHeightFilter() {
        resetRange(getBinding().heightSeekBar);
    }

    /** The weight slider is the binding's ageSeekBar (binding_29 of activity_filter). */
    @Override
    public void resetWeightFilter() {
        resetRange(getBinding().ageSeekBar);
    }

    @SuppressWarnings("unchecked")
    private static void resetRange(RangeSeekBar bar) {
        // Selecting the absolute bounds clears the filter on screen. For the height bar these
        // bounds are the view model's default heights, because setUp used them as the range. For
        // example, defaults of 140 and 220 return the selection to 140..220, whatever was dragged.
        bar.setSelectedMinValue(bar.getAbsoluteMinValue());
        bar.setSelectedMaxValue(bar.getAbsoluteMaxValue());
    }
}
