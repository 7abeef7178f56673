/*
 * Opens the note editor for one user: newIntent puts the user under the "encounter" extra, the
 * config binds layout activity_user_note to EditNoteFragment, and onCreate adds a save action to
 * the toolbar.
 */
package com.selvevan.grizzly.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.SimpleBinding2;
import com.selvevan.grizzly.entity.encounter.EncounterUserEntity;
import com.selvevan.grizzly.viewmodel.EditNoteFragment;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * The private note on a user (extra "encounter"; view model EditNoteFragment); the toolbar's save stores it.
 */
public class UserNoteActivity extends BaseViewModelActivity<SimpleBinding2, EditNoteFragment> {

    public static Intent newIntent(Activity activity, EncounterUserEntity user) {
        // UserProfileActivity uses the same "encounter" key for the same entity type.
        return new Intent(activity, UserNoteActivity.class).putExtra("encounter", user);
    }

    @Override
    public ViewModelBindingConfig<EditNoteFragment> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_user_note, EditNoteFragment.class, BR.viewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lambda calls getViewModel() when tapped, not now, so each tap saves through whatever
        // view model the activity holds at that moment.
        addToolbarAction(R.string.global_save, () -> getViewModel().saveNote());
    }
}
