/*
 * Lets callers handle only the end of an animation through one stored lambda, replaced by each
 * onEnd call; start, cancel and repeat do nothing.
 */
package com.dalnevia.teacher.lib.animator

import android.animation.Animator

/**
 * 只关心动画结束的 AnimatorListener
 */
class SimpleAnimatorListener : Animator.AnimatorListener {
    private var mOnEnd: ((Animator?) -> Unit)? = null

    fun onEnd(l: (Animator?) -> Unit) {
        mOnEnd = l
    }

    override fun onAnimationEnd(animation: Animator) {
        // Animator also ends a cancelled animation, so this runs after a cancel as well.
        mOnEnd?.invoke(animation)
    }

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
