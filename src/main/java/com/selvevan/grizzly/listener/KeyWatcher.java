/*
 * Single-method; the EditText is passed, so one watcher can serve several fields.
 */
package com.selvevan.grizzly.listener;

import android.widget.EditText;

/**
 * Told when the keyboard's Next action is pressed in an EditText (BindingAdapters.setKeyWatcher).
 */
public interface KeyWatcher {
    void handle(EditText editText);
}
