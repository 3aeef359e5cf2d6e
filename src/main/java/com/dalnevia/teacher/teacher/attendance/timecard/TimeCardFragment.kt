/*
 * Clock-in page that lists the day's entries and records a clock-in with a temperature typed into
 * one field on the page. The list loads in onLazyInitView and reloads after every successful
 * clock-in, so the adapter shows what the server returns. Pull-to-refresh is off. The date label
 * is set to today's date in initView.
 */
package com.dalnevia.teacher.teacher.attendance.timecard

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalnevia.teacher.common.utils.DateUtils
import com.dalnevia.teacher.lib.ext.toast
import com.dalnevia.teacher.model.mine.TimeCardStatisticsInfo
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.teacher.adapter.TimeCardStatisticsAdapter
import com.dalnevia.teacher.ui.base.BaseListFragment

/**
 * 考勤的打卡页：今天本班幼儿的入园打卡；填入体温后点未打卡幼儿的“打卡”
 */
class TimeCardFragment :
    BaseListFragment<TimeCardStatisticsInfo, TimeCardPresenter, TimeCardStatisticsAdapter, LinearLayoutManager>(),
    TimeCardContract.View {

    override fun initRootContainer(): Int = R.layout.teacher_fragment_time_card

    override fun isEnableRefresh(): Boolean = false

    override fun initPresenter() = TimeCardPresenter(this)

    override fun createAdapter() = TimeCardStatisticsAdapter()

    override fun createLayoutManager() = LinearLayoutManager(mContext)

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        super.initView(savedInstanceState, rootView)
        // The label is set once when the view is built, so it doesn't change if the page stays
        // open past midnight.
        rootView.findViewById<TextView>(R.id.mTvTime).text = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd")
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        mPresenter.loadClockList()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = getAdapter().getItem(position) ?: return
        // The temperature comes from one field in the page layout, not from the row, so the same
        // value applies to whichever row is tapped; text that doesn't parse as a number, such as
        // an empty field, gives null.
        val temperature = requireView().findViewById<EditText>(R.id.mEtTemperature).text.toString().toFloatOrNull()
        // Without a number, no request is sent.
        if (temperature == null) toast("请输入体温") else mPresenter.clockIn(item.babyId, temperature)
    }

    override fun obtainClockListSuccess(list: List<TimeCardStatisticsInfo>) {
        getAdapter().setNewData(list)
    }

    override fun clockInSuccess() {
        toast("打卡成功")
        // Reloads the whole list instead of updating the tapped row, so the row's new state comes
        // from the server.
        mPresenter.loadClockList()
    }
}
