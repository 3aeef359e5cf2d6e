/*
 * Infers keyboard state from layout passes: the constructor registers on the root view's tree
 * observer, and each onGlobalLayout measures how much of the window's height lies below the
 * visible display frame. Rising above the threshold marks the keyboard open and reports that
 * height, falling below marks it closed. Listeners get one call per transition rather than one per
 * layout, because mOpened records the current state.
 */
package com.dalnevia.teacher.lib.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据窗口可见区域的变化判断软键盘的打开与关闭，并通知监听者
 */
public class SoftKeyboardStateWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> mListeners = new ArrayList<>();
    private final View mRootView;
    /** 可见区域比窗口矮出这么多时认为键盘已打开 */
    private final int mThreshold;
    private boolean mOpened;
    private int mKeyboardHeight;

    public SoftKeyboardStateWatcher(View rootView, Context context) {
        mRootView = rootView;
        // 150 dp in pixels; at density 3 that is 450 px, and a covered strip must exceed it to
        // count as open.
        mThreshold = (int) (150 * context.getResources().getDisplayMetrics().density);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // 页面隐藏或已移出窗口时不再判断键盘（同一窗口里其他页面的布局变化与它无关）
        if (!mRootView.isShown()) return;
        Rect visible = new Rect();
        mRootView.getWindowVisibleDisplayFrame(visible);
        // Root view height minus the visible bottom: a 2400 px root with the visible frame ending
        // at 1500 gives 900 px covered.
        int covered = mRootView.getRootView().getHeight() - visible.bottom;
        if (!mOpened && covered > mThreshold) {
            mOpened = true;
            // Set only on opening, so getKeyboardHeight keeps this value after the keyboard
            // closes.
            mKeyboardHeight = covered;
            // Iterates over a copy, so a listener may add or remove listeners during its callback
            // without breaking the loop.
            for (SoftKeyboardStateListener listener : new ArrayList<>(mListeners)) listener.onSoftKeyboardOpened(covered);
        } else if (mOpened && covered < mThreshold) {
            // A covered height exactly equal to the threshold changes neither state.
            mOpened = false;
            for (SoftKeyboardStateListener listener : new ArrayList<>(mListeners)) listener.onSoftKeyboardClosed();
        }
    }

    /** 最近一次打开时的键盘高度（px） */
    public int getKeyboardHeight() {
        return mKeyboardHeight;
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        mListeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        mListeners.remove(listener);
    }

    public void addStateListener(SoftKeyboardStateListener listener) {
        addSoftKeyboardStateListener(listener);
    }

    public void removeStateListener(SoftKeyboardStateListener listener) {
        removeSoftKeyboardStateListener(listener);
    }
}
