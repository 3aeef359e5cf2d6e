/*
 * Shows a two-tab statistics screen in which a ViewPager holds two TimeCardStatisticsFragment
 * pages linked to a SlidingTabLayout. Each page is given a different "extra_time_card_state"
 * argument, 1 for the first tab and 2 for the second. The pager adapter is built lazily on its
 * first access, which happens in onLazyInitView. The layout comes from initRootContainer.
 */
package com.dalnevia.teacher.teacher.attendance.statistics;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.dalnevia.teacher.teacher.attendance.statistics.timecard.TimeCardStatisticsFragment;
import com.dalnevia.teacher.ui.base.SupportFragment;
import com.dalnevia.teacher.ui.viewpager.FragmentPagerItemAdapter;

import com.dalnevia.teacher.teacher.R;
import com.dalnevia.teacher.ui.viewpager.FragmentPagerItems;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(path = "/statistics/StatisticsFragment")
public final class StatisticsFragment extends SupportFragment {

    /**
     * Values passed to the pages under "extra_time_card_state": the first tab gets 1 and the
     * second tab gets 2.
     */
    public static final int HAS_TIME_CARD_STATE = 1;
    public static final int UN_TIME_CARD_STATE = 2;

    public static final Companion Companion = new Companion();

    /**
     * Runs once, on the first getMAdapter call. Pages are registered with the child fragment
     * manager, so they live inside this fragment, and the order of the add calls sets the tab
     * order.
     */
    public final Lazy mAdapter$delegate = LazyKt.lazy(new Function0<FragmentPagerItemAdapter>() {
        @NotNull
        public final FragmentPagerItemAdapter invoke() {
            FragmentManager childFragmentManager = StatisticsFragment.this.getChildFragmentManager();
            FragmentPagerItems pages = FragmentPagerItems.Companion.with(getMContext())
                  .add("已打卡",  TimeCardStatisticsFragment.class, TuplesKt.to("extra_time_card_state", HAS_TIME_CARD_STATE))
                  .add("未打卡",  TimeCardStatisticsFragment.class, TuplesKt.to("extra_time_card_state", UN_TIME_CARD_STATE))
                  .create();
            return new FragmentPagerItemAdapter(childFragmentManager, pages);
        }
    });

    public final ArrayList<String> mTitleList = CollectionsKt.arrayListOf("关注", "推荐", "问问", "发现");

    @Override
    @NotNull
    public Integer initRootContainer() {
        return R.layout.teacher_fragment_statistics;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        ViewPager mVpContent = (ViewPager) getView().findViewById(R.id.mVpContent);
        mVpContent.setAdapter(getMAdapter());
        ((SlidingTabLayout) getView().findViewById(R.id.mTabs)).setViewPager((ViewPager) getView().findViewById(R.id.mVpContent));
    }

    public static final class Companion {
        public Companion() {
        }
    }

    /**
     * The first call runs the lazy builder; every later call returns that same adapter.
     */
    private final FragmentPagerItemAdapter getMAdapter() {
        return (FragmentPagerItemAdapter) mAdapter$delegate.getValue();
    }
}
