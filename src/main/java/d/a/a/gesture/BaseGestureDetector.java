/*
 * Base for touch gesture detectors. `onTouchEvent` masks the action code and routes each event to
 * `handleStartEvent` until a subclass sets `inProgress`, and to `handleInProgressEvent` after
 * that; it returns true in both cases. Subclasses keep `prevEvent` as a copied reference event and
 * call `updateStateByEvent` to refresh `currEvent` and the pressures. `resetState` recycles both
 * copies and ends the gesture.
 */
package d.a.a.gesture;

import android.content.Context;
import android.view.MotionEvent;

public abstract class BaseGestureDetector {

    protected final Context context;
    protected boolean inProgress;

    protected MotionEvent prevEvent;
    protected MotionEvent currEvent;

    protected float currPressure;
    protected float prevPressure;

    public BaseGestureDetector(Context context) {
        this.context = context;
    }

    public boolean onTouchEvent(MotionEvent event) {
        final int actionCode = event.getAction() & MotionEvent.ACTION_MASK;

        if (!inProgress) {
            handleStartEvent(actionCode, event);
        } else {
            handleInProgressEvent(actionCode, event);
        }

        return true;
    }

    protected abstract void handleInProgressEvent(int actionCode, MotionEvent event);

    protected abstract void handleStartEvent(int actionCode, MotionEvent event);

    /**
     * Events are recycled because they are copies made with MotionEvent.obtain and belong to this
     * detector.
     */
    protected void resetState() {
        if (prevEvent != null) {
            prevEvent.recycle();
            prevEvent = null;
        }
        if (currEvent != null) {
            currEvent.recycle();
            currEvent = null;
        }
        inProgress = false;
    }

    /**
     * prevEvent must already be set; subclasses obtain it on the down event before the first call.
     * The old currEvent copy is recycled before it is replaced, so only one copy is held at a
     * time.
     */
    protected void updateStateByEvent(MotionEvent curr) {
        final MotionEvent prev = prevEvent;

        if (currEvent != null) {
            currEvent.recycle();
            currEvent = null;
        }
        currEvent = MotionEvent.obtain(curr);

        curr.getEventTime();
        prev.getEventTime();

        // Pressure is read at each event's action index; subclasses compare the two values to
        // filter out events.
        currPressure = curr.getPressure(curr.getActionIndex());
        prevPressure = prev.getPressure(prev.getActionIndex());
    }
}
