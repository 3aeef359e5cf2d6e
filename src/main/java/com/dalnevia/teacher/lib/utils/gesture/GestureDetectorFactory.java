/*
 * Builds an IGestureDetector that hands each touch event to a ScaleGestureDetector and also tracks
 * single-pointer drag, fling and tap itself. A drag starts once the pointer moves touch slop away
 * from its reference point; after that each move reports its delta and resets the reference. On
 * lift, a drag fast enough on either axis reports a fling with negated velocities, and any other
 * lift reports a tap. Scale callbacks report focus movement since the last step and the focus
 * where the pinch began.
 */
package com.dalnevia.teacher.lib.utils.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 拖动 + 双指缩放的手势识别：单指移动超过 touch slop 后按位移回调 onDrag，抬起时速度够快回调 onFling，
 * 否则回调 onTapUp；双指时回调 onScale
 */
public final class GestureDetectorFactory {
    private GestureDetectorFactory() {
    }

    public static IGestureDetector create(Context context, OnGestureListener listener) {
        return new Detector(context, listener);
    }

    private static final class Detector implements IGestureDetector {
        private final OnGestureListener listener;
        private final ScaleGestureDetector scaleDetector;
        private final float touchSlop;
        private final float minFlingVelocity;
        /**
         * Obtained on down and recycled on up or cancel, so it is null between gestures and moves
         * without a down are not tracked.
         */
        private VelocityTracker velocityTracker;
        private float lastX;
        private float lastY;
        /**
         * Focus at the previous scale step, used for per-step deltas.
         */
        private float lastFocusX;
        private float lastFocusY;
        /**
         * Focus where the current pinch began, fixed until the next pinch.
         */
        private float startFocusX;
        private float startFocusY;
        /**
         * Set once slop is passed and cleared only by the next down.
         */
        private boolean dragging;

        Detector(Context context, OnGestureListener listener) {
            this.listener = listener;
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    // Both reset when a pinch begins, so the first onScale delta is measured from
                    // the starting focus.
                    startFocusX = lastFocusX = detector.getFocusX();
                    startFocusY = lastFocusY = detector.getFocusY();
                    return true;
                }

                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float focusX = detector.getFocusX();
                    float focusY = detector.getFocusY();
                    // Focus moving from (100, 200) to (110, 195) reports deltas 10 and -5, while
                    // the start focus stays the same through the pinch.
                    listener.onScale(detector.getScaleFactor(), focusX, focusY, focusX - lastFocusX, focusY - lastFocusY, startFocusX, startFocusY);
                    lastFocusX = focusX;
                    lastFocusY = focusY;
                    return true;
                }
            });
        }

        @Override
        public boolean isScaling() {
            return scaleDetector.isInProgress();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Fed before the drag handling, so during a two-finger move both onScale and onDrag
            // can fire for the same event.
            scaleDetector.onTouchEvent(event);
            int index = event.getActionIndex();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                    lastX = event.getX();
                    lastY = event.getY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // 抬起的手指不再作为拖动的参考点
                    int other = index == 0 ? 1 : 0;
                    // At this event the lifting pointer still holds its index, so the other finger
                    // is read here; in later moves that finger is index 0, which getX() reads, so
                    // the next delta stays continuous.
                    lastX = event.getX(other);
                    lastY = event.getY(other);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x = event.getX();
                    float y = event.getY();
                    // Measured from the reference, not the previous event: before slop is passed
                    // the reference stays at the down point, so with slop 8 small moves add up
                    // until 8 px starts the drag and the whole 8 is reported.
                    float dx = x - lastX;
                    float dy = y - lastY;
                    if (!dragging) {
                        dragging = Math.hypot(dx, dy) >= touchSlop;
                    }
                    if (dragging) {
                        listener.onDrag(dx, dy);
                        // The reference moves only while dragging, which lets sub-slop moves
                        // accumulate.
                        lastX = x;
                        lastY = y;
                    }
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    boolean flung = false;
                    if (dragging && velocityTracker != null) {
                        velocityTracker.addMovement(event);
                        // 1000 gives pixels per second, the unit of the scaled minimum fling
                        // velocity.
                        velocityTracker.computeCurrentVelocity(1000);
                        float vx = velocityTracker.getXVelocity();
                        float vy = velocityTracker.getYVelocity();
                        // Either axis alone can qualify: vx 50 and vy -900 with a minimum of 150
                        // is a fling.
                        if (Math.max(Math.abs(vx), Math.abs(vy)) >= minFlingVelocity) {
                            // Passes the last drag reference point, not the lift position, with
                            // both velocities negated.
                            listener.onFling(lastX, lastY, -vx, -vy);
                            flung = true;
                        }
                    }
                    // A slow drag end, or a lift with no drag, is reported as a tap.
                    if (!flung) {
                        listener.onTapUp(event.getX(), event.getY());
                    }
                    recycle();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancel ends the gesture with neither tap nor fling.
                    recycle();
                    break;
                default:
                    break;
            }
            // Every event is reported as consumed.
            return true;
        }

        private void recycle() {
            // The null check allows recycle to run on both up and cancel without recycling twice.
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }
    }
}
