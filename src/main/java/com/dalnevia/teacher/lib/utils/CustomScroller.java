/*
 * Adds nothing to OverScroller beyond a constructor that takes only a context.
 */
package com.dalnevia.teacher.lib.utils;

import android.content.Context;
import android.widget.OverScroller;

/**
 * 惯性滑动的位置计算（允许越界回弹）
 */
public final class CustomScroller extends OverScroller {
    public CustomScroller(Context context) {
        super(context);
    }
}
