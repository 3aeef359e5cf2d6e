// Stand-in for Fragmentation (not served here): navigation, visibility and results of one fragment.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * start/pop/popTo work in the manager the fragment is in; loadRootFragment, showHideFragment and
 * popChild in its child manager; each is queued on the main thread, so the calling code finishes
 * first. onSupportVisible follows what the user sees: shown, resumed and the parent visible;
 * onLazyInitView comes once, before the first onSupportVisible.
 */
public class SupportFragmentDelegate {
    private final Fragment mFragment;
    private final ISupportFragment mSupportF;
    private FragmentActivity mActivity;
    private ISupportActivity mSupportActivity;
    private FragmentAnimator mFragmentAnimator;
    private Bundle mSavedInstanceState;
    private boolean mSupportVisible;
    private boolean mFirstVisible = true;
    private boolean mViewReady;
    private boolean mVisibleBeforePause;

    Bundle mNewBundle;
    /** Set by startForResult: who gets onFragmentResult when this fragment is popped. */
    ISupportFragment mResultTarget;
    int mRequestCode;
    int mResultCode = Activity.RESULT_CANCELED;
    Bundle mResultData;

    public SupportFragmentDelegate(ISupportFragment supportFragment) {
        mSupportF = supportFragment;
        mFragment = (Fragment) supportFragment;
    }

    /**
     * A host that is not an ISupportActivity fails here with a ClassCastException; Fragmentation
     * throws a RuntimeException saying that the activity must implement ISupportActivity.
     */
    public void onAttach(Activity activity) {
        mActivity = (FragmentActivity) activity;
        mSupportActivity = (ISupportActivity) activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        mSavedInstanceState = savedInstanceState;
    }

    public void onActivityCreated(final Bundle savedInstanceState) {
        mViewReady = true;
        // Runs after the transaction that added the fragment: first visibility, then the
        // enter-animation end (no animation is played).
        TransactionDelegate.HANDLER.post(() -> {
            if (mFragment.getView() == null) {
                return;
            }
            dispatchVisible(true);
            mSupportF.onEnterAnimationEnd(savedInstanceState);
        });
    }

    public void onResume() {
        if (mVisibleBeforePause) {
            mVisibleBeforePause = false;
            dispatchVisible(true);
        }
    }

    public void onPause() {
        if (mSupportVisible) {
            mVisibleBeforePause = true;
            dispatchVisible(false);
        }
    }

    public void onHiddenChanged(boolean hidden) {
        dispatchVisible(!hidden);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (mViewReady) {
            dispatchVisible(isVisibleToUser);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // Hidden state and back stack are saved by the FragmentManager itself.
    }

    public void onDestroyView() {
        mViewReady = false;
    }

    public void onDestroy() {
        if (!mFragment.isRemoving() || mResultTarget == null) {
            return;
        }
        // Popped after startForResult: the result (RESULT_CANCELED unless set) goes back to the
        // starter once the pop is over.
        final ISupportFragment target = mResultTarget;
        final int requestCode = mRequestCode;
        final int resultCode = mResultCode;
        final Bundle data = mResultData;
        TransactionDelegate.queue(() -> {
            if (((Fragment) target).isAdded()) {
                target.onFragmentResult(requestCode, resultCode, data);
            }
        });
    }

    void dispatchVisible(boolean visible) {
        if (visible == mSupportVisible || (visible && !canBeVisible())) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (mFirstVisible) {
                mFirstVisible = false;
                mSupportF.onLazyInitView(mSavedInstanceState);
            }
            mSupportF.onSupportVisible();
        } else {
            mSupportF.onSupportInvisible();
        }
        if (!mFragment.isAdded()) {
            return;
        }
        for (Fragment child : mFragment.getChildFragmentManager().getFragments()) {
            if (child instanceof ISupportFragment && !child.isHidden() && child.getUserVisibleHint()) {
                ((ISupportFragment) child).getSupportDelegate().dispatchVisible(visible);
            }
        }
    }

    private boolean canBeVisible() {
        Fragment parent = mFragment.getParentFragment();
        return mViewReady && mFragment.isAdded() && !mFragment.isHidden() && mFragment.getUserVisibleHint()
                && !(parent instanceof ISupportFragment && !((ISupportFragment) parent).isSupportVisible());
    }

    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    // Default bodies of the fragment's callbacks.
    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void onNewBundle(Bundle args) {
    }

    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Always null in this stub, so fragment changes are not animated whatever getFragmentAnimator
     * returns; Fragmentation returns the animator's enter, exit and pop animations here.
     */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    public FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) {
            mFragmentAnimator = mSupportF.onCreateFragmentAnimator();
        }
        if (mFragmentAnimator == null) {
            mFragmentAnimator = mSupportActivity.getFragmentAnimator();
        }
        return mFragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mFragmentAnimator = fragmentAnimator;
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    public void putNewBundle(Bundle newBundle) {
        mNewBundle = newBundle;
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(mFragment.getParentFragmentManager(), mSupportF);
    }

    /**
     * Does the same as post in this stub; in Fragmentation, enqueueAction waits in the transaction
     * action queue behind pending start and pop actions.
     */
    public void enqueueAction(Runnable runnable) {
        TransactionDelegate.HANDLER.post(runnable);
    }

    public void post(Runnable runnable) {
        TransactionDelegate.HANDLER.post(runnable);
    }

    // Child manager.
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, false);
    }

    /**
     * allowAnim is ignored in this stub; in Fragmentation it decides whether the loaded root plays
     * its enter animation.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnim) {
        enqueueAction(() -> TransactionDelegate.loadRoot(mFragment.getChildFragmentManager(), containerId, toFragment, addToBackStack));
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        enqueueAction(() -> TransactionDelegate.loadMultipleRoot(mFragment.getChildFragmentManager(), containerId, showPosition, toFragments));
    }

    public void showHideFragment(ISupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        enqueueAction(() -> TransactionDelegate.showHide(mFragment.getChildFragmentManager(), showFragment, hideFragment));
    }

    public void popChild() {
        enqueueAction(() -> TransactionDelegate.pop(mFragment.getChildFragmentManager()));
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popToChild(targetFragmentClass, includeTargetFragment, null, 0);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, 0);
    }

    /**
     * popAnim is ignored in this stub; Fragmentation uses it as the animation of the pop.
     */
    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        enqueueAction(() -> TransactionDelegate.popTo(mFragment.getChildFragmentManager(), targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable));
    }

    // The manager this fragment is in.
    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        FragmentManager fm = mFragment.getParentFragmentManager();
        enqueueAction(() -> TransactionDelegate.start(fm, mSupportF, toFragment, launchMode, false));
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        FragmentManager fm = mFragment.getParentFragmentManager();
        enqueueAction(() -> TransactionDelegate.startForResult(fm, mSupportF, toFragment, requestCode, false));
    }

    public void startWithPop(ISupportFragment toFragment) {
        FragmentManager fm = mFragment.getParentFragmentManager();
        enqueueAction(() -> TransactionDelegate.startWithPop(fm, mSupportF, toFragment));
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        FragmentManager fm = mFragment.getParentFragmentManager();
        enqueueAction(() -> TransactionDelegate.replace(fm, mSupportF, toFragment, addToBackStack));
    }

    public void pop() {
        FragmentManager fm = mFragment.getParentFragmentManager();
        enqueueAction(() -> TransactionDelegate.pop(fm));
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null, 0);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, 0);
    }

    /**
     * popAnim is ignored in this stub; Fragmentation uses it as the animation of the pop.
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        FragmentManager fm = mFragment.getParentFragmentManager();
        enqueueAction(() -> TransactionDelegate.popTo(fm, targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable));
    }

    public void hideSoftInput() {
        View view = mActivity.getCurrentFocus() != null ? mActivity.getCurrentFocus() : mFragment.getView();
        if (view != null) {
            imm().hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSoftInput(final View view) {
        view.requestFocus();
        view.post(() -> imm().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT));
    }

    private InputMethodManager imm() {
        return (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
