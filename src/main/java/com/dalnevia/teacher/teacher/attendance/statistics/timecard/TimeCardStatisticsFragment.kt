/*
 * Shows clock-in statistics for one chosen day, filtered by a card state read from the arguments.
 * mSelectedTime is the shared state. initView writes it to the mTvTime label, and onLazyInitView
 * makes the first request with it. After that, each date picker choice updates it, rewrites the
 * label and requests again. Every request formats the time as yyyy-MM-dd and sends it with the
 * state to the presenter. The results replace the adapter's data, and tapping a row opens the
 * detail screen with that row's babyId.
 */
package com.dalnevia.teacher.teacher.attendance.statistics.timecard

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalnevia.teacher.core.router.Router.RouteNavigator
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.common.utils.DateUtils
import com.dalnevia.teacher.common.utils.DatePickerHelper.showDatePicker
import com.dalnevia.teacher.model.mine.TimeCardStatisticsInfo
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.teacher.adapter.TimeCardStatisticsAdapter
import com.dalnevia.teacher.ui.base.BaseListFragment
import com.dalnevia.teacher.ui.widget.AlphaLinearLayout
import java.util.Calendar

/**
 * Description：打卡统计Fragment
 *
 */
@Route(path = "/statistics/TimeCardStatisticsFragment")
class TimeCardStatisticsFragment :
    BaseListFragment<TimeCardStatisticsInfo, TimeCardStatisticsPresenter,
            TimeCardStatisticsAdapter, LinearLayoutManager>(),
    TimeCardStatisticsContract.View {

    /**
     * Read once, on first use. It falls back to 1 when there are no arguments or the key is
     * absent. The same value goes to the adapter and to every request.
     */
    private val mTimeCardState by lazy {
        arguments?.getInt("extra_time_card_state", 1)
            ?: 1
    }
    /**
     * Starts at the current moment, so the first load and label show today until the user picks
     * another day.
     */
    private var mSelectedTime: Long = System.currentTimeMillis()  // 日期选择器选中的时间戳

    override fun initRootContainer(): Int = R.layout.teacher_fragment_time_card_statistics

    override fun isEnableRefresh(): Boolean = false
    override fun isEnableLoadMore(): Boolean = false

    override fun initListener() {
        view!!.findViewById<AlphaLinearLayout>(R.id.mLlTime).onClick {
            // 日期选择器的最小时间(十年前十二月三十一日)
            val startDate = Calendar.getInstance().also {
                // Only the date fields change; the time of day stays as it is now.
                it.set(it.get(Calendar.YEAR) - 10, Calendar.DECEMBER, 31)
            }
            // 日期选择器的最大时间（两年后十二月三十一日）
            val endDate = Calendar.getInstance().also {
                // If the current year is Y, the picker allows December 31 of Y-10 through December
                // 31 of Y+2.
                it.set(it.get(Calendar.YEAR) + 2, Calendar.DECEMBER, 31)
            }
            // 日期选择器选中的时间
            val currentDate = Calendar.getInstance().also {
                // Opens the picker on the last chosen day rather than on today.
                it.timeInMillis = mSelectedTime
            }
            // 日期选择器
            showDatePicker(mContext, currentDate, startDate, endDate) {
                // Stores the chosen day as epoch milliseconds, the form the label and the requests
                // read.
                mSelectedTime = it.time
                view!!.findViewById<AppCompatTextView>(R.id.mTvTime).text = DateUtils.format(mSelectedTime, "yyyy-MM-dd")
                // Reloads straight away, so the list always matches the date shown in the label.
                obtainTimeCardStatisticsList()
            }
        }
    }

    override fun initPresenter(): TimeCardStatisticsPresenter = TimeCardStatisticsPresenter(this)

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        super.initView(savedInstanceState, rootView)
        // Shows the starting date before any data arrives. The view!! here needs the view to
        // exist.
        view!!.findViewById<AppCompatTextView>(R.id.mTvTime).text = DateUtils.format(mSelectedTime, "yyyy-MM-dd")
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The first request is made here, on lazy initialisation, and not in initView.
        obtainTimeCardStatisticsList()
    }

    /**
     * Description：获取打卡统计列表
     */
    override fun obtainTimeCardStatisticsListSuccess(list: MutableList<TimeCardStatisticsInfo>) {
        getAdapter().setNewData(list)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        getAdapter().getItem(position)?.let {
            // Only the row's babyId goes to the detail screen, not the selected date or the state.
            startBrotherFragment(RouteNavigator.buildFragment("/attendance/TimeCardStatisticsDetailFragment",
                "extra_id" to it.babyId))
        }
    }

    override fun createAdapter(): TimeCardStatisticsAdapter {
        return TimeCardStatisticsAdapter().also {
            // Gives the adapter the same state the requests use, before it displays any rows.
            it.setTimeCardState(mTimeCardState)
        }
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }

    /**
     * Description：获取考勤统计列表
     */
    private fun obtainTimeCardStatisticsList() {
        val dateStr: String = DateUtils.format(mSelectedTime, "yyyy-MM-dd")
        mPresenter.loadTimeCardStatistics(dateStr, mTimeCardState)
    }
}
