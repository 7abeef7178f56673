/*
 * Adds a double-tap reset to TouchImageView by running a gesture detector alongside
 * TouchImageView's own touch handling.
 */
package com.selvevan.grizzly.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A full-screen photo viewer: a TouchImageView without a crop window (the photo starts fitted into the view and
 * zooms with two fingers) on which a double tap goes back to the fitted photo.
 */
public class ZoomImageView extends TouchImageView {

    private final GestureDetector doubleTapDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        doubleTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setCropSize(0, 0);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector only listens: its result is dropped and every event still reaches
        // TouchImageView, so pinch zoom and the double tap share the same stream.
        doubleTapDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
