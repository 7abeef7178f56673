/*
 * Single-method callback, so a lambda or a method reference can implement it.
 */
package com.selvevan.grizzly.listener;

/**
 * Told the whole text of an EditText after each change (BindingAdapters.setFocusHandler).
 */
public interface FocusHandler {
    void handle(String text);
}
