package com.dalnevia.teacher.lib.animator;

import android.os.Parcelable;

import com.dalnevia.teacher.lib.R;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 自定义透明度动画
 */
public final class CustomAlphaAnimator extends FragmentAnimator implements Parcelable {
    public CustomAlphaAnimator() {
        enter = R.anim.a_fragment_enter_custom;
        exit = R.anim.a_fragment_exit_custom;
        popEnter = 0;
        popExit = 0;
    }
}
