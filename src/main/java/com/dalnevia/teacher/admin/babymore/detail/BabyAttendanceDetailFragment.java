/*
 * Shows one class's baby attendance for one day in two pager tabs, clocked and not clocked.
 * mSelectedTime starts at the current time and drives both the date label and the presenter
 * request, together with a class id read lazily from the arguments. initView sends the first
 * request, and picking a date from the time row stores the new day and requests again. Results
 * arrive in obtainBabyAttendanceDetailSuccess, which posts the two lists on LiveEventBus keys
 * rather than handing them to the tab fragments. The pager adapter and its child pages are built
 * only when onLazyInitView first asks for them.
 */
package com.dalnevia.teacher.admin.babymore.detail;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.dalnevia.teacher.admin.R;
import com.dalnevia.teacher.admin.babymore.detail.notimecard.BabyAttendanceNoStatusFragment;
import com.dalnevia.teacher.admin.babymore.detail.timecard.BabyAttendanceStatusFragment;
import com.dalnevia.teacher.common.utils.ClickUtils;
import com.dalnevia.teacher.common.utils.DatePickerHelper;
import com.dalnevia.teacher.common.utils.DateUtils;
import com.dalnevia.teacher.common.ext.EditTextExtKt;
import com.dalnevia.teacher.model.mine.AdminBabyAttendanceDetailBean;
import com.dalnevia.teacher.model.mine.AdminBabyAttendanceInfoBean;
import com.dalnevia.teacher.ui.base.ProxyActivity;
import com.dalnevia.teacher.ui.base.SupportMvpFragment;
import com.dalnevia.teacher.ui.viewpager.FragmentPagerItemAdapter;
import com.dalnevia.teacher.ui.viewpager.FragmentPagerItems;
import com.dalnevia.teacher.ui.widget.AlphaLinearLayout;
import com.dalnevia.teacher.ui.widget.TitleBar;

import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * ARouter resolves this path to this fragment, so navigation by path breaks if the path changes.
 */
@Route(path = "/admin/BabyAttendanceDetailFragment")
public final class BabyAttendanceDetailFragment extends SupportMvpFragment<BabyAttendanceDetailPresenter>
        implements BabyAttendanceDetailContract.View {
    @Override
    @NotNull
    public Integer initRootContainer() {
        return R.layout.admin_fragment_baby_attendance_detail;
    }

    @Override
    @NotNull
    public BabyAttendanceDetailPresenter initPresenter() {
        return new BabyAttendanceDetailPresenter(this);
    }

    @Override
    @Nullable
    public TitleBar getTitleBar() {
        // getView is non-null only after the root view exists, so this lookup works only once the
        // view is created.
        return (TitleBar) getView().findViewById(R.id.mTitleBar);
    }

    /**
     * The first call runs ClazzIdProvider and caches its result, so later changes to the arguments
     * are not seen; the Integer is unboxed to int.
     */
    private final int getMId() {
        Lazy lazy = mId$delegate;
        return (Integer) lazy.getValue();
    }

    /**
     * The first call builds the adapter through AdapterProvider, and later calls reuse it, so the
     * child pages are created only once.
     */
    private final FragmentPagerItemAdapter getMAdapter() {
        Lazy lazy = mAdapter$delegate;
        return (FragmentPagerItemAdapter) lazy.getValue();
    }

    @Override
    public void initListener() {
        super.initListener();

        // Opens the date picker and reloads the attendance for the picked day
        final class TimeClickListener extends Lambda implements Function1 {
            TimeClickListener() {
                super(1);
            }

            public final void onTimeClick(AlphaLinearLayout layout) {
                Calendar startDate = Calendar.getInstance();
                // If the current year is Y, the picker range runs from 31 December of Y-10 to 31
                // December of Y+2; set(y, m, d) keeps the current time of day.
                startDate.set(startDate.get(Calendar.YEAR) - 10, Calendar.DECEMBER, 31);
                Calendar endDate = Calendar.getInstance();
                endDate.set(endDate.get(Calendar.YEAR) + 2, Calendar.DECEMBER, 31);
                Calendar showTimeDate = Calendar.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(showTimeDate, "showTimeDate");
                // The picker opens on the last chosen day rather than today, so it matches the
                // label.
                showTimeDate.setTimeInMillis(BabyAttendanceDetailFragment.this.mSelectedTime);
                ProxyActivity mContext = BabyAttendanceDetailFragment.this.getMContext();
                Intrinsics.checkExpressionValueIsNotNull(startDate, "startDate");
                Intrinsics.checkExpressionValueIsNotNull(endDate, "endDate");

                final class DateSelectedListener extends Lambda implements Function1 {
                    DateSelectedListener() {
                        super(1);
                    }

                    /**
                     * Stores the picked day, then formats it as yyyy-MM-dd for both the label and
                     * the request, so the shown day and the loaded day always agree.
                     */
                    public final void onDateSelected(@NotNull Date selectDate) {
                        Intrinsics.checkParameterIsNotNull(selectDate, "selectDate");
                        BabyAttendanceDetailFragment.this.mSelectedTime = selectDate.getTime();
                        AppCompatTextView mTvTime = (AppCompatTextView) BabyAttendanceDetailFragment.this.getView()
                                .findViewById(R.id.mTvTime);
                        Intrinsics.checkExpressionValueIsNotNull(mTvTime, "mTvTime");
                        mTvTime.setText(DateUtils.format(BabyAttendanceDetailFragment.this.mSelectedTime, "yyyy-MM-dd"));
                        BabyAttendanceDetailFragment.this.getMPresenter().obtainBabyAttendanceDetail(
                                DateUtils.format(BabyAttendanceDetailFragment.this.mSelectedTime, "yyyy-MM-dd"),
                                BabyAttendanceDetailFragment.this.getMId());
                    }

                    @Override
                    public Object invoke(Object selectDate) {
                        this.onDateSelected((Date) selectDate);
                        return Unit.INSTANCE;
                    }
                }

                DatePickerHelper.showDatePicker$default(mContext, showTimeDate, startDate, endDate, null,
                        new DateSelectedListener(), 16, null);
            }

            @Override
            public Object invoke(Object layout) {
                this.onTimeClick((AlphaLinearLayout) layout);
                return Unit.INSTANCE;
            }
        }

        // The whole time row, not just its label, opens the picker.
        AlphaLinearLayout mLlTime = (AlphaLinearLayout) getView().findViewById(R.id.mLlTime);
        ClickUtils.onClick(mLlTime, new TimeClickListener());
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NotNull View rootView) {
        Intrinsics.checkParameterIsNotNull(rootView, "rootView");
        super.initView(savedInstanceState, rootView);
        // Before any data arrives, the label shows the starting day, which is the day the fragment
        // was constructed.
        AppCompatTextView mTvTime = (AppCompatTextView) getView().findViewById(R.id.mTvTime);
        Intrinsics.checkExpressionValueIsNotNull(mTvTime, "mTvTime");
        mTvTime.setText(
                DateUtils.format(this.mSelectedTime, "yyyy-MM-dd"));
        BabyAttendanceDetailPresenter mPresenter = getMPresenter();
        String selectedDate = DateUtils.format(this.mSelectedTime, "yyyy-MM-dd");
        // The first load uses that same day and the lazily read class id.
        mPresenter.obtainBabyAttendanceDetail(selectedDate, getMId());
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The adapter must be set before setViewPager, because SlidingTabLayout reads its tab
        // titles from the pager's adapter.
        ViewPager mVpContent = (ViewPager) getView().findViewById(R.id.mVpContent);
        Intrinsics.checkExpressionValueIsNotNull(mVpContent, "mVpContent");
        mVpContent.setAdapter(getMAdapter());
        ((SlidingTabLayout) getView().findViewById(R.id.mTabs)).setViewPager(
                (ViewPager) getView().findViewById(R.id.mVpContent));
    }

    @Override
    public void obtainBabyAttendanceDetailSuccess(@NotNull AdminBabyAttendanceDetailBean data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        // Reads the list once for the emptiness check; the branches below read it again from data
        // when posting.
        List<AdminBabyAttendanceInfoBean> clockList = data.getClockList();
        int i = 1;
        // Only a non-null, empty clock list is posted straight to "attendance_clock". A null or
        // non-empty list goes through ifNotEmpty with ClockListConsumer, which passes it to the
        // same target.
        if (clockList != null && clockList.size() == 0) {
            i = 0;
        }
        if (i == 0) {
            LiveEventBus.get("attendance_clock").post(data.getClockList());
        } else {
            EditTextExtKt.ifNotEmpty(data.getClockList(), ClockListConsumer.INSTANCE);
        }

        // The no-clock list is posted even when empty, so a day with every baby clocked clears the tab.
        LiveEventBus.get("attendance_no_clock").post(data.getNoClockList());
    }

    /**
     * Only installs the lazy delegates, and nothing is read here, so arguments set after
     * construction but before initView are still used.
     */
    public BabyAttendanceDetailFragment() {

        // Supplies the class id for getMId from the fragment arguments.
        final class ClazzIdProvider extends Lambda implements Function0 {
            ClazzIdProvider() {
                super(0);
            }

            public final int clazzId() {
                Bundle arguments = BabyAttendanceDetailFragment.this.getArguments();
                // With no arguments the id is 0, and that 0 is sent to the presenter as the class
                // id.
                return arguments != null ? arguments.getInt("extra_clazz_id") : 0;

            }

            @Override
            public Object invoke() {
                return clazzId();
            }
        }

        this.mId$delegate = LazyKt.lazy(new ClazzIdProvider());

        // Builds the two-page adapter the first time getMAdapter is called.
        final class AdapterProvider extends Lambda<FragmentPagerItemAdapter> implements Function0<FragmentPagerItemAdapter> {
            AdapterProvider() {
                super(0);
            }

            @Override
            @NotNull
            public final FragmentPagerItemAdapter invoke() {
                FragmentManager childFragmentManager = BabyAttendanceDetailFragment.this.getChildFragmentManager();
                Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
                // Tab order is "已打卡" (clocked) first and "未打卡" (not clocked) second, each page
                // created with no arguments Bundle.
                FragmentPagerItems pages = FragmentPagerItems.Creator.add$default(FragmentPagerItems.Creator.add$default(
                        FragmentPagerItems.Companion.with(BabyAttendanceDetailFragment.this.getMContext()),
                        (CharSequence) "已打卡",
                        BabyAttendanceStatusFragment.class,
                        (Bundle) null,
                        4,
                        (Object) null
                ), (CharSequence) "未打卡",
                        BabyAttendanceNoStatusFragment.class,
                        (Bundle) null, 4, (Object) null).create();
                // The child fragment manager ties the page fragments to this fragment's lifecycle
                // rather than the activity's.
                return new FragmentPagerItemAdapter(childFragmentManager, pages);

            }
        }

        this.mAdapter$delegate = LazyKt.lazy(new AdapterProvider());
    }

    /**
     * Milliseconds of the selected day, set at construction and overwritten by each picker choice.
     */
    public long mSelectedTime = System.currentTimeMillis();
    /**
     * Holds the cached class id for getMId.
     */
    public final Lazy mId$delegate;
    /**
     * Holds the cached pager adapter for getMAdapter.
     */
    public final Lazy mAdapter$delegate;

}
