/*
 * A one-method callback with no arguments, so a lambda can implement it.
 */
package com.selvevan.grizzly.listener;

/**
 * Asked for the next page when a list scrolled near its end (BindingAdapters.setLoadMoreListener).
 */
public interface ClearListener {
    void onLoadMore();
}
