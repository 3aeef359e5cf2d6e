/*
 * Shows one row per child for recording sleep, filled from lists posted on the "sleep_select" bus
 * channel, and turns each row action into a DayLifeCacheBean posted on the "sleep" channel with
 * type 3. A no-sleep tap posts the adapter's status. Picking a start time posts selectValue 2 with
 * the start. Picking an end time posts both times and the hours between them. Row labels are found
 * by view tags made of a prefix and the babyId, and the end picker reads the start back from its
 * label, so that label must hold an HH:mm time first.
 */
package com.dalnevia.teacher.teacher.daylife.sleep

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.hjq.toast.ToastUtils
import com.noober.background.view.BLTextView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.dalnevia.teacher.common.utils.DatePickerHelper
import com.dalnevia.teacher.common.utils.DateUtils
import com.dalnevia.teacher.common.utils.StringUtils
import com.dalnevia.teacher.model.mine.DayLifeCacheBean
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.teacher.adapter.DayLifeSleepAdapter
import com.dalnevia.teacher.ui.base.BaseListFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.Calendar
import java.util.concurrent.TimeUnit

@Route(path = "/sleep/DayLifeSleepFragment")
class DayLifeSleepFragment :
    BaseListFragment<DayLifeCacheBean, DayLifeSleepPresenter, DayLifeSleepAdapter, LinearLayoutManager>(),
    DayLifeSleepContract.View {

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed; the unchecked
        // cast means posters must send a List<DayLifeCacheBean>.
        LiveEventBus.get<Any>("sleep_select").observe(viewLifecycleOwner, Observer { o ->
            val cacheBeans = o as List<DayLifeCacheBean>
            adapter.setNewData(cacheBeans)
        })
    }

    override fun createAdapter(): DayLifeSleepAdapter {
        return DayLifeSleepAdapter()
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun isEnableRefresh(): Boolean {
        return true
    }

    override fun isEnableLoadMore(): Boolean {
        return false
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // The spinner is finished at once without waiting for anything; this fragment only asks
        // for a refresh on another channel.
        LiveEventBus.get<Any>("refresh_daily_life").post("refresh")
        this.refreshLayout.finishRefresh()
    }

    override fun initListener() {
        super.initListener()
        // The adapter's status is forwarded unchanged as selectValue, unlike the time pickers,
        // which always send 2.
        adapter.setOnNoSleepClickListener { babyId, status ->
            val dayLifeCacheBean = DayLifeCacheBean()
            dayLifeCacheBean.babyId = babyId
            dayLifeCacheBean.selectValue = status
            dayLifeCacheBean.type = 3
            LiveEventBus.get<Any>("sleep").post(dayLifeCacheBean)
        }
        adapter.setOnStarTimeClickListener { babyId, _ ->
            hideSoftInput()
            // The tapped child's row, not the adapter's last bound one.
            val dayLifeSleepBean = adapter.data.firstOrNull { it.babyId == babyId }
            // When the row already has a start, it becomes the picker's lower bound; otherwise the
            // bound stays at now.
            val startTime: String? = dayLifeSleepBean?.startSleepTime
            val endDate = Calendar.getInstance()
            // Kotlin's indexed set maps to Calendar.set(year, month, day, hour, minute), so the
            // latest pickable time is today at 23:59.
            endDate[endDate[Calendar.YEAR], endDate[Calendar.MONTH], endDate[Calendar.DAY_OF_MONTH], 23] =
                59
            val startDate = Calendar.getInstance()
            if (!startTime.isNullOrEmpty()) {
                // splitTime needs "yyyy-MM-dd HH:mm..." text and returns a 1-based month, hence
                // the minus one below.
                val startTimeData = splitTime(startTime)
                // Calendar months are zero-based
                startDate[startTimeData[0], startTimeData[1] - 1, startTimeData[2], startTimeData[3]] =
                    startTimeData[4]
            }
            val selectedDate = Calendar.getInstance()
            val type = booleanArrayOf(true, true, true, true, true, false)
            DatePickerHelper.showTimePicker(mContext, startDate, selectedDate, endDate, type) { date ->
                (view?.findViewWithTag<View>("start$babyId") as BLTextView?)?.setText(
                    DateUtils.format(
                        date.time,
                        "HH:mm"
                    )
                )
                (view?.findViewWithTag<View>("end$babyId") as BLTextView?)?.setText("结束时间")
                (view?.findViewWithTag<View>("total$babyId") as BLTextView?)?.setText("时长")

                val dayLifeCacheBean = DayLifeCacheBean()
                dayLifeCacheBean.babyId = babyId
                dayLifeCacheBean.selectValue = 2
                dayLifeCacheBean.type = 3
                // The full date-time text is posted, not the HH:mm shown on screen.
                dayLifeCacheBean.startSleepTime =
                    DateUtils.format(date.time, "yyyy-MM-dd HH:mm:ss")
                LiveEventBus.get<Any>("sleep")
                    .post(dayLifeCacheBean)
            }
        }
        adapter.setOnEndTimeClickListener { babyId, _ ->
            hideSoftInput()
            // The start comes from the on-screen label rather than the row's bean, so a start
            // picked just now is used.
            val startText = (view?.findViewWithTag<View>("start" + babyId) as BLTextView?)
                ?.getText()
            val endText = (view?.findViewWithTag<View>("end" + babyId) as BLTextView?)?.getText()
            // The placeholder "开始时间" counts as no start, as does an empty or missing label.
            if (startText.isNullOrEmpty() || startText == "开始时间") {
                ToastUtils.show("请先选择开始时间")
                return@setOnEndTimeClickListener
            }
            // The label must be "HH:mm" here; any other text makes toInt throw.
            val startHour = startText.split(":")[0].trim().toInt()
            val startMinute = startText.split(":")[1].trim().toInt()
            val startDate = Calendar.getInstance()
            // The parsed hour and minute are placed on today's date, with seconds left as they
            // were at Calendar.getInstance().
            startDate[startDate[Calendar.YEAR], startDate[Calendar.MONTH], startDate[Calendar.DAY_OF_MONTH], startHour] =
                startMinute
            val endDate = Calendar.getInstance()
            endDate[endDate[Calendar.YEAR], endDate[Calendar.MONTH], endDate[Calendar.DAY_OF_MONTH], 23] =
                59
            val selectedDate = Calendar.getInstance()
            if (!endText.isNullOrEmpty()) {
                if (endText == "结束时间") {
                    selectedDate[selectedDate[Calendar.YEAR], selectedDate[Calendar.MONTH]] =
                        selectedDate[Calendar.DAY_OF_MONTH]
                }
            }
            val type = booleanArrayOf(true, true, true, true, true, false)
            // The row's start is the picker's lower bound, so an end earlier than now can be picked.
            DatePickerHelper.showTimePicker(mContext, startDate, selectedDate, endDate, type) { date ->
                val endMillis = date.time
                val startMillis = startDate.timeInMillis
                // An end equal to the start is accepted and gives "0.0h".
                if (endMillis >= startMillis) {
                    val totalTime = getTimeDifference(
                        startMillis,
                        endMillis
                    )
                    val endTextView = view?.findViewWithTag<View>("end$babyId") as BLTextView?
                    val totalTextView =
                        view?.findViewWithTag<View>("total$babyId") as BLTextView?

                    totalTextView?.setText("${totalTime}h")
                    endTextView?.setText(
                        DateUtils.format(
                            date.time,
                            "HH:mm"
                        )
                    )

                    // The start is re-sent together with the end, so one post carries the whole
                    // interval.
                    val startTimeStr =
                        DateUtils.format(startMillis, "yyyy-MM-dd HH:mm:ss")
                    val endTimeStr =
                        DateUtils.format(date.time, "yyyy-MM-dd HH:mm:ss")
                    val dayLifeCacheBean = DayLifeCacheBean()
                    dayLifeCacheBean.babyId = babyId
                    dayLifeCacheBean.selectValue = 2
                    dayLifeCacheBean.type = 3
                    dayLifeCacheBean.startSleepTime = startTimeStr
                    dayLifeCacheBean.endSleepTime = endTimeStr
                    dayLifeCacheBean.sleepHours = totalTime;
                    LiveEventBus.get<Any>("sleep")
                        .post(dayLifeCacheBean)
                } else {
                    ToastUtils.show("结束时间必须晚于开始时间")
                    return@showTimePicker
                }
            }
        }
    }

    /**
     * Formats millis in the same "yyyy-MM-dd HH:mm:ss" pattern used for posted times.
     */
    private fun timeFormat2String(time: Long): String {
        return DateUtils.format(time, "yyyy-MM-dd HH:mm:ss")
    }

    /**
     * Parses such text back into millis through DateUtils.
     */
    private fun timeStr2LongTime(time: String): Long {
        return DateUtils.toMillis(time)
    }

    /**
     * Only called with non-empty text; for empty text the lists stay empty and the indexing below
     * throws. Seconds are dropped.
     */
    private fun splitTime(time: String): ArrayList<Int> {
        var yearList: List<String> = emptyList()
        var timeList: List<String> = emptyList()
        if (StringUtils.isNotEmpty(time)) {
            val timeAll = time.split(" ")
            yearList = timeAll[0].split("-")
            // Needs a space between date and time; without it, index 1 is out of range.
            timeList = timeAll[1].split(":")
        }
        return arrayListOf<Int>(
            yearList[0].toInt(),//年
            yearList[1].toInt(),//月
            yearList[2].toInt(),//日
            timeList[0].toInt(),//时
            timeList[1].toInt()//分
        )
    }

    /**
     * Hours with one decimal: for a whole-number span of 95 minutes, 95 / 60 gives 1 and 35 / 60.0
     * gives 0.583…, so the result is "1.6".
     */
    private fun getTimeDifference(startTime: Long, endTime: Long): String {
        val minutes = DateUtils.getTimeSpan(endTime, startTime, TimeUnit.MINUTES)
        return String.format("%.1f", minutes / 60 + (minutes % 60) / 60.0)
    }

    override fun initRootContainer(): Int {
        return R.layout.teacher_fragment_sleep
    }

    override fun initPresenter(): DayLifeSleepPresenter {
        return DayLifeSleepPresenter(this)
    }
}
