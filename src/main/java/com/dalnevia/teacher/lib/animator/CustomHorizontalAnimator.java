package com.dalnevia.teacher.lib.animator;

import android.os.Parcelable;

import com.dalnevia.teacher.lib.R;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 自定义水平方向动画
 */
public final class CustomHorizontalAnimator extends FragmentAnimator implements Parcelable {
    public CustomHorizontalAnimator() {
        enter = R.anim.h_fragment_enter_custom;
        exit = R.anim.h_fragment_exit_custom;
        popEnter = 0;
        popExit = R.anim.h_fragment_pop_exit_custom;
    }
}
