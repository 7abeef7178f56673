package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;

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
        bar.setSelectedMinValue(bar.getAbsoluteMinValue());
        bar.setSelectedMaxValue(bar.getAbsoluteMaxValue());
    }
}
