// Stand-in for Fragmentation-SwipeBack (not served here): wraps a fragment's view in a SwipeBackLayout.
package me.yokeyword.fragmentation_swipeback.core;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.SwipeBackLayout;

public class SwipeBackFragmentDelegate {
    private final Fragment mFragment;
    private final ISwipeBackFragment mSwipeBackFragment;
    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackFragmentDelegate(ISwipeBackFragment swipeBackFragment) {
        mSwipeBackFragment = swipeBackFragment;
        mFragment = (Fragment) swipeBackFragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        mSwipeBackLayout = new SwipeBackLayout(mFragment.requireContext());
    }

    public View attachToSwipeBack(View view) {
        mSwipeBackLayout.attachToFragment(mSwipeBackFragment, view);
        return mSwipeBackLayout;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A page needs a background and takes its touches, so one started over another without
        // hiding it covers it fully.
        if (view.getBackground() == null) {
            view.setBackgroundColor(Color.WHITE);
        }
        view.setClickable(true);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackLayout.setEnableGesture(enable);
    }

    public void setEdgeLevel(SwipeBackLayout.EdgeLevel edgeLevel) {
        mSwipeBackLayout.setEdgeLevel(edgeLevel);
    }

    public void setEdgeLevel(int widthPixel) {
        mSwipeBackLayout.setEdgeLevel(widthPixel);
    }

    public void setParallaxOffset(float offset) {
        mSwipeBackLayout.setParallaxOffset(offset);
    }

    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            mSwipeBackLayout.resetContent();
        }
    }

    public void onDestroyView() {
        // The next onCreateView wraps a new view in the same layout.
        mSwipeBackLayout.removeAllViews();
    }
}
