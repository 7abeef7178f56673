/*
 * Hosts the saved-phrases editor on a recycler layout. The toolbar save calls onSubmitClicked on
 * BottomSheetViewModel, and as the Dismissable host the activity hides the soft keyboard whenever
 * dismiss is called. The screen takes no extras.
 */
package com.selvevan.grizzly.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.BaseBindingWithRecycler;
import com.selvevan.grizzly.callback.Dismissable;
import com.selvevan.grizzly.utility.KeyboardUtils;
import com.selvevan.grizzly.viewmodel.BottomSheetViewModel;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * Edits the chat's saved phrases (view model BottomSheetViewModel); the toolbar's save sends the list.
 */
public class SavedPhrasesActivity extends BaseViewModelActivity<BaseBindingWithRecycler, BottomSheetViewModel> implements Dismissable {

    public static Intent newIntent(Activity activity) {
        return new Intent(activity, SavedPhrasesActivity.class);
    }

    @Override
    public ViewModelBindingConfig<BottomSheetViewModel> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_saved_phrases, BottomSheetViewModel.class, BR.viewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after super.onCreate; a tap sends the list as the view model holds it at that
        // moment.
        addToolbarAction(R.string.global_save, () -> getViewModel().onSubmitClicked());
    }

    /** A phrase was added: the keyboard of the input goes away. */
    @Override
    public void dismiss() {
        KeyboardUtils.hideKeyboard(this);
    }
}
