/*
 * Android fragment base that adds the Fragmentation library's support and swipe-back behavior to
 * an MVP base fragment by forwarding calls to two lazily created delegates. Lifecycle callbacks
 * call the parent class and then pass through to one or both delegates, while navigation, pop,
 * result and visibility calls go straight to the support delegate. onCreateView wraps the inflated
 * view for swipe-back, and onActivityCreated then turns swipe-back on only when both
 * getMSwipeBackEnable() and supportSwipeBack() return true. On becoming visible it reapplies the
 * immersion bar and title bar styling, and media-picker results are unpacked and handed to the
 * afterMediaPicker hook.
 */
package com.dalnevia.teacher.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.dalnevia.teacher.lib.animator.CustomHorizontalAnimator;
import com.dalnevia.teacher.lib.mvp.IPresenter;
import com.dalnevia.teacher.model.picker.FileBean;
import com.dalnevia.teacher.ui.widget.TitleBar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Arrays;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.SwipeBackLayout;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation_swipeback.core.ISwipeBackFragment;
import me.yokeyword.fragmentation_swipeback.core.SwipeBackFragmentDelegate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SupportMvpFragment<P extends IPresenter> extends BaseMvpFragment<P> implements
        ISupportFragment, ISwipeBackFragment {

    /**
     * The delegate is built on the first getValue() call and bound to this fragment. Later calls
     * return that same instance, so every forwarded call shares one delegate's state. LazyKt.lazy
     * with no mode argument synchronizes that first creation.
     */
    public final Lazy mDelegate$delegate = LazyKt.lazy(new Function0<SupportFragmentDelegate>() {
        @Override
        @NotNull
        public final SupportFragmentDelegate invoke() {
            return new SupportFragmentDelegate(SupportMvpFragment.this);
        }
    });

    /**
     * Every support call goes through this getter. The cast matches the type built in the lazy
     * initializer above.
     */
    private final SupportFragmentDelegate getMDelegate() {
        return (SupportFragmentDelegate) this.mDelegate$delegate.getValue();
    }

    /**
     * Built the same way as the support delegate. Lifecycle methods below reach it only from
     * onCreate, onViewCreated, onHiddenChanged and onDestroyView, plus through the swipe-back
     * setters.
     */
    public final Lazy mSwipeBackDelegate$delegate = LazyKt.lazy(new Function0<SwipeBackFragmentDelegate>() {
        @Override
        @NotNull
        public final SwipeBackFragmentDelegate invoke() {
            return new SwipeBackFragmentDelegate(SupportMvpFragment.this);
        }
    });

    private final SwipeBackFragmentDelegate getMSwipeBackDelegate() {
        return (SwipeBackFragmentDelegate) this.mSwipeBackDelegate$delegate.getValue();
    }

    /**
     * Empty default, so subclasses that need no view setup can skip overriding it.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NotNull View rootView) {
    }

    /**
     * Returns false by default, so swipe-back stays off unless a subclass overrides this.
     * onActivityCreated combines it with getMSwipeBackEnable().
     */
    public boolean supportSwipeBack() {
        return false;
    }

    @NotNull
    public View attachToSwipeBack(@Nullable View view) {
        // Called from onCreateView. The returned view, not the inflated one, is what the fragment
        // uses as its root.
        return getMSwipeBackDelegate().attachToSwipeBack(view);
    }

    @NotNull
    public SwipeBackLayout getSwipeBackLayout() {
        return getMSwipeBackDelegate().getSwipeBackLayout();
    }

    public void setEdgeLevel(@Nullable SwipeBackLayout.EdgeLevel edgeLevel) {
        getMSwipeBackDelegate().setEdgeLevel(edgeLevel);
    }

    /**
     * Sets the edge width as a pixel count instead of a preset EdgeLevel.
     */
    public void setEdgeLevel(int widthPixel) {
        getMSwipeBackDelegate().setEdgeLevel(widthPixel);
    }

    public void setParallaxOffset(float offset) {
        getMSwipeBackDelegate().setParallaxOffset(offset);
    }

    @NotNull
    public FragmentAnimator getFragmentAnimator() {
        return getMDelegate().getFragmentAnimator();
    }

    public void setFragmentAnimator(@Nullable FragmentAnimator fragmentAnimator) {
        getMDelegate().setFragmentAnimator(fragmentAnimator);
    }

    /**
     * Builds a new CustomHorizontalAnimator on each call, so every fragment gets its own
     * horizontal transition animator unless a subclass overrides this.
     */
    @NotNull
    public FragmentAnimator onCreateFragmentAnimator() {
        return new CustomHorizontalAnimator();
    }

    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        getMDelegate().onEnterAnimationEnd(savedInstanceState);
    }

    @NotNull
    public SupportFragmentDelegate getSupportDelegate() {
        return getMDelegate();
    }

    public boolean isSupportVisible() {
        return getMDelegate().isSupportVisible();
    }

    /**
     * The delegate runs first, then the immersion bar is reapplied when enabled. If getTitleBar()
     * returns null, the title bar refresh is skipped with no error.
     */
    public void onSupportVisible() {
        getMDelegate().onSupportVisible();
        if (supportImmersionBarEnabled()) {
            initImmersionBar();
        }
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.refreshStatusBar();
            titleBar.refreshStyle();
        }
    }

    public void onSupportInvisible() {
        getMDelegate().onSupportInvisible();
    }

    public final void loadRootFragment(int containerId, @NotNull ISupportFragment toFragment) {
        getMDelegate().loadRootFragment(containerId, toFragment);
    }

    public final void loadRootFragment(int containerId, @NotNull ISupportFragment toFragment, boolean addToBackStack, boolean allowAnim) {
        getMDelegate().loadRootFragment(containerId, toFragment, addToBackStack, allowAnim);
    }

    public final void loadMultipleRootFragment(int containerId, int showPosition, @NotNull ISupportFragment... toFragments) {
        // The varargs array is copied with Arrays.copyOf before it is passed on, so the delegate
        // does not receive the caller's array object.
        getMDelegate().loadMultipleRootFragment(containerId, showPosition, Arrays.copyOf(toFragments, toFragments.length));
    }

    public final void showHideFragment(@NotNull ISupportFragment showFragment) {
        getMDelegate().showHideFragment(showFragment);
    }

    public final void showHideFragment(@NotNull ISupportFragment showFragment, @NotNull ISupportFragment hideFragment) {
        getMDelegate().showHideFragment(showFragment, hideFragment);
    }


    /**
     * start pushes a new fragment. The launch-mode, for-result and with-pop variants below differ
     * only in how the delegate places it on the stack.
     */
    public final void start(@NotNull ISupportFragment toFragment) {
        getMDelegate().start(toFragment);
    }

    public final void start(@NotNull ISupportFragment toFragment, int launchMode) {
        getMDelegate().start(toFragment, launchMode);
    }

    public final void startForResult(@NotNull ISupportFragment toFragment, int requestCode) {
        getMDelegate().startForResult(toFragment, requestCode);
    }

    public final void startWithPop(@NotNull ISupportFragment toFragment) {
        getMDelegate().startWithPop(toFragment);
    }

    public final void replaceFragment(@NotNull ISupportFragment toFragment, boolean addToBackStack) {
        getMDelegate().replaceFragment(toFragment, addToBackStack);
    }

    public final void pop() {
        getMDelegate().pop();
    }

    public final void popChild() {
        getMDelegate().popChild();
    }

    /**
     * Child variants below act on the child fragment manager's stack instead of this fragment's
     * own stack.
     */
    public final void popTo(@NotNull Class<?> targetFragmentClass, boolean includeTargetFragment) {
        getMDelegate().popTo(targetFragmentClass, includeTargetFragment);
    }

    public final void popToChild(@NotNull Class<?> targetFragmentClass, boolean includeTargetFragment) {
        getMDelegate().popToChild(targetFragmentClass, includeTargetFragment);
    }

    public final void popTo(@NotNull Class<?> targetFragmentClass, boolean includeTargetFragment, @NotNull Runnable afterPopTransactionRunnable) {
        getMDelegate().popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public final void popToChild(@NotNull Class<?> targetFragmentClass, boolean includeTargetFragment, @NotNull Runnable afterPopTransactionRunnable) {
        getMDelegate().popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public final void popTo(@NotNull Class<?> targetFragmentClass, boolean includeTargetFragment, @NotNull Runnable afterPopTransactionRunnable, int popAnim) {
        getMDelegate().popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
    }

    public final void popToChild(@NotNull Class<?> targetFragmentClass, boolean includeTargetFragment, @NotNull Runnable afterPopTransactionRunnable, int popAnim) {
        getMDelegate().popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
    }

    /**
     * Hands the runnable to the delegate instead of running it right away.
     */
    public void post(@Nullable final Runnable runnable) {
        getMDelegate().post(runnable);
    }

    public void putNewBundle(@Nullable Bundle newBundle) {
        getMDelegate().putNewBundle(newBundle);
    }

    public boolean onBackPressedSupport() {
        return getMDelegate().onBackPressedSupport();
    }

    public void setFragmentResult(int resultCode, @Nullable Bundle bundle) {
        getMDelegate().setFragmentResult(resultCode, bundle);
    }

    /**
     * The delegate is told first, so its own result handling runs whatever the request code.
     */
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        getMDelegate().onFragmentResult(requestCode, resultCode, data);
        // Request codes 3 and 4 return the items chosen in the media picker
        if (requestCode == 3 || requestCode == 4) {
            // Only RESULT_OK with non-null data is handled. Any other code, null data or
            // a missing list under "extra_result_selected_items" is dropped without calling
            // afterMediaPicker.
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList selectedItems = data.getParcelableArrayList("extra_result_selected_items");
                if (selectedItems != null) {
                    afterMediaPicker(requestCode, data, selectedItems);
                }
            }
        }
    }

    /**
     * Empty hook. It is called only for request codes 3 or 4 when the result is RESULT_OK and a
     * selected-items list was found in the data.
     */
    public void afterMediaPicker(int requestCode, @NotNull Bundle data, @NotNull ArrayList<FileBean> selectedItems) {
    }

    public void onNewBundle(@Nullable Bundle args) {
        getMDelegate().onNewBundle(args);
    }

    /**
     * Returns true by default. This flag controls whether initImmersionBar runs in both
     * onSupportVisible and refreshStatusBar.
     */
    public boolean supportImmersionBarEnabled() {
        return true;
    }

    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        getMDelegate().onSaveInstanceState(outState);
    }

    /**
     * The parent view teardown runs first, then the support delegate, then the swipe-back
     * delegate.
     */
    public void onDestroyView() {
        super.onDestroyView();
        getMDelegate().onDestroyView();
        getMSwipeBackDelegate().onDestroyView();
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        getMDelegate().onHiddenChanged(hidden);
        getMSwipeBackDelegate().onHiddenChanged(hidden);
    }

    public void setSwipeBackEnable(boolean enable) {
        getMSwipeBackDelegate().setSwipeBackEnable(enable);
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        getMDelegate().onLazyInitView(savedInstanceState);
    }

    /**
     * Reapplies the immersion bar only when the fragment is visible and the bar is enabled. Unlike
     * onSupportVisible, it does not refresh the title bar.
     */
    public void refreshStatusBar() {
        if (isSupportVisible() && supportImmersionBarEnabled()) {
            initImmersionBar();
        }
    }

    /**
     * The parent method is updated before the delegate sees the new hint.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getMDelegate().setUserVisibleHint(isVisibleToUser);
    }

    @NotNull
    public ExtraTransaction extraTransaction() {
        return getMDelegate().extraTransaction();
    }

    public void enqueueAction(@Nullable Runnable runnable) {
        getMDelegate().enqueueAction(runnable);
    }

    /**
     * Looks in the manager that holds this fragment, and returns null when no support fragment is
     * found. getTopChildFragment below searches the child manager instead.
     */
    @Nullable
    public final ISupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(getFragmentManager());
    }

    @Nullable
    public final ISupportFragment getTopChildFragment() {
        return SupportHelper.getTopFragment(getChildFragmentManager());
    }

    @Nullable
    public final <T extends ISupportFragment> T findFragment(@NotNull Class<T> fragmentClass) {
        // The result is cast to the requested type T without a check. The child variant below does
        // the same lookup in the child manager.
        return (T)SupportHelper.findFragment(getFragmentManager(), fragmentClass);
    }

    @Nullable
    public final <T extends ISupportFragment> T findChildFragment(@NotNull Class<T> fragmentClass) {
        return (T)SupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }

    @Nullable
    public final ISupportFragment getPreFragment() {
        return SupportHelper.getPreFragment(this);
    }

    /**
     * After super.onAttach, the delegate receives getMContext() from the base class rather than
     * the context argument.
     */
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        getMDelegate().onAttach(getMContext());
    }

    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the swipe-back delegate is told here. The support delegate has no onViewCreated
        // call in this class.
        getMSwipeBackDelegate().onViewCreated(view, savedInstanceState);
    }

    @Nullable
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return getMDelegate().onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * Parallax is reset to 0 on each activity creation. Swipe-back is enabled only when both flags
     * hold, for example getMSwipeBackEnable() true and supportSwipeBack() false gives
     * setSwipeBackEnable(false).
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getMDelegate().onActivityCreated(savedInstanceState);
        this.setParallaxOffset(0.0f);
        this.setSwipeBackEnable(getMSwipeBackEnable() ? this.supportSwipeBack() : false);
    }

    /**
     * Here the delegate runs before super.onDestroy, which is the reverse of the order used in the
     * other lifecycle methods.
     */
    public void onDestroy() {
        getMDelegate().onDestroy();
        super.onDestroy();
    }

    /**
     * Both delegates are created and receive the saved state after the parent onCreate, in this
     * order: support, then swipe-back.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMDelegate().onCreate(savedInstanceState);
        getMSwipeBackDelegate().onCreate(savedInstanceState);
    }

    public void onPause() {
        super.onPause();
        getMDelegate().onPause();
    }

    /**
     * The parent inflates the view, and the view is then wrapped for swipe-back. attachToSwipeBack
     * accepts a null view, so a null from the parent is passed on as is.
     */
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return this.attachToSwipeBack(view);
    }

    /**
     * Resume and pause forward only to the support delegate, after the parent method has run.
     */
    public void onResume() {
        super.onResume();
        getMDelegate().onResume();
    }

    /**
     * The soft-keyboard helpers go through the support delegate. showSoftInput needs the view that
     * will take focus.
     */
    public final void hideSoftInput() {
        getMDelegate().hideSoftInput();
    }

    public final void showSoftInput(@NotNull View view) {
        getMDelegate().showSoftInput(view);
    }
}
