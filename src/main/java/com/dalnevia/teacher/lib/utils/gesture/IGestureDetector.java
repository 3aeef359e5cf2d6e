/*
 * Feeds a detector touch events one by one and lets callers ask whether a scale gesture is in
 * progress.
 */
package com.dalnevia.teacher.lib.utils.gesture;

import android.view.MotionEvent;

public interface IGestureDetector {
    boolean onTouchEvent(MotionEvent event);

    boolean isScaling();
}
