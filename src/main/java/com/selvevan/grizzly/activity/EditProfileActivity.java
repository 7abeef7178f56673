/*
 * Hosts the edit-profile menu fragment in fl_content. As FragmentNavigator it swaps in the section
 * fragments its children ask for, each on the back stack with a slide animation and its own
 * toolbar title. A back stack listener restores the activity's label as the title once the user
 * returns to the menu.
 */
package com.selvevan.grizzly.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.selvevan.grizzly.BR;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.binding.PlaceholderBinding;
import com.selvevan.grizzly.callback.FragmentNavigator;
import com.selvevan.grizzly.fragment.EditProfileFragment;
import com.selvevan.grizzly.viewmodel.PlaceholderFragment;

import cz.kinst.jakub.viewmodelbinding.ViewModelBindingConfig;

/**
 * The own profile's edit menu (personal info, photos, privacy, account, verification, sign out); each section
 * opens in the content area on the back stack.
 */
public class EditProfileActivity extends BaseViewModelActivity<PlaceholderBinding, PlaceholderFragment> implements FragmentNavigator {

    public static Intent newIntent(Context context) {
        return new Intent(context, EditProfileActivity.class);
    }

    @Override
    public ViewModelBindingConfig<PlaceholderFragment> getViewModelBindingConfig() {
        return new ViewModelBindingConfig<>(R.layout.activity_edit_profile, PlaceholderFragment.class, BR.viewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after a configuration change the fragment manager restores the
        // fragment itself, and replacing it again would discard the restored instance and its
        // state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, EditProfileFragment.newInstance(), EditProfileFragment.class.getSimpleName())
                    .commit();
        }
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            // A count of 0 means the menu fragment is showing again.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                setToolbarTitle(getTitle());
            }
        });
    }

    @Override
    public void showFragment(Fragment fragment, String tag, int titleRes) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_right, R.anim.slide_out_to_left)
                .replace(R.id.fl_content, fragment, tag)
                .addToBackStack(tag)
                .commit();
        // The title is set right away even though the commit runs later. Going back plays the same
        // two slide animations as going forward, because the pop pair repeats the enter pair.
        setToolbarTitle(getString(titleRes));
    }

    private void setToolbarTitle(CharSequence title) {
        View view = findViewById(R.id.toolbar);
        if (view instanceof Toolbar) {
            ((Toolbar) view).setTitle(title);
        }
    }
}
