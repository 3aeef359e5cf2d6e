/*
 * Receives what a gesture detector finds: drag distances, a fling's start point and velocity, a
 * two-finger scale, and a lift that ended without a fling.
 */
package com.dalnevia.teacher.lib.utils.gesture;

/**
 * 拖动、惯性滑动、双指缩放与抬起的回调
 */
public interface OnGestureListener {
    void onDrag(float distanceX, float distanceY);

    /** 速度已取反：向右滑为负，便于按内容的滚动位置计算 */
    void onFling(float startX, float startY, float velocityX, float velocityY);

    /** focus 为缩放中心，distance 为中心两次回调间的移动，center 为缩放开始时的中心 */
    void onScale(float scaleFactor, float focusX, float focusY, float distanceX, float distanceY, float centerX, float centerY);

    /** 手指抬起（未滑出惯性） */
    void onTapUp(float x, float y);
}
