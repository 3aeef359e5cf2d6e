/*
 * Shows a swipeable full-screen gallery of images, opening at a chosen index; the image URLs
 * arrive as a string array in the fragment arguments. Three lazy values chain together: the
 * adapter reads the image list and creates one child page per URL under the child fragment
 * manager, while the start position is read separately. Nothing is built until the enter animation
 * ends. At that point the pager gets the adapter and moves to the start page, and the lazies read
 * the arguments once and keep those values.
 */
package com.dalnevia.teacher.account.common;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lxj.xpopup.widget.HackyViewPager;
import com.dalnevia.teacher.account.R;
import com.dalnevia.teacher.lib.animator.CustomAlphaAnimator;
import com.dalnevia.teacher.ui.viewpager.FragmentPagerItemAdapter;
import com.dalnevia.teacher.ui.viewpager.FragmentPagerItems;

import kotlin.LazyKt;
import kotlin.TuplesKt;

@Route(path = "/account/common/ImageViewerFragment")
public final class ImageViewerFragment extends com.dalnevia.teacher.ui.base.SupportFragment {
    /**
     * Lazy holders that are evaluated on the first getter call; each caches its first result, so
     * later changes to the arguments are not seen.
     */
    public final kotlin.Lazy mImages$delegate;
    public final kotlin.Lazy mPosition$delegate;
    public final kotlin.Lazy mAdapter$delegate;
    
    @java.lang.Override()
    public boolean supportSwipeBack() {
        return true;
    }
    
    /**
     * Needs the root view to exist, since it looks up the pager in it. With zero or one image the
     * offscreen limit computed below is under 1, and ViewPager replaces it with its default of 1.
     */
    private final void setUpViewPager() {
        ViewPager pager = (HackyViewPager) getView().findViewById(R.id.mVpContent);
        pager.setAdapter(getMAdapter());
        // keep every image page alive
        pager.setOffscreenPageLimit(getMAdapter().getCount() - 1);
        pager.setCurrentItem(getMPosition());
    }
    
    @java.lang.Override()
    public void onEnterAnimationEnd(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Pager setup, and with it the first evaluation of all three lazies, waits until the enter
        // animation has finished instead of running when the view is created.
        setUpViewPager();
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public java.lang.Integer initRootContainer() {
        return R.layout.account_fragment_image_viewer;
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public com.dalnevia.teacher.lib.animator.CustomAlphaAnimator onCreateFragmentAnimator() {
        return new CustomAlphaAnimator();
    }
    
    private final com.dalnevia.teacher.ui.viewpager.FragmentPagerItemAdapter getMAdapter() {
        return (FragmentPagerItemAdapter) mAdapter$delegate.getValue();
    }
    
    private final java.lang.String[] getMImages() {
        return (String[]) mImages$delegate.getValue();
    }
    
    private final int getMPosition() {
        return ((Number) mPosition$delegate.getValue()).intValue();
    }
    
    public ImageViewerFragment() {
        super();
        mImages$delegate = LazyKt.lazy(() -> {
            Bundle arguments = getArguments();
            String[] stringArray;
            if (arguments != null) {
                stringArray = arguments.getStringArray("extra_images");
                if (stringArray != null) {
                    return stringArray;
                }
            }
            // Missing arguments and a missing array both yield an empty list, which gives an
            // adapter with no pages.
            stringArray = new String[0];
            return stringArray;
        });
        mPosition$delegate = LazyKt.lazy(() -> {
            Bundle arguments = getArguments();
            // Defaults to the first page when no index was passed.
            return arguments != null ? arguments.getInt("extra_position", 0) : 0;
        });
        // one inner page per image url
        mAdapter$delegate = LazyKt.lazy(() -> {
            FragmentPagerItems.Creator creator = FragmentPagerItems.Companion.with(getMContext());
            String[] images = getMImages();
            int length = images.length;
            for (int i = 0; i < length; i++) {
                creator.add("", ImageViewerInnerFragment.class, TuplesKt.to("extra_image", images[i]));
            }
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentPagerItems items = creator.create();
            return new FragmentPagerItemAdapter(childFragmentManager, items);
        });
    }
}
