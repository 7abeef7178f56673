package com.selvevan.grizzly.callback;

/**
 * Refresh and clear operations for a list owner.
 */
public interface ListActions {
    void refresh();
    void clear();
}
