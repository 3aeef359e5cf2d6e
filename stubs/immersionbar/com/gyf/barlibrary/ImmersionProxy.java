// Stand-in for ImmersionBar 2.3.x (not served here): turns a fragment's lifecycle into its ImmersionOwner's lazy/visible calls.
package com.gyf.barlibrary;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class ImmersionProxy {
    private final Fragment mFragment;
    private final ImmersionOwner mOwner;
    private boolean mIsActivityCreated;
    private boolean mIsLazyBeforeView;
    private boolean mIsLazyAfterView;

    public ImmersionProxy(Fragment fragment) {
        mFragment = fragment;
        mOwner = (ImmersionOwner) fragment;
    }

    private boolean isVisibleToUser() {
        return mFragment.getUserVisibleHint() && !mFragment.isHidden();
    }

    /** The first-time calls and the bar set-up; returns whether the activity is there yet. */
    private boolean lazyAndInit() {
        if (!mIsLazyBeforeView) {
            mIsLazyBeforeView = true;
            mOwner.onLazyBeforeView();
        }
        if (!mIsActivityCreated) {
            return false;
        }
        if (mOwner.immersionBarEnabled()) {
            mOwner.initImmersionBar();
        }
        if (!mIsLazyAfterView) {
            mIsLazyAfterView = true;
            mOwner.onLazyAfterView();
        }
        return true;
    }

    private void dispatchVisible() {
        if (lazyAndInit()) {
            mOwner.onVisible();
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && !mFragment.isHidden()) {
            dispatchVisible();
        } else if (mIsActivityCreated) {
            mOwner.onInvisible();
        }
    }

    /**
     * This stub's onCreate does nothing; ImmersionBar's ImmersionProxy calls onLazyBeforeView here
     * once when the fragment is already visible to the user, so in this stub that first call waits
     * for setUserVisibleHint or onActivityCreated.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        mIsActivityCreated = true;
        // onVisible follows in onResume.
        if (isVisibleToUser()) {
            lazyAndInit();
        }
    }

    public void onResume() {
        if (isVisibleToUser()) {
            mOwner.onVisible();
        }
    }

    public void onPause() {
        mOwner.onInvisible();
    }

    public void onDestroy() {
        mIsActivityCreated = false;
    }

    public void onHiddenChanged(boolean hidden) {
        setUserVisibleHint(!hidden && mFragment.getUserVisibleHint());
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (isVisibleToUser() && mOwner.immersionBarEnabled()) {
            mOwner.initImmersionBar();
        }
    }
}
