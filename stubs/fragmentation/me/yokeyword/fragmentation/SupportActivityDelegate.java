// Stand-in for Fragmentation (not served here): navigation and back presses of the host activity.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Works in the activity's FragmentManager; each call is queued on the main thread, and start/pop act
 * from its top fragment when they run.
 */
public class SupportActivityDelegate {
    private final FragmentActivity mActivity;
    private final ISupportActivity mSupport;
    private FragmentAnimator mFragmentAnimator;

    public SupportActivityDelegate(ISupportActivity support) {
        mSupport = support;
        mActivity = (FragmentActivity) support;
    }

    private FragmentManager fm() {
        return mActivity.getSupportFragmentManager();
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, false);
    }

    /**
     * allowAnimation is ignored in this stub; in Fragmentation it decides whether the root
     * fragment's enter animation plays.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        post(() -> TransactionDelegate.loadRoot(fm(), containerId, toFragment, addToBackStack));
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        post(() -> TransactionDelegate.loadMultipleRoot(fm(), containerId, showPosition, toFragments));
    }

    public void showHideFragment(ISupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        post(() -> TransactionDelegate.showHide(fm(), showFragment, hideFragment));
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        post(() -> TransactionDelegate.start(fm(), getTopFragment(), toFragment, launchMode, false));
    }

    /** The result goes to the top fragment at the time of the call. */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        ISupportFragment from = getTopFragment();
        post(() -> TransactionDelegate.startForResult(fm(), from, toFragment, requestCode, false));
    }

    public void startWithPop(ISupportFragment toFragment) {
        post(() -> TransactionDelegate.startWithPop(fm(), getTopFragment(), toFragment));
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(fm(), getTopFragment());
    }

    public void pop() {
        post(() -> TransactionDelegate.pop(fm()));
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        post(() -> TransactionDelegate.popTo(fm(), targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable));
    }

    public ISupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(fm());
    }

    /** The active fragment, then its parents, may take the press; else the activity's onBackPressedSupport. */
    public void onBackPressed() {
        ISupportFragment fragment = SupportHelper.getActiveFragment(fm());
        while (fragment != null) {
            if (fragment.onBackPressedSupport()) {
                return;
            }
            Fragment parent = ((Fragment) fragment).getParentFragment();
            fragment = parent instanceof ISupportFragment ? (ISupportFragment) parent : null;
        }
        mSupport.onBackPressedSupport();
    }

    /** Pops while more than the root is in the stack; at the root the activity finishes. */
    public void onBackPressedSupport() {
        if (fm().getBackStackEntryCount() > 1) {
            pop();
        } else {
            mActivity.finish();
        }
    }

    /**
     * This stub defaults to DefaultNoAnimator, so no transition animates; Fragmentation's delegate
     * defaults to DefaultVerticalAnimator.
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) {
            mFragmentAnimator = mSupport.onCreateFragmentAnimator();
        }
        return mFragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mFragmentAnimator = fragmentAnimator;
    }

    public void post(Runnable runnable) {
        TransactionDelegate.HANDLER.post(runnable);
    }
}
