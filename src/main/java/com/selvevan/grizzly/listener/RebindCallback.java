/*
 * A single no-argument method, so a lambda or a method reference can serve.
 */
package com.selvevan.grizzly.listener;

/**
 * The tap action of a view (BindingAdapters.setOnClickAction).
 */
public interface RebindCallback {
    void run();
}
