/*
 * Turns a view's touch stream into gesture callbacks. The constructor installs the helper as the
 * view's touch listener, and every event passes through a ScaleGestureDetector before the helper's
 * own switch. Scale and shift are running totals, so onScale and onShift report accumulated
 * values, while rotation is measured from the angle at which the second finger landed. The
 * rotating flag keeps one-finger dragging and two-finger rotation apart until the last finger
 * lifts.
 */
package lib.platform.common.widget.gesture;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Turns touches on a view into a total scale, a total shift and a two-finger rotation, reported
 * to an OnGestureListener. setState sets the totals that the next gesture starts from.
 */
public class GestureHelper {

    public interface OnGestureListener {
        void onRotate(int angle);

        void onScale(float scaleX, float scaleY);

        void onShift(float dx, float dy);

        void onRotateEnd(int angle);
    }

    private OnGestureListener listener;
    private float scale = 1f;
    private float shiftX;
    private float shiftY;
    private float lastX;
    private float lastY;
    private float startAngle;
    private int angle;
    private boolean rotating;
    private final ScaleGestureDetector scaleDetector;

    @SuppressLint("ClickableViewAccessibility")
    public GestureHelper(View view) {
        scaleDetector = new ScaleGestureDetector(view.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Factors multiply: starting from 1.0, two steps of 1.1 give 1.21, and the
                        // same value is reported for both axes.
                        scale *= detector.getScaleFactor();
                        if (listener != null) {
                            listener.onScale(scale, scale);
                        }
                        return true;
                    }
                });
        // onTouch always returns true, so the view's own click and long-press handling never sees
        // these events.
        view.setOnTouchListener((v, event) -> onTouch(event));
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    public void setState(float scale, float shiftX, float shiftY) {
        this.scale = scale;
        this.shiftX = shiftX;
        this.shiftY = shiftY;
    }

    private boolean onTouch(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Degrees of the line from pointer 0 to pointer 1, in the range -180 to 180 given
                // by atan2.
                startAngle = angleOf(event);
                rotating = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 && rotating) {
                    // The cast truncates: a start of 30 and a current 75.6 give 45. Crossing the
                    // ±180 boundary jumps; a start of 170 and a current -170 give -340.
                    angle = (int) (angleOf(event) - startAngle);
                    if (listener != null) {
                        listener.onRotate(angle);
                    }
                } else if (event.getPointerCount() == 1 && !rotating) {
                    shiftX += event.getX() - lastX;
                    shiftY += event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                    if (listener != null) {
                        listener.onShift(shiftX, shiftY);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (rotating && listener != null) {
                    // This fires each time a finger lifts while rotating, with the last angle, and
                    // setState does not reset that angle.
                    listener.onRotateEnd(angle);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                rotating = false;
                break;
            default:
                break;
        }
        return true;
    }

    private static float angleOf(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0),
                event.getX(1) - event.getX(0)));
    }
}
