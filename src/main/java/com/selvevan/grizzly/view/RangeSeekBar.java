/*
 * Draws a horizontal track with a highlighted selection between two thumb bitmaps and lets the
 * user drag the thumbs to pick a sub-range of absoluteMin..absoluteMax. Thumb positions are kept
 * as normalized fractions from 0 to 1. Touches become fractions through pixelToNormalized, and
 * drawing turns them back into pixels with normalizedToPixel. The selected getters map them to the
 * range's number type, rounded to two decimals. Touches and the public setters move the thumbs
 * through setNormalizedMinValue and setNormalizedMaxValue, which keep minDifference between them.
 */
package com.selvevan.grizzly.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.selvevan.grizzly.AttrStyleables;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.utility.DisplayUtils;

import java.math.BigDecimal;

/**
 * Widget that lets users select a minimum and maximum value on a given numerical range.
 * The range value types can be one of {@link Long}, {@link Double}, {@link Integer}, {@link Float},
 * {@link Short}, {@link Byte} or {@link BigDecimal}.
 *
 * @param <T> The Number type of the range to be created
 * @see OnRangeSeekBarChangeListener
 */
@SuppressLint("DrawAllocation")
public class RangeSeekBar<T extends Number> extends AppCompatImageView {
    @Nullable
    public static final Integer DEFAULT_MIN = 0;
    @Nullable
    public static final Integer DEFAULT_MAX = 100;
    /**
     * A difference of zero lets the two thumbs meet at the same position.
     */
    @Nullable
    public static final Integer DEFAULT_DIFFERENCE = DEFAULT_MIN;
    private final Bitmap thumbBitmap;
    private final Bitmap disabledThumbBitmap;

    /**
     * One paint serves the track, the selection and the thumbs, and onDraw sets its style and
     * color on every frame.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbWidth;
    /**
     * Half the thumb width is both the hit radius for touches and the offset that centres a thumb
     * bitmap on its position; half the height is the vertical centre of the track.
     */
    private final float thumbHalfWidth;
    private final float thumbHalfHeight;
    /**
     * Reused for both the full track and the selected segment: init fixes its top and bottom, and
     * onDraw rewrites left and right for each of the two rectangles.
     */
    @NonNull
    private RectF trackRect;
    @Nullable
    private T absoluteMin;
    @Nullable
    private T absoluteMax;
    /**
     * Fractions of the track, 0 at the left end and 1 at the right; these, not the values, are
     * what gets saved and restored.
     */
    private double normalizedMin = 0.0;
    private double normalizedMax = 1.0;
    private boolean hideMinThumb;
    @Nullable
    private Thumb pressedThumb = null;
    private boolean notifyWhileDragging = false;
    @Nullable
    private OnRangeSeekBarChangeListener<T> listener;
    @ColorRes
    private int lineColor = R.color.global_bg_front;
    @ColorInt
    public final int accentColor = ContextCompat.getColor(getContext(), R.color.global_color_accent);
    /**
     * Replaced with a real pointer id on ACTION_DOWN and ACTION_POINTER_DOWN; findPointerIndex
     * uses it to follow the active finger.
     */
    private int activePointerId = 255;
    private int touchSlop;
    private boolean isDragging;
    /**
     * Double copies of absoluteMin and absoluteMax, refreshed by updateRange, and used by every
     * conversion between values and normalized positions.
     */
    private double minValue;
    private double maxValue;
    private NumberType numberType;
    /**
     * Stays zero until the first onDraw sets it to edgePadding plus half a thumb, which keeps
     * thumb centres inside the view at both ends.
     */
    private float thumbInset;
    private float edgePadding;
    private float lastTouchX;
    @Nullable
    private T minDifference;
    /**
     * The bitmaps are built before init because init uses the thumb height for the track geometry.
     */
    @SuppressWarnings("WeakerAccess")
    public RangeSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        thumbBitmap = createBitmapFromResource(R.drawable.shape_seekbar);
        disabledThumbBitmap = createBitmapFromResource(R.drawable.shape_seekbar_disabled);
        thumbWidth = thumbBitmap.getWidth();
        thumbHalfWidth = 0.5f * thumbWidth;
        thumbHalfHeight = 0.5f * thumbBitmap.getHeight();

        init(context, attrs);

    }

    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void drawThumb(float screenCoord, boolean pressed, Canvas canvas) {
        final Bitmap buttonToDraw = isEnabled() ? thumbBitmap : disabledThumbBitmap;
        canvas.drawBitmap(buttonToDraw, screenCoord - thumbHalfWidth, 0f, paint);
    }

    /**
     * Returns the thumb whose centre lies within half a thumb width of touchX, or null when the
     * touch misses both.
     */
    @Nullable
    private Thumb thumbAt(float touchX) {
        boolean minThumbPressed = isNearThumb(touchX, normalizedMin);
        boolean maxThumbPressed = isNearThumb(touchX, normalizedMax);
        // Example: with both thumbs near the right end of a 300 px view, a touch at 270 px gives
        // 0.9 > 0.5, so MIN is chosen and can be dragged left.
        if (minThumbPressed && maxThumbPressed) {
            // If both thumbs are pressed (they lie on top of each other), choose the one with more room to drag. this avoids "stalling" the thumbs in a corner, not being able to drag them apart anymore.
            return (touchX / getWidth() > 0.5f) ? Thumb.MIN : Thumb.MAX;
        } else if (minThumbPressed) {
            return Thumb.MIN;
        } else if (maxThumbPressed) {
            return Thumb.MAX;
        }

        return null;
    }

    /**
     * Returns defVal when the attribute is absent; otherwise it reads the value as Float or
     * Integer according to its resource type and casts it to T unchecked.
     */
    private T readNumberAttr(final TypedArray array, int resId, final Integer defVal) {
        TypedValue peek = array.peekValue(resId);
        if (peek == null) return (T) defVal;

        // type 4 float , else int
        return peek.type == 4 ? (T) (Float) array.getFloat(resId, defVal) : (T) (Integer) array.getInteger(resId, defVal);
    }

    /**
     * The drawable must have a positive intrinsic width and height, because Bitmap.createBitmap
     * rejects sizes of zero or less.
     */
    private Bitmap createBitmapFromResource(int resId) {
        Drawable srcs = getResources().getDrawable(resId);
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(srcs.getIntrinsicWidth(), srcs.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        srcs.setBounds(0, 0, srcs.getIntrinsicWidth(), srcs.getIntrinsicHeight());
        srcs.draw(canvas);
        return bitmap;
    }

    /**
     * Without attributes the range is 0..100. With attributes, min and max are read from styleable
     * indexes 1 and 0 and hideMinThumb from index 2. The difference is set to zero in both
     * branches.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        if (attrs == null) {
            setRangeToDefaultValues();
            setDifference((T) DEFAULT_DIFFERENCE);
        } else {
            // Retrieve the values from the XML.
            final TypedArray array = getContext().obtainStyledAttributes(attrs, AttrStyleables.RangeSeekBar, 0, 0);

            final T minValue = readNumberAttr(array, 1, DEFAULT_MIN);
            final T maxValue = readNumberAttr(array, 0, DEFAULT_MAX);

            setRange(minValue, maxValue);
            setDifference((T) DEFAULT_DIFFERENCE);
            hideMinThumb = array.getBoolean(2, false);

            array.recycle();
        }

        // make sure the values are last 'fixed' according to the value type
        updateRange();

        float padding = DisplayUtils.dpToPx(4, context);
        float lineHeight = DisplayUtils.dpToPx(2, context);

        edgePadding = padding;
        // Only top and bottom matter here: a band lineHeight thick, centred on thumbHalfHeight.
        // Left and right are recomputed on every onDraw.
        trackRect = new RectF(thumbInset, thumbHalfHeight - lineHeight / 2, getWidth() - thumbInset, thumbHalfHeight + lineHeight / 2);

        setFocusable(true);
        setFocusableInTouchMode(true);
        // The distance a finger must travel before ACTION_MOVE starts a drag that is not already
        // under way.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private boolean isNearThumb(float touchX, double normalizedThumbValue) {
        // interval of one thumb size

        return Math.abs(touchX - normalizedToPixel(normalizedThumbValue)) <= thumbHalfWidth;
    }

    /**
     * Maps 0..1 onto thumbInset..width - thumbInset; with a width of 300 and an inset of 20, 0.5
     * gives 20 + 0.5 * 260 = 150.
     */
    private float normalizedToPixel(double normalizedThumbValue) {
        return (float) (thumbInset + (normalizedThumbValue * (getWidth() - 2 * thumbInset)));
    }

    /**
     * Rounds to two decimals before converting, after which integer types truncate: on a 0..100
     * range, 0.1234 gives 12.34, which an Integer range returns as 12.
     */
    private T normalizedToValue(double normalized) {
        return (T) numberType.toNumber(Math.round((minValue + (normalized * (maxValue - minValue))) * 100) / 100d);
    }

    /**
     * When the active pointer lifts, tracking moves to the pointer at index 0, or to index 1 if
     * index 0 is the one leaving, and lastTouchX restarts from that pointer.
     */
    private final void onPointerUp(MotionEvent ev) {
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastTouchX = ev.getX(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    /**
     * The inverse of normalizedToPixel, clamped to 0..1. A view no wider than two insets maps
     * every touch to 0, which also avoids dividing by zero or by a negative width.
     */
    private double pixelToNormalized(float screenCoord) {
        int width = getWidth();
        if (width <= 2 * thumbInset) {
            return 0;
        } else {
            return Math.min(1d, Math.max(0d, (screenCoord - thumbInset) / (width - 2 * thumbInset)));
        }
    }

    private void setRangeToDefaultValues() {
        absoluteMin = (T) DEFAULT_MIN;
        absoluteMax = (T) DEFAULT_MAX;
        updateRange();
    }

    /**
     * Also picks the number type from absoluteMin alone, so a Float min with an Integer max makes
     * every selected value a Float; unsupported types throw IllegalArgumentException.
     */
    private void updateRange() {
        minValue = absoluteMin.doubleValue();
        maxValue = absoluteMax.doubleValue();

        numberType = NumberType.fromNumber(absoluteMin);
    }

    private final void updateThumbPosition(MotionEvent event) {
        final int pointerIndex = event.findPointerIndex(activePointerId);
        final float x = event.getX(pointerIndex);
        // hideMinThumb blocks moving the min thumb even when a touch hit it.
        if (Thumb.MIN.equals(pressedThumb) && !hideMinThumb) {
            setNormalizedMinValue(pixelToNormalized(x));
        } else if (Thumb.MAX.equals(pressedThumb)) {
            setNormalizedMaxValue(pixelToNormalized(x));
        }
    }

    private void setNormalizedMaxValue(double value) {
        // The gap is minDifference as a fraction of the range: on 0..100 a difference of 10 gives
        // 0.1. With min at 0.3, a drag to 0.35 fails 0.35 - 0.1 >= 0.3, so max is placed at 0.4.
        double diffX2 = valueToNormalized(minValue + minDifference.doubleValue());

        if (value - diffX2 >= normalizedMin) {
            normalizedMax = Math.max(0d, Math.min(1d, Math.max(value, normalizedMin)));
        } else {
            normalizedMax = Math.max(0d, Math.min(1d, normalizedMin + diffX2));
        }

        invalidate();
    }

    /**
     * Mirrors setNormalizedMaxValue: with max at 0.4, a gap of 0.1 and a drag to 0.35, the sum
     * 0.45 exceeds 0.4, so min is placed at 0.3.
     */
    private void setNormalizedMinValue(double value) {
        double diffX2 = valueToNormalized(minValue + minDifference.doubleValue());

        if (value + diffX2 <= normalizedMax) {
            normalizedMin = Math.max(0d, Math.min(1d, Math.min(value, normalizedMax)));
        } else {
            normalizedMin = Math.max(0d, Math.min(1d, normalizedMax - diffX2));
        }

        invalidate();
    }

    /**
     * Used only to turn minDifference into a normalized gap; an empty range gives a gap of zero.
     */
    private double valueToNormalized(double value) {
        if (0 == maxValue - minValue) {
            // prevent division by zero, simply return 0.
            return 0d;
        }

        return (value - minValue) / (maxValue - minValue);
    }

    /**
     * The result is not clamped here; the setNormalized methods clamp it, so a value outside the
     * range pins its thumb at an end, and null maps to the left end.
     */
    private double numberToNormalized(@Nullable T number) {
        if (0 == maxValue - minValue) {
            // prevent division by zero, simply return 0.
            return 0d;
        } else if (number == null) {
            return 0.0;
        } else {
            return (number.doubleValue() - minValue) / (maxValue - minValue);
        }
    }

    public T getAbsoluteMaxValue() {
        return absoluteMax;
    }

    public T getAbsoluteMinValue() {
        return absoluteMin;
    }

    @SuppressWarnings({"UnusedDeclaration", "WeakerAccess"})
    public T getSelectedMaxValue() {
        return normalizedToValue(normalizedMax);
    }

    @SuppressWarnings({"UnusedDeclaration", "WeakerAccess"})
    public T getSelectedMinValue() {
        return normalizedToValue(normalizedMin);
    }

    /**
     * isDragging decides whether ACTION_MOVE applies the finger position at once or first waits
     * for the touch slop.
     */
    void startDragging() {
        isDragging = true;
    }

    void stopDragging() {
        isDragging = false;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw seek bar background line

        paint.setStyle(Paint.Style.FILL);
        // lineColor holds a color resource id, which is resolved on every draw.
        paint.setColor(ContextCompat.getColor(getContext(), lineColor));
        paint.setAntiAlias(true);

        // where to draw
        thumbInset = edgePadding + thumbHalfWidth;
        trackRect.left = thumbInset;
        trackRect.right = getWidth() - thumbInset;

        canvas.drawRect(trackRect, paint);

        // draw selected range line

        trackRect.left = normalizedToPixel(normalizedMin);
        trackRect.right = normalizedToPixel(normalizedMax);

        // When the bar is disabled the paint keeps the track color, so the selected segment looks
        // the same as the track.
        if (isEnabled()) {
            paint.setColor(accentColor);
        }

        canvas.drawRect(trackRect, paint);

        // draw minimum thumb

        if (!hideMinThumb) {
            drawThumb(normalizedToPixel(normalizedMin), Thumb.MIN.equals(pressedThumb), canvas);
        }

        // draw maximum thumb
        drawThumb(normalizedToPixel(normalizedMax), Thumb.MAX.equals(pressedThumb), canvas);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The 200 px width is used only when the parent leaves the width unspecified.
        int width = 200;

        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }

        int height = thumbBitmap.getHeight() + DisplayUtils.dpToPx(10, getContext());

        // In both AT_MOST and EXACTLY modes the parent's size only caps the height at thumb height
        // plus 10 dp; it never enlarges it.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcel) {
        // Expects the Bundle built by onSaveInstanceState. Only the normalized positions come
        // back, so the thumbs land at the same fractions of whatever range is set at that time.
        Bundle bundle = (Bundle) parcel;

        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));

        normalizedMin = bundle.getDouble("MIN");
        normalizedMax = bundle.getDouble("MAX");
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle parcel = new Bundle();
        parcel.putParcelable("SUPER", super.onSaveInstanceState());
        parcel.putDouble("MIN", normalizedMin);
        parcel.putDouble("MAX", normalizedMax);
        return parcel;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Returning false lets a disabled bar pass its touches on.
        if (!isEnabled()) return false;

        int pointerIndex;

        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // The newest pointer becomes the active one, and its x becomes the starting point
                // for hit testing and for the slop check.
                lastTouchX = event.getX(pointerIndex = event.findPointerIndex(activePointerId = event.getPointerId(event.getPointerCount() - 1)));
                pressedThumb = thumbAt(lastTouchX);
                // A touch that hits no thumb is left to the default ImageView handling.
                if (pressedThumb == null) return super.onTouchEvent(event);

                setPressed(true);

                invalidate();

                startDragging();
                updateThumbPosition(event);
                // Stops a scrolling parent from taking over the gesture while a thumb is being
                // dragged.
                disallowParentIntercept();
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) { // no thumb pressed - do not move
                    if (isDragging) { // thumb pressed while dragging
                        updateThumbPosition(event);
                    } else {
                        final float x = event.getX(pointerIndex = event.findPointerIndex(activePointerId));

                        // start dragging only once the finger moved beyond the touch slop
                        if (Math.abs(x - lastTouchX) > touchSlop) {
                            setPressed(true);
                            invalidate();
                            startDragging();

                            updateThumbPosition(event);
                            disallowParentIntercept();
                        }
                    }

                    // Notifying on every move is opt-in through setNotifyWhileDragging.
                    if (notifyWhileDragging && listener != null) {
                        listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    updateThumbPosition(event);
                    stopDragging();
                    setPressed(false);
                } else {
                    startDragging();
                    updateThumbPosition(event);
                    stopDragging();
                }
                pressedThumb = null;
                invalidate();
                // The listener is told on every up event that reaches here, whether or not a thumb
                // moved.
                if (listener != null) listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger takes over as the active pointer, so the thumb follows the most
                // recent finger.
                pointerIndex = event.getPointerCount() - 1;

                lastTouchX = event.getX(pointerIndex);
                activePointerId = event.getPointerId(pointerIndex);

                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(event);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends the drag without a final position update and without a listener
                // call.
                if (isDragging) {
                    stopDragging();
                    setPressed(false);
                }
                invalidate();
                break;
        }
        // All other events are consumed, so the rest of the gesture keeps coming to this view.
        return true;
    }

    /**
     * Both bounds must be non-null, since updateRange calls doubleValue on them. The thumbs keep
     * their normalized positions, so the selected values scale with the new range.
     */
    public void setRange(T minValue, T maxValue) {
        this.absoluteMin = minValue;
        this.absoluteMax = maxValue;

        updateRange();
    }

    /**
     * Read on every thumb move, where it is turned into a normalized gap through doubleValue.
     */
    public void setDifference(T difference) {
        minDifference = difference;
    }

    /**
     * Takes a color resource id, not a color int, because onDraw passes it to
     * ContextCompat.getColor.
     */
    public void setLineDefaultColor(int color) {
        lineColor = color;
        invalidate();
    }

    /**
     * Should the widget notify the listener callback while the user is still dragging a thumb? Default is false.
     *
     * @param flag whether or not updates should be fired
     */
    @SuppressWarnings({"UnusedDeclaration", "WeakerAccess"})
    public void setNotifyWhileDragging(boolean flag) {
        notifyWhileDragging = flag;
    }

    /**
     * Registers given listener callback to notify about changed selected values.
     *
     * @param listener The listener to notify about changed selected values.
     */
    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    /**
     * With an empty range the max thumb goes to the right end.
     */
    public void setSelectedMaxValue(T value) {
        if (0 == (maxValue - minValue)) { // prevent division by zero, simply use 1.
            setNormalizedMaxValue(1d);
        } else {
            setNormalizedMaxValue(numberToNormalized(value));
        }
    }

    public void setSelectedMinValue(T value) {
        if (0 == (maxValue - minValue)) { // prevent division by zero, simply use 0.
            setNormalizedMinValue(0d);
        } else {
            setNormalizedMinValue(numberToNormalized(value));
        }
    }

    /**
     * Callback listener interface to notify about changed range values.
     *
     * @param <T> The Number type the RangeSeekBar has been declared with.
     */
    @SuppressWarnings({"UnusedDeclaration", "WeakerAccess", "JavaDoc"})
    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private enum NumberType {
        LONG,
        DOUBLE,
        INTEGER,
        FLOAT,
        SHORT,
        BYTE,
        BIG_DECIMAL;

        @NonNull
        public static <E extends Number> NumberType fromNumber(E value) throws IllegalArgumentException {
            if (value instanceof Long) {
                return LONG;
            }
            if (value instanceof Double) {
                return DOUBLE;
            }
            if (value instanceof Integer) {
                return INTEGER;
            }
            if (value instanceof Float) {
                return FLOAT;
            }
            if (value instanceof Short) {
                return SHORT;
            }
            if (value instanceof Byte) {
                return BYTE;
            }
            if (value instanceof BigDecimal) {
                return BIG_DECIMAL;
            }
            throw new IllegalArgumentException("Number class '" + value.getClass().getName() + "' is not supported");
        }

        /**
         * Narrowing casts truncate toward zero, so 12.99 gives 12 for INTEGER, and values beyond
         * the limits of SHORT or BYTE wrap around.
         */
        @Nullable
        public Number toNumber(double value) {
            switch (this) {
                case LONG:
                    return (long) value;
                case DOUBLE:
                    return value;
                case INTEGER:
                    return (int) value;
                case FLOAT:
                    return (float) value;
                case SHORT:
                    return (short) value;
                case BYTE:
                    return (byte) value;
                case BIG_DECIMAL:
                    return java.math.BigDecimal.valueOf(value);
            }
            // Reached only if a constant is added to the enum without a matching case above.
            throw new InstantiationError("can't convert " + this + " to a Number object");
        }
    }

    /**
     * Thumb constants (Min and Max)
     */
    private enum Thumb {
        MIN, MAX
    }
}
