/*
 * Wires up the interests screen. The view model InterestsFragment is bound to the
 * activity_interests layout, and a toolbar save action hands the current selection to
 * submitSelectedInterests. The activity takes no extras and keeps no state of its own.
 */
package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.ToolbarHostBinding;
import com.selvevan.grizzly.viewmodel.InterestsFragment;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * Pick the own interests (chips with a search field) and save them.
 */
public class InterestsActivity extends BaseViewModelActivity<ToolbarHostBinding, InterestsFragment> {

    public static Intent createIntent(Context context) {
        return new Intent(context, InterestsActivity.class);
    }

    @Override
    public ViewModelBindingConfig<InterestsFragment> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_interests, InterestsFragment.class, BR.viewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added on every create, after super.onCreate; a tap submits whatever the view model holds
        // as selected at that moment.
        addToolbarAction(R.string.global_save, () -> getViewModel().submitSelectedInterests());
    }
}
