package com.selvevan.grizzly.callback;

import androidx.fragment.app.Fragment;

/**
 * Host that shows a fragment in its content area (on the back stack), titled with the string resource.
 */
public interface FragmentNavigator {
    void showFragment(Fragment fragment, String tag, int titleRes);
}
