package com.dalnevia.teacher.lib.animator;

import android.os.Parcelable;

import com.dalnevia.teacher.lib.R;

import kotlin.Metadata;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 自定义水平方向动画
 */
@Metadata(bv = {1, 0, 3}, d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u00012\u00020\u0002B\u0005\u00a2\u0006\u0002\u0010\u0003\u00a8\u0006\u0004", d2 = {"Lcom/dalnevia/teacher/lib/animator/CustomHorizontalAnimator;", "Lme/yokeyword/fragmentation/anim/FragmentAnimator;", "Landroid/os/Parcelable;", "()V", "common_lib_release"}, k = 1, mv = {1, 1, 16})
public final class CustomHorizontalAnimator extends FragmentAnimator implements Parcelable {
    public CustomHorizontalAnimator() {
        enter = R.anim.h_fragment_enter_custom;
        exit = R.anim.h_fragment_exit_custom;
        popEnter = 0;
        popExit = R.anim.h_fragment_pop_exit_custom;
    }
}
