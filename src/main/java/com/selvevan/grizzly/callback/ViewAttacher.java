/*
 * Each call hands over one view and returns nothing, so the caller never learns whether attaching
 * took effect.
 */
package com.selvevan.grizzly.callback;

import android.view.View;

/**
 * The main screen's attacher (MainNavigationHost.getAttacher()): a tab hands it its scrolling views
 * (ToolbarActions.attachViews), and the main screen follows their scrolling.
 */
public interface ViewAttacher {
    void attach(View view);
}
