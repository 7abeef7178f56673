package com.selvevan.grizzly.callback;

import androidx.fragment.app.Fragment;

/**
 * Host that swaps a fragment into the container with the given id.
 */
public interface FragmentNavigator {
    void replaceFragment(Fragment fragment, String tag, int id);
}
