/*
 * Gives every view-model screen two shared behaviours: toolbar setup (default title, back arrow,
 * text actions) and the fingerprint lock. On each resume the screen asks FingerprintActivity
 * whether the lock is due; if it is, the screen starts the lock on top and records that in locked.
 * On each pause, a screen that was not locked refreshes the stored fingerprint timestamp, which
 * the next resume measures against.
 */
package com.selvevan.grizzly.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.StringRes;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.selvevan.grizzly.R;
import com.selvevan.grizzly.utility.SessionManager;

import cz.kinst.jakub.viewmodelbinding.ViewModel;
import cz.kinst.jakub.viewmodelbinding.ViewModelActivity;

/**
 * Host of a Java screen's view model. A screen whose layout holds a toolbar ({@code R.id.toolbar}) gets the
 * activity's manifest label as title and a back arrow that closes the screen.
 */
public abstract class BaseViewModelActivity<B extends ViewDataBinding, VM extends ViewModel<B>> extends ViewModelActivity<B, VM> {

    /** This screen put the fingerprint lock over itself and waits for the unlock. */
    private boolean locked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = findViewById(R.id.toolbar);
        if (view instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) view;
            // A title already set in the layout takes precedence over the activity label.
            if (toolbar.getTitle() == null || toolbar.getTitle().length() == 0) {
                toolbar.setTitle(getToolbarTitle());
            }
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            // The back arrow finishes only this activity, not the task.
            toolbar.setNavigationOnClickListener(v -> finish());
        }
    }

    /** The fingerprint lock (privacy settings) covers the app when it comes back after a while away. */
    @Override
    protected void onResume() {
        super.onResume();
        locked = FingerprintActivity.isLockDue(this);
        if (locked) {
            startActivity(FingerprintActivity.newIntent(this));
        }
    }

    /** Leaving a screen while unlocked counts as the app last seen unlocked. */
    @Override
    protected void onPause() {
        // Skipped while locked, so a screen that left because the lock came up does not count as
        // seen unlocked, and the lock stays due.
        if (!locked && SessionManager.getInstance().getStore().isFingerprintEnabled()) {
            SessionManager.getInstance().getStore().setFingerprintTimestamp(System.currentTimeMillis());
        }
        super.onPause();
    }

    /** An action shown in the toolbar (as a text button, its title's id as item id) that runs when tapped; nothing without a toolbar. */
    protected void addToolbarAction(@StringRes int title, Runnable action) {
        View view = findViewById(R.id.toolbar);
        if (view instanceof Toolbar) {
            // The title's resource id doubles as the item id, so two actions with the same title
            // share one id.
            MenuItem item = ((Toolbar) view).getMenu().add(Menu.NONE, title, Menu.NONE, title);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setOnMenuItemClickListener(clicked -> {
                action.run();
                return true;
            });
        }
    }

    /** The toolbar's title: the activity's label unless the screen says otherwise. */
    protected CharSequence getToolbarTitle() {
        return getTitle();
    }
}
