/*
 * A fragment base class that passes its lifecycle callbacks and navigation calls to two
 * Fragmentation library delegates. A SupportFragmentDelegate runs the fragment stack, visibility
 * and results, and a SwipeBackFragmentDelegate runs the swipe-to-close layout. Neither delegate
 * exists until a getter first reads its lazy holder, so the first lifecycle callback that reaches
 * a getter builds it. In onCreateView the superclass view is wrapped in the swipe-back layout, and
 * onActivityCreated then decides whether swipe-back is on. Media picker results for request codes
 * 3 and 4 go to the afterMediaPicker hook after the delegate has handled them.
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
import com.dalnevia.teacher.model.picker.FileBean;
import com.dalnevia.teacher.ui.widget.TitleBar;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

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

public abstract class SupportFragment extends BaseFragment implements ISupportFragment, ISwipeBackFragment {
    /**
     * Kotlin lazy holder whose value is built by SupportFragmentDelegateProvider on the first
     * getValue call and then reused for the life of the fragment. LazyKt.lazy with only an
     * initializer uses the synchronized mode, so concurrent first reads build one delegate.
     */
    public final Lazy mDelegate$delegate;
    /**
     * Lazy holder for the swipe-back delegate, filled by SwipeBackDelegateProvider the first time
     * getMSwipeBackDelegate is called.
     */
    public final Lazy mSwipeBackDelegate$delegate;

    /**
     * Empty hook, called from onFragmentResult only for request code 3 or 4 with RESULT_OK and a
     * non-null selected-items list. Subclasses override it to use the picked files.
     */
    public void afterMediaPicker(int requestCode, @NotNull Bundle data, @NotNull ArrayList<FileBean> selectedItems) {
    }

    @Override
    public void initView(@Nullable Bundle bundle, @NotNull View rootView) {
    }

    /**
     * Defaults to true. While true, onSupportVisible and refreshStatusBar call initImmersionBar.
     */
    public boolean supportImmersionBarEnabled() {
        return true;
    }

    /**
     * Defaults to false, so swipe-back stays off unless a subclass returns true and
     * getMSwipeBackEnable is also true when onActivityCreated runs.
     */
    public boolean supportSwipeBack() {
        return false;
    }

    public SupportFragment() {
        // Only the providers are stored here, and each delegate is built later on the first getter
        // call.
        this.mDelegate$delegate = LazyKt.lazy(new SupportFragmentDelegateProvider());
        this.mSwipeBackDelegate$delegate = LazyKt.lazy(new SwipeBackDelegateProvider());
    }

    /**
     * Function0 handed to lazy. It is an inner class, so SupportFragment.this is the fragment the
     * delegate wraps.
     */
    private final class SupportFragmentDelegateProvider extends Lambda<SupportFragmentDelegate> implements Function0<SupportFragmentDelegate> {
        @Override
        @NotNull
        public final SupportFragmentDelegate invoke() {
            return new SupportFragmentDelegate(SupportFragment.this);
        }

        public SupportFragmentDelegateProvider() {
            // Kotlin Lambda takes the function's arity, which is 0 for a Function0.
            super(0);
        }
    }

    private final class SwipeBackDelegateProvider extends Lambda<SwipeBackFragmentDelegate> implements Function0<SwipeBackFragmentDelegate> {
        @Override
        @NotNull
        public final SwipeBackFragmentDelegate invoke() {
            // Builds the swipe-back delegate around this fragment. It is called at most once,
            // through the lazy holder.
            return new SwipeBackFragmentDelegate(SupportFragment.this);
        }

        public SwipeBackDelegateProvider() {
            super(0);
        }
    }

    private final SupportFragmentDelegate getMDelegate() {
        // The first call runs the provider, and later calls return the same delegate, so all
        // forwarded methods share one instance.
        return (SupportFragmentDelegate) this.mDelegate$delegate.getValue();
    }

    private final SwipeBackFragmentDelegate getMSwipeBackDelegate() {
        return (SwipeBackFragmentDelegate) this.mSwipeBackDelegate$delegate.getValue();
    }

    @Override
    @NotNull
    public View attachToSwipeBack(@Nullable View view) {
        // Returns the swipe-back wrapper around the given view, and that wrapper is what
        // onCreateView hands back to the fragment manager.
        return getMSwipeBackDelegate().attachToSwipeBack(view);
    }

    @Override
    public void enqueueAction(@Nullable Runnable runnable) {
        getMDelegate().enqueueAction(runnable);
    }

    @Override
    @NotNull
    public ExtraTransaction extraTransaction() {
        return getMDelegate().extraTransaction();
    }

    @Nullable
    public final <T extends ISupportFragment> T findChildFragment(@NotNull Class<T> fragmentClass) {
        // Searches only this fragment's child manager. The result is null when no fragment of that
        // class is found there.
        return SupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }

    @Nullable
    public final <T extends ISupportFragment> T findFragment(@NotNull Class<T> fragmentClass) {
        // Same search as findChildFragment, but in the manager that holds this fragment and its
        // siblings.
        return SupportHelper.findFragment(getFragmentManager(), fragmentClass);
    }

    @Override
    @NotNull
    public FragmentAnimator getFragmentAnimator() {
        return getMDelegate().getFragmentAnimator();
    }

    @Nullable
    public final ISupportFragment getPreFragment() {
        return SupportHelper.getPreFragment(this);
    }

    @Override
    @NotNull
    public SupportFragmentDelegate getSupportDelegate() {
        return getMDelegate();
    }

    @Override
    @NotNull
    public SwipeBackLayout getSwipeBackLayout() {
        return getMSwipeBackDelegate().getSwipeBackLayout();
    }

    @Nullable
    public final ISupportFragment getTopChildFragment() {
        return SupportHelper.getTopFragment(getChildFragmentManager());
    }

    @Nullable
    public final ISupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(getFragmentManager());
    }

    public final void hideSoftInput() {
        getMDelegate().hideSoftInput();
    }

    @Override
    public boolean isSupportVisible() {
        return getMDelegate().isSupportVisible();
    }

    public final void loadMultipleRootFragment(int containerId, int showPosition, @NotNull ISupportFragment... toFragments) {
        // Arrays.copyOf with the full length passes the delegate a fresh array holding the same
        // fragments, not the caller's varargs array.
        getMDelegate().loadMultipleRootFragment(containerId, showPosition, Arrays.copyOf(toFragments, toFragments.length));
    }

    public final void loadRootFragment(int containerId, @NotNull ISupportFragment toFragment) {
        getMDelegate().loadRootFragment(containerId, toFragment);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // The delegate runs after the platform callback, so the activity is already attached when
        // it restores its state.
        getMDelegate().onActivityCreated(bundle);
        // A parallax offset of 0.0 is set on each activity creation before swipe-back is turned on
        // or off.
        setParallaxOffset(0.0F);
        // supportSwipeBack is asked only when getMSwipeBackEnable is true. For example, true and
        // false gives disabled, and false gives disabled without calling supportSwipeBack.
        setSwipeBackEnable(getMSwipeBackEnable() ? supportSwipeBack() : false);
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        // The delegate gets getMContext() from the base class, not the context argument, and only
        // after super.onAttach has run.
        getMDelegate().onAttach(getMContext());
    }

    @Override
    public boolean onBackPressedSupport() {
        return getMDelegate().onBackPressedSupport();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The stack delegate is set up before the swipe-back delegate, and both get the same
        // saved-state bundle.
        getMDelegate().onCreate(bundle);
        getMSwipeBackDelegate().onCreate(bundle);
    }

    @Override
    @Nullable
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return getMDelegate().onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    @NotNull
    public FragmentAnimator onCreateFragmentAnimator() {
        // Every subclass uses CustomHorizontalAnimator unless it overrides this method.
        return new CustomHorizontalAnimator();
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        // Whatever the base class inflates is wrapped in the swipe-back layout, so onViewCreated
        // receives the wrapper, not the inflated content.
        return attachToSwipeBack(super.onCreateView(inflater, container, bundle));
    }

    @Override
    public void onDestroy() {
        // Unlike the other callbacks, the delegate is torn down before the platform onDestroy.
        getMDelegate().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getMDelegate().onDestroyView();
        getMSwipeBackDelegate().onDestroyView();
    }

    @Override
    public void onEnterAnimationEnd(@Nullable Bundle bundle) {
        getMDelegate().onEnterAnimationEnd(bundle);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        ArrayList<FileBean> selectedItems;
        // The delegate always sees the result first, and the picker hook follows. For example,
        // code 3 with RESULT_OK and a bundle holding the list calls afterMediaPicker(3, data,
        // list), while code 5 reaches only the delegate.
        getMDelegate().onFragmentResult(requestCode, resultCode, data);
        // A cancelled result, a null bundle or a missing
        // "extra_result_selected_items" list skips the hook without any error.
        if ((requestCode == 3 || requestCode == 4) && resultCode == Activity.RESULT_OK && data != null && (selectedItems = data.getParcelableArrayList("extra_result_selected_items")) != null) {
            afterMediaPicker(requestCode, data, selectedItems);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        getMDelegate().onHiddenChanged(hidden);
        getMSwipeBackDelegate().onHiddenChanged(hidden);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle bundle) {
        getMDelegate().onLazyInitView(bundle);
    }

    @Override
    public void onNewBundle(@Nullable Bundle bundle) {
        getMDelegate().onNewBundle(bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
        getMDelegate().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getMDelegate().onResume();
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        getMDelegate().onSaveInstanceState(outState);
    }

    @Override
    public void onSupportInvisible() {
        getMDelegate().onSupportInvisible();
    }

    @Override
    public void onSupportVisible() {
        // Each time the fragment becomes visible, the immersion bar and title bar styling are
        // applied again, so the status bar matches whichever fragment is showing.
        getMDelegate().onSupportVisible();
        if (supportImmersionBarEnabled()) {
            initImmersionBar();
        }
        // getTitleBar may be null, in which case only the immersion bar step runs.
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.refreshStatusBar();
            titleBar.refreshStyle();
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The view here is the swipe-back wrapper returned by onCreateView, and the swipe-back
        // delegate is set up against it.
        getMSwipeBackDelegate().onViewCreated(view, bundle);
    }

    public final void pop() {
        getMDelegate().pop();
    }

    public final void popChild() {
        getMDelegate().popChild();
    }

    public final void popTo(@NotNull Class<?> targetFragmentClass, boolean includeTargetFragment) {
        getMDelegate().popTo(targetFragmentClass, includeTargetFragment);
    }

    public final void popToChild(@NotNull Class<?> targetFragmentClass, boolean includeTargetFragment) {
        getMDelegate().popToChild(targetFragmentClass, includeTargetFragment);
    }

    @Override
    public void post(@Nullable Runnable runnable) {
        getMDelegate().post(runnable);
    }

    @Override
    public void putNewBundle(@Nullable Bundle bundle) {
        getMDelegate().putNewBundle(bundle);
    }

    @Override
    public void refreshStatusBar() {
        // Does nothing while the fragment is not visible, so a hidden fragment cannot overwrite
        // the status bar of the one on screen.
        if (isSupportVisible() && supportImmersionBarEnabled()) {
            initImmersionBar();
        }
    }

    public final void replaceFragment(@NotNull ISupportFragment toFragment, boolean addToBackStack) {
        getMDelegate().replaceFragment(toFragment, addToBackStack);
    }

    @Override
    public void setEdgeLevel(@Nullable SwipeBackLayout.EdgeLevel edgeLevel) {
        // Takes a predefined edge zone. The overload further down takes a width in pixels.
        getMSwipeBackDelegate().setEdgeLevel(edgeLevel);
    }

    @Override
    public void setFragmentAnimator(@Nullable FragmentAnimator fragmentAnimator) {
        getMDelegate().setFragmentAnimator(fragmentAnimator);
    }

    @Override
    public void setFragmentResult(int resultCode, @Nullable Bundle bundle) {
        // Stores the result that the fragment which started this one receives in its
        // onFragmentResult once this fragment is popped.
        getMDelegate().setFragmentResult(resultCode, bundle);
    }

    @Override
    public void setParallaxOffset(float offset) {
        getMSwipeBackDelegate().setParallaxOffset(offset);
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getMSwipeBackDelegate().setSwipeBackEnable(enable);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Keeps the platform hint and the delegate's visibility tracking in step for fragments
        // inside pagers.
        getMDelegate().setUserVisibleHint(isVisibleToUser);
    }

    public final void showHideFragment(@NotNull ISupportFragment showFragment) {
        getMDelegate().showHideFragment(showFragment);
    }

    public final void showSoftInput(@NotNull View view) {
        getMDelegate().showSoftInput(view);
    }

    public final void start(@NotNull ISupportFragment toFragment) {
        getMDelegate().start(toFragment);
    }

    public final void startForResult(@NotNull ISupportFragment toFragment, int requestCode) {
        // The requestCode comes back in onFragmentResult, and codes 3 and 4 also trigger
        // afterMediaPicker when the result is RESULT_OK.
        getMDelegate().startForResult(toFragment, requestCode);
    }

    public final void startWithPop(@NotNull ISupportFragment toFragment) {
        // Starts toFragment and pops this fragment, so this one does not stay on the stack below
        // the new one.
        getMDelegate().startWithPop(toFragment);
    }

    public final void loadRootFragment(int containerId, @NotNull ISupportFragment toFragment, boolean addToBackStack, boolean allowAnim) {
        // Overload of loadRootFragment that lets the caller choose back-stack membership and
        // whether the transition animates.
        getMDelegate().loadRootFragment(containerId, toFragment, addToBackStack, allowAnim);
    }

    public final void popTo(@NotNull Class<?> targetFragmentClass, boolean includeTargetFragment, @NotNull Runnable afterPopTransactionRunnable) {
        // The runnable is passed to the delegate together with the pop request.
        getMDelegate().popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public final void popToChild(@NotNull Class<?> targetFragmentClass, boolean includeTargetFragment, @NotNull Runnable afterPopTransactionRunnable) {
        getMDelegate().popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    @Override
    public void setEdgeLevel(int widthPixel) {
        getMSwipeBackDelegate().setEdgeLevel(widthPixel);
    }

    public final void showHideFragment(@NotNull ISupportFragment showFragment, @NotNull ISupportFragment hideFragment) {
        getMDelegate().showHideFragment(showFragment, hideFragment);
    }

    public final void start(@NotNull ISupportFragment toFragment, int launchMode) {
        // launchMode is passed unchanged to the delegate, which decides how an existing instance
        // on the stack is handled.
        getMDelegate().start(toFragment, launchMode);
    }

    public final void popTo(@NotNull Class<?> targetFragmentClass, boolean includeTargetFragment, @NotNull Runnable afterPopTransactionRunnable, int popAnim) {
        // popAnim is forwarded unchanged, together with the runnable.
        getMDelegate().popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
    }

    public final void popToChild(@NotNull Class<?> targetFragmentClass, boolean includeTargetFragment, @NotNull Runnable afterPopTransactionRunnable, int popAnim) {
        // Child-manager form of the four-argument popTo. It acts on this fragment's children, not
        // its siblings.
        getMDelegate().popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
    }
}
