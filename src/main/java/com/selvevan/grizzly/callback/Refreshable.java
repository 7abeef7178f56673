package com.selvevan.grizzly.callback;

/**
 * Anything whose content can be reloaded on request.
 */
public interface Refreshable {
    void refresh();
}
