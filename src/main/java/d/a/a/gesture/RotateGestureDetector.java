/*
 * Detects two-finger rotation. When a second finger comes down, the start event is recorded and
 * both pointers are checked against the screen edges. If either pointer is near an edge, the
 * gesture is sloppy and begins only on a later move, once both pointers are clear. While the
 * gesture runs, each move updates the finger vectors, and the current event becomes the new
 * reference only when the pressure check passes and `onRotate` returns true. Lifting any pointer,
 * or a cancel, ends the gesture and resets the state.
 */
package d.a.a.gesture;

import android.content.Context;
import android.view.MotionEvent;

public class RotateGestureDetector extends TwoFingerGestureDetector {

    private final OnRotateGestureListener listener;

    /**
     * Set while at least one of the two start pointers lies in the edge slop band; onRotateBegin
     * is held back until it clears.
     */
    private boolean sloppy;

    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void handleInProgressEvent(int actionCode, MotionEvent event) {
        switch (actionCode) {
            case MotionEvent.ACTION_POINTER_UP:
                // Any pointer going up ends the rotation, even if more than two fingers were down.
                updateStateByEvent(event);

                if (!sloppy) {
                    listener.onRotateEnd(this);
                }

                resetState();
                break;

            case MotionEvent.ACTION_CANCEL:
                if (!sloppy) {
                    listener.onRotateEnd(this);
                }

                resetState();
                break;

            case MotionEvent.ACTION_MOVE:
                updateStateByEvent(event);

                // The event is skipped when pressure falls to 67% of the previous value or below;
                // a rejected or declined event keeps the older reference, so the next angle grows.
                if ((currPressure / prevPressure > 0.67F) && listener.onRotate(this)) {
                    prevEvent.recycle();
                    prevEvent = MotionEvent.obtain(event);
                }
                break;
        }
    }

    @Override
    protected void handleStartEvent(int actionCode, MotionEvent event) {
        switch (actionCode) {
            case MotionEvent.ACTION_POINTER_DOWN:
                resetState();
                prevEvent = MotionEvent.obtain(event);
                updateStateByEvent(event);

                sloppy = isEdgeTouched(event);
                if (!sloppy) {
                    inProgress = listener.onRotateBegin(this);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Sloppy starts are rechecked on every move, so the gesture can begin late once
                // both fingers leave the edge band.
                if (sloppy) {
                    sloppy = isEdgeTouched(event);
                    if (!sloppy) {
                        inProgress = listener.onRotateBegin(this);
                    }
                }
                break;
        }
    }

    @Override
    protected void resetState() {
        super.resetState();
        // sloppy is cleared so the next gesture starts unflagged.
        sloppy = false;
    }

    /**
     * The angle of the previous finger vector minus that of the current one; for example, prev
     * (1,0) at 0° and curr (0,1) at 90° give -90. Each atan2 lies in (-180°, 180°], so without
     * normalisation the result can approach ±360, for example 170° to -170° gives 340.
     */
    public float getRotationDegrees() {
        double diffRad = Math.atan2(prevFingerDiffY, prevFingerDiffX)
                - Math.atan2(currFingerDiffY, currFingerDiffX);
        return (float) (diffRad * 180 / Math.PI);
    }


    public interface OnRotateGestureListener {
        boolean onRotate(RotateGestureDetector detector);

        boolean onRotateBegin(RotateGestureDetector detector);

        void onRotateEnd(RotateGestureDetector detector);
    }

    public static class SimpleOnRotateGestureListener implements OnRotateGestureListener {

        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onRotateBegin(RotateGestureDetector detector) {
            return true;
        }

        @Override
        public void onRotateEnd(RotateGestureDetector detector) {
            // Do nothing, overridden implementation may be used
        }
    }
}
