/*
 * Tracks dragging by following the centroid of all pointers. On ACTION_DOWN it stores a copy of
 * the event as `prevEvent`, and the first ACTION_MOVE asks the listener, through `onMoveBegin`,
 * whether to start. Each later move computes the focus shift from `prevEvent` to the current
 * event, and the current event becomes the new reference only when the listener's `onMove` returns
 * true. ACTION_UP or ACTION_CANCEL ends the gesture and resets the state.
 */
package d.a.a.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class MoveGestureDetector extends BaseGestureDetector {

    /**
     * A shared instance, so getFocusDelta can return the same object for every zero delta.
     */
    private static final PointF FOCUS_DELTA_ZERO = new PointF();

    private final OnMoveGestureListener listener;
    private PointF focusCurr;
    private PointF focusPrev;
    private PointF focusTotal = new PointF();
    private PointF focusDelta = new PointF();

    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * The focus is the average of all pointer positions; for example, pointers at (0,0) and
     * (100,50) give (50,25).
     */
    private PointF calculateFocus(MotionEvent event) {
        final int pointerCount = event.getPointerCount();
        float x = 0, y = 0;

        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }

        return new PointF(x / pointerCount, y / pointerCount);
    }

    @Override
    protected void handleInProgressEvent(int actionCode, MotionEvent event) {
        switch (actionCode) {
            case MotionEvent.ACTION_MOVE:
                updateStateByEvent(event);

                // The event is ignored when pressure drops to 67% of the previous value or below
                // (for example 0.5 after 1.0, a ratio of 0.5). When it is ignored, or when onMove
                // returns false, the reference event stays the same, so the next delta is measured
                // from the older event and grows.
                if ((currPressure / prevPressure > 0.67F) && listener.onMove(this)) {
                    prevEvent.recycle();
                    prevEvent = MotionEvent.obtain(event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                listener.onMoveEnd(this);
                resetState();
                break;
        }
    }

    @Override
    protected void handleStartEvent(int actionCode, MotionEvent event) {
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
                resetState();
                // A copy is taken because the framework reuses the event object after dispatch.
                prevEvent = MotionEvent.obtain(event);
                updateStateByEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // This move only starts the gesture; no delta is computed until the next move.
                inProgress = listener.onMoveBegin(this);
                break;
        }
    }

    @Override
    protected void updateStateByEvent(MotionEvent curr) {
        super.updateStateByEvent(curr);
        final MotionEvent prev = prevEvent;

        focusCurr = calculateFocus(curr);
        focusPrev = calculateFocus(prev);

        // When a finger is added or lifted between the two events the centroid jumps, so the delta
        // for that step is forced to zero.
        boolean mSkipNextMoveEvent = prev.getPointerCount() != curr.getPointerCount();

        focusDelta = mSkipNextMoveEvent ? FOCUS_DELTA_ZERO :
                new PointF(focusCurr.x - focusPrev.x, focusCurr.y - focusPrev.y);

        // focusTotal keeps the running sum of every delta since the detector was created.
        focusTotal.x += focusDelta.x;
        focusTotal.y += focusDelta.y;
    }

    public PointF getFocusDelta() {
        return focusDelta;
    }

    public interface OnMoveGestureListener {
        boolean onMove(MoveGestureDetector detector);

        boolean onMoveBegin(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    /**
     * With these defaults the gesture always begins, but onMove returning false means the
     * reference event never advances.
     */
    public static class SimpleOnMoveGestureListener implements OnMoveGestureListener {

        @Override
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onMoveBegin(MoveGestureDetector detector) {
            return true;
        }

        @Override
        public void onMoveEnd(MoveGestureDetector detector) {
            // Do nothing, overridden implementation may be used
        }
    }
}
