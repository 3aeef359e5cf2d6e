/*
 * Shows attendance statistics for one person as a collapsible calendar over a list with a summary
 * header, and opens detail screens from that list and header. Picking a date in the calendar
 * stores it in mSelectedTime and asks the presenter for that day's statistics and clock status,
 * keyed by the id chosen from the two arguments. The presenter answers through the View callbacks:
 * the statistics fill the header texts and rebind its health link, the clock statuses repaint the
 * calendar, and the attendance list replaces the adapter data. Pull-to-refresh and load-more are
 * turned off, so these calendar requests are the only way the list is reloaded.
 */
package com.dalnevia.teacher.teacher.attendance.statistics.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.noober.background.view.BLTextView
import com.dalnevia.teacher.common.utils.DateUtils
import com.dalnevia.teacher.common.utils.margin
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.common.utils.padding
import com.dalnevia.teacher.core.router.Router.RouteNavigator
import com.dalnevia.teacher.model.mine.AttendanceInfo
import com.dalnevia.teacher.model.mine.ClockStatus
import com.dalnevia.teacher.model.mine.TimeCardStatisticsDetail
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.teacher.adapter.TimeCardStatisticsDetailAdapter
import com.dalnevia.teacher.ui.base.BaseListFragment
import com.dalnevia.teacher.ui.calendar.CalendarPainter
import com.dalnevia.teacher.ui.widget.CalendarRefreshLayout
import com.dalnevia.teacher.ui.widget.TitleBar
import kotlinx.android.synthetic.main.teacher_fragment_time_card_statistics_detail.*
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 考勤月统计的详情界面
 */
@Route(path = "/attendance/TimeCardStatisticsDetailFragment")
class TimeCardStatisticsDetailFragment :
    BaseListFragment<AttendanceInfo, TimeCardStatisticsDetailPresenter, TimeCardStatisticsDetailAdapter, LinearLayoutManager>(),
    TimeCardStatisticsDetailContract.View {


    /**
     * Falls back to 0 when the argument bundle or key is missing; 0 is treated as "not supplied"
     * by the id choice below.
     */
    private val mId by lazy { arguments?.getInt("extra_id") ?: 0 }

    private val mBabyId by lazy { arguments?.getInt("extra_baby_id") ?: 0 }

    /**
     * Starts at the current moment and is overwritten with each date picked in the calendar, so
     * requests are always formatted from the latest selection.
     */
    private var mSelectedTime: Long = System.currentTimeMillis()


    val list = arrayListOf<String>()

    override fun initListener() {
        // The baby id wins when it is non-zero; for example mBabyId 0 and mId 5 gives 5, while
        // mBabyId 7 gives 7 whatever mId is.
        val id = if (mBabyId == 0) mId else mBabyId
        mStickyLayout.onClick {
            mCalendarView.toWeek()
        }

        mFlPrePage.onClick {
            mCalendarView.toLastPager()
        }

        mFlNextPage.onClick {
            mCalendarView.toNextPager()
        }

        // The sticky layout's click is rebound on every state change: in MONTH state it calls toWeek(),
        // in WEEK state it calls toMonth().
        mCalendarView.setOnCalendarStateChangedListener {
            // The arrow icon is switched together with the click action, so it always matches the
            // state the calendar is in.
            when (it) {
                com.necer.enumeration.CalendarState.MONTH -> {
                    mStickyLayout.onClick {
                        mCalendarView.toWeek()
                    }
                    mIvArrow.setImageResource(R.drawable.ic_up_arrow)
                }
                com.necer.enumeration.CalendarState.WEEK -> {
                    mStickyLayout.onClick {
                        mCalendarView.toMonth()
                    }
                    mIvArrow.setImageResource(R.drawable.ic_down_arrow)
                }
            }
        }

        // The first request for the current day is sent only when neither id argument was given;
        // otherwise data first arrives through the calendar listener below.
        if (mBabyId == 0 && mId == 0) {
            // 请求当天的考勤统计
            mPresenter.requestStatisticsDetail(DateUtils.format(mSelectedTime, "yyyy-MM-dd"), id)
        }
        // A null localDate is ignored, so the shown date and data change only when a real day is
        // selected.
        mCalendarView.setOnCalendarChangedListener { calendar, year, month, localDate ->
            if (localDate != null) {
                val date = localDate.toDate()
                mSelectedTime = date.time
                mTvTime.text =
                    DateUtils.format(mSelectedTime, "yyyy-MM-dd")
                //刷新月统计
                mPresenter.requestStatisticsDetail(DateUtils.format(mSelectedTime, "yyyy-MM-dd"), id)
                //刷新异常
                mPresenter.requestClockStatus(DateUtils.format(mSelectedTime, "yyyy-MM-dd"), id)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        super.initView(savedInstanceState, rootView)
        // The 28dp top margin and 8dp top padding are converted with AutoSizeUtils so they scale
        // with the screen adaptation used elsewhere.
        refreshLayout.margin(top = AutoSizeUtils.dp2px(mContext, 28f))
        recyclerView.padding(top = AutoSizeUtils.dp2px(mContext, 8f))
        // Turning off clipping lets list rows scroll through the 8dp top padding instead of being
        // cut off at its edge.
        recyclerView.clipToPadding = false
        (refreshLayout as CalendarRefreshLayout).setCalendarView(mCalendarView)
        // 填充样式
        mCalendarView.calendarPainter = CalendarPainter(mContext)
        // Single selection keeps one date at a time, which matches the single mSelectedTime value.
        mCalendarView.setSelectedMode(com.necer.enumeration.SelectedModel.SINGLE_SELECTED)
        // Reading mHeader here inflates it, so the header text views below resolve against a view
        // that is already in the adapter.
        adapter.addHeaderView(mHeader)
        mTvTodayHealthy.text = "今日健康考勤状况        >>"
    }

    /**
     * A new painter carrying the clock statuses with type 2 replaces the plain one set in
     * initView, so the calendar draws the status marks for the fetched days.
     */
    override fun obtainClockStatusSuccess(clockStatus: List<ClockStatus>) {
        val calendarPainter = CalendarPainter(mContext)
        calendarPainter.setData(clockStatus)
        calendarPainter.setType(2)
        mCalendarView.calendarPainter = calendarPainter
    }


    override fun getTitleBar(): TitleBar? = requireView().findViewById<TitleBar>(R.id.mTitleBar)


    override fun createAdapter() = TimeCardStatisticsDetailAdapter()


    override fun createLayoutManager() = LinearLayoutManager(mContext)


    override fun initPresenter() = TimeCardStatisticsDetailPresenter(this)

    override fun isEnableLoadMore() = false

    override fun isEnableRefresh() = false

    override fun supportSwipeBack() = true

    override fun initRootContainer() = R.layout.teacher_fragment_time_card_statistics_detail

    private val mHeader: View by lazy {
        // Inflating with recyclerView as parent but without attaching gives the header proper
        // layout params, while the adapter attaches it as a header view.
        LayoutInflater.from(mContext).inflate(
            R.layout.teacher_layout_time_card_statistics_detail_header,
            recyclerView, false
        )
    }

    private val mTvAttendanceCount by lazy { mHeader.findViewById<AppCompatTextView>(R.id.mTvAttendanceCount) }

    private val mTvFirstTemp by lazy { mHeader.findViewById<BLTextView>(R.id.mTvFirstTemp) }

    private val mTvFirstClock by lazy { mHeader.findViewById<BLTextView>(R.id.mTvFirstClock) }


    private val mTvTodayHealthy by lazy { mHeader.findViewById<BLTextView>(R.id.mTvTodayHealthy) }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Uses the fragment's own adapter rather than the callback argument; a null item, such as
        // a position with no data, opens nothing.
        val item = this.adapter.getItem(position)
        if (item != null) {
            startBrotherFragment(
                RouteNavigator.buildFragment(
                    "/attendance/ApplyRecordDetailFragment",
                    "extra_attendance_info" to item
                )
            )
        }
    }

    override fun obtainTimeCardStatisticsDetailSuccess(detail: TimeCardStatisticsDetail) {
        mTvAttendanceCount.text = "本月出勤" + detail.getNormalAttenceDays() + "天"

        val id = if (mBabyId == 0) mId else mBabyId
        // The listener is replaced on every statistics result, so a tap always uses the most
        // recent detail.
        mTvTodayHealthy.onClick {
            val list = detail.getThermographyList()
            // An empty list opens the health screen with just the chosen id; a non-null, non-empty
            // list sends its first entry on the "babyid" LiveEventBus channel before navigating,
            // so listeners get the entry first.
            if (list != null && list.size == 0) {
                startBrotherFragment(
                    RouteNavigator.buildFragment(
                        "/detail/HealthyDetailFragment",
                        "baby_id" to id
                    )
                )
            } else {
                val obtainThermographyBean = list?.get(0)
                com.jeremyliao.liveeventbus.LiveEventBus.get<Any>("babyid").post(obtainThermographyBean)
                startBrotherFragment(
                    RouteNavigator.buildFragment(
                        "/detail/HealthyDetailFragment",
                        "baby_id" to obtainThermographyBean?.getBabyId(),
                        "baby_id_create" to obtainThermographyBean?.getCreateTime()
                    )
                )
            }
        }

        val list = detail.getThermographyList()
        if (list != null && list.size == 0) {
            mTvFirstTemp.text = "入园:--℃"
            mTvFirstClock.text = "打卡时间:----"
        } else {
            // Only entries whose number is 1 update the texts; if several match, the last one
            // wins, and if none match, the previous texts stay.
            for (temp in list.orEmpty()) {
                if (temp.getNumber() == 1) {
                    mTvFirstTemp.text = "入园体温:" + temp.getTemperature() + "℃"
                    mTvFirstClock.text =
                        "打卡时间:" + temp.getCreateTime().subSequence(11, 19)
                }
            }
        }
    }

    override fun fillAttenceSuccess(attenceList: List<AttendanceInfo>) {
        // Replaces the whole list rather than appending, since load-more is off and each date gets
        // a complete list.
        adapter.setNewData(attenceList)
    }
}
