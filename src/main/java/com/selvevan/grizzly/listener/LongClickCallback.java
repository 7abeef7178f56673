/*
 * Single-method callback with no arguments and no return value.
 */
package com.selvevan.grizzly.listener;

/**
 * Told of a long press on a view (BindingAdapters.setLongClickCallback).
 */
public interface LongClickCallback {
    void onLongClick();
}
