package com.selvevan.grizzly.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that the user zooms with two fingers and moves with one. Without a crop window the image starts
 * fitted into the view and may not zoom out below that. With a crop window (setCropOffset/setCropSize, in view
 * pixels) the image starts covering the window and always keeps it covered, so the window shows the part of the
 * photo that {@link #getCropBounds()} reports. setMaxZoom caps the zoom as a multiple of the starting scale.
 */
public class TouchImageView extends AppCompatImageView {

    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private float baseScale = 1f;
    private float maxZoom = 3f;
    private float cropLeft;
    private float cropTop;
    private float cropWidth;
    private float cropHeight;
    /** The size of the picture shown (ImageView.setImageBitmap drops the old drawable before it sets the new one). */
    private int imageWidth;
    private int imageHeight;
    private float lastX;
    private float lastY;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setCropOffset(float left, float top) {
        cropLeft = left;
        cropTop = top;
        resetZoom();
    }

    public void setCropSize(float width, float height) {
        cropWidth = width;
        cropHeight = height;
        resetZoom();
    }

    /** Photo pixels per view pixel at the current zoom. */
    public float getScaleFactor() {
        return 1f / currentScale();
    }

    /** The view x where the region that getCropBounds describes starts: the crop window, or else the image's left edge. */
    public float getBoundWidth() {
        return hasCrop() ? cropLeft : Math.max(0f, translation(Matrix.MTRANS_X));
    }

    /** The view y where that region starts: the crop window, or else the image's top edge. */
    public float getBoundHeight() {
        return hasCrop() ? cropTop : Math.max(0f, translation(Matrix.MTRANS_Y));
    }

    /**
     * The part of the photo shown in the crop window (the whole view without one) as {x, y, width, height} in the
     * drawable's pixels, clipped to the photo; null without a drawable.
     */
    public int[] getCropBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        float scale = currentScale();
        float left = hasCrop() ? cropLeft : 0f;
        float top = hasCrop() ? cropTop : 0f;
        float width = hasCrop() ? cropWidth : getWidth();
        float height = hasCrop() ? cropHeight : getHeight();
        int x = Math.max(0, Math.round((left - translation(Matrix.MTRANS_X)) / scale));
        int y = Math.max(0, Math.round((top - translation(Matrix.MTRANS_Y)) / scale));
        int w = Math.min(drawable.getIntrinsicWidth() - x, Math.round(width / scale));
        int h = Math.min(drawable.getIntrinsicHeight() - y, Math.round(height / scale));
        return new int[] {x, y, w, h};
    }

    /** A picture of a new size starts over; one of the same size (the photo filtered) keeps the zoom and position. */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        int width = drawable == null ? 0 : drawable.getIntrinsicWidth();
        int height = drawable == null ? 0 : drawable.getIntrinsicHeight();
        if (width != imageWidth || height != imageHeight) {
            imageWidth = width;
            imageHeight = height;
            resetZoom();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                if (index >= 0) {
                    float x = event.getX(index);
                    float y = event.getY(index);
                    if (!scaleDetector.isInProgress()) {
                        matrix.postTranslate(x - lastX, y - lastY);
                        keepInBounds();
                    }
                    lastX = x;
                    lastY = y;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int index = event.getActionIndex();
                if (event.getPointerId(index) == activePointerId) {
                    int other = index == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(other);
                    lastX = event.getX(other);
                    lastY = event.getY(other);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            default:
                break;
        }
        return true;
    }

    private boolean hasCrop() {
        return cropWidth > 0 && cropHeight > 0;
    }

    private float currentScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private float translation(int which) {
        matrix.getValues(values);
        return values[which];
    }

    /** Starts over: the photo fitted into the view, or covering the crop window, centred on it. */
    private void resetZoom() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        float left = hasCrop() ? cropLeft : 0f;
        float top = hasCrop() ? cropTop : 0f;
        float width = hasCrop() ? cropWidth : getWidth();
        float height = hasCrop() ? cropHeight : getHeight();
        baseScale = hasCrop() ? Math.max(width / dw, height / dh) : Math.min(width / dw, height / dh);
        matrix.reset();
        matrix.postScale(baseScale, baseScale);
        matrix.postTranslate(left + (width - dw * baseScale) / 2f, top + (height - dh * baseScale) / 2f);
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = currentScale();
        float target = Math.max(baseScale, Math.min(baseScale * maxZoom, scale * factor));
        matrix.postScale(target / scale, target / scale, focusX, focusY);
        keepInBounds();
    }

    /** Keeps the crop window covered (or, without one, a smaller-than-view image centred) and applies the matrix. */
    private void keepInBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        float scale = currentScale();
        float imageWidth = drawable.getIntrinsicWidth() * scale;
        float imageHeight = drawable.getIntrinsicHeight() * scale;
        float left = hasCrop() ? cropLeft : 0f;
        float top = hasCrop() ? cropTop : 0f;
        float width = hasCrop() ? cropWidth : getWidth();
        float height = hasCrop() ? cropHeight : getHeight();
        float dx = fix(translation(Matrix.MTRANS_X), imageWidth, left, width);
        float dy = fix(translation(Matrix.MTRANS_Y), imageHeight, top, height);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    /** The shift that brings an image edge at start (size long) to cover [windowStart, windowStart+window]. */
    private static float fix(float start, float size, float windowStart, float window) {
        if (size <= window) {
            return windowStart + (window - size) / 2f - start;
        }
        if (start > windowStart) {
            return windowStart - start;
        }
        if (start + size < windowStart + window) {
            return windowStart + window - (start + size);
        }
        return 0f;
    }
}
