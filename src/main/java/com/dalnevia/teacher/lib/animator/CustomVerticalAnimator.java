package com.dalnevia.teacher.lib.animator;

import android.os.Parcelable;

import com.dalnevia.teacher.lib.R;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 自定义垂直方向动画
 */
public final class CustomVerticalAnimator extends FragmentAnimator implements Parcelable {
    public CustomVerticalAnimator() {
        enter = R.anim.v_fragment_enter_custom;
        exit = R.anim.v_fragment_exit_custom;
        popEnter = 0;
        popExit = R.anim.v_fragment_pop_exit_custom;
    }
}
