/*
 * Single-method callback; the chip's text itself identifies the choice.
 */
package com.selvevan.grizzly.listener;

/**
 * Told which text chip was tapped (BindingAdapters.setPhrases).
 */
public interface TextListener {
    void onTextSelected(String text);
}
