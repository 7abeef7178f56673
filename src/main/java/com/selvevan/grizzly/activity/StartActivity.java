/*
 * Routing-only launcher with no layout: onCreate reads the session once, starts one screen and
 * closes.
 */
package com.selvevan.grizzly.activity;

import android.app.Activity;
import android.os.Bundle;

import com.selvevan.grizzly.utility.SessionManager;

/**
 * The launcher: a signed-in user goes on to the main screen, anyone else to the welcome screen.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SessionManager.getInstance().isLoggedIn()) {
            startActivity(MainActivity.createIntent(this));
        } else {
            startActivity(WelcomeActivity.newIntent(this));
        }
        // Finishing takes the launcher off the back stack, so Back from the next screen does not
        // return to this empty one.
        finish();
    }
}
