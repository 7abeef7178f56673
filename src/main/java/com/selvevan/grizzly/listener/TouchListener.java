/*
 * Returns nothing, so the listener cannot report whether it consumed the event.
 */
package com.selvevan.grizzly.listener;

import android.view.MotionEvent;

/**
 * Sees every touch event on a view (BindingAdapters.setTouchListener).
 */
public interface TouchListener {
    void onTouch(MotionEvent event);
}
