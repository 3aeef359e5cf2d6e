// Stand-in for Fragmentation-SwipeBack (not served here): a container that pops its fragment on a swipe from the left edge.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.yokeyword.fragmentation_swipeback.core.ISwipeBackFragment;

public class SwipeBackLayout extends FrameLayout {
    /** How wide the edge a swipe must start in is: MIN a small strip, MED half, MAX all the width. */
    public enum EdgeLevel {
        MAX, MIN, MED
    }

    private final int mTouchSlop;
    private boolean mEnableGesture = true;
    private EdgeLevel mEdgeLevel = EdgeLevel.MIN;
    private int mEdgeSize;
    private float mParallaxOffset;
    private ISwipeBackFragment mFragment;
    private View mContentView;
    private boolean mTracking;
    private float mDownX;

    public SwipeBackLayout(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mEdgeSize = (int) (20 * getResources().getDisplayMetrics().density);
    }

    /** Wraps the fragment's own view. */
    public void attachToFragment(ISwipeBackFragment fragment, View view) {
        mFragment = fragment;
        mContentView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setEnableGesture(boolean enable) {
        mEnableGesture = enable;
    }

    public void setEdgeLevel(EdgeLevel edgeLevel) {
        mEdgeLevel = edgeLevel;
    }

    public void setEdgeLevel(int widthPixel) {
        mEdgeLevel = null;
        mEdgeSize = widthPixel;
    }

    /** Kept for the caller; the page below is not drawn during a swipe here. */
    public void setParallaxOffset(float offset) {
        mParallaxOffset = offset;
    }

    private int edge() {
        if (mEdgeLevel == EdgeLevel.MAX) {
            return getWidth();
        }
        return mEdgeLevel == EdgeLevel.MED ? getWidth() / 2 : mEdgeSize;
    }

    /** Puts the content back in place (a swipe left unfinished). */
    public void resetContent() {
        mTracking = false;
        if (mContentView != null) {
            mContentView.setTranslationX(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTracking = mEnableGesture && mContentView != null && ev.getX() <= edge();
            mDownX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return mTracking && ev.getX() - mDownX > mTouchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mTracking) {
            return super.onTouchEvent(ev);
        }
        float dx = Math.max(0, ev.getX() - mDownX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mContentView.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetContent();
                // Let go past a third of the width: the fragment is popped.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f) {
                    ((ISupportFragment) mFragment).getSupportDelegate().pop();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
