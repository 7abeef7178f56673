/*
 * Single-method and lambda-friendly; the EditText itself is passed, so one handler can serve
 * several fields.
 */
package com.selvevan.grizzly.listener;

import android.widget.EditText;

/**
 * Told when the keyboard's Done action is pressed in an EditText (BindingAdapters.setFocusChangeHandler).
 */
public interface FocusChangeHandler {
    void handle(EditText editText);
}
