/*
 * Read-only list of one child's temperature readings for a single day. The child id and the date
 * are resolved lazily from the fragment arguments and passed to the presenter in initView. The
 * response fills both a text header and the list adapter. Refresh is turned off, so the load in
 * initView is the only one.
 */
package com.dalnevia.teacher.teacher.attendance.healthy

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.common.utils.DateUtils
import com.dalnevia.teacher.model.mine.AddressBook
import com.dalnevia.teacher.model.mine.ThermographyItemBean
import com.dalnevia.teacher.model.mine.TimeCardStatisticsDetail
import com.dalnevia.teacher.teacher.adapter.TemperatureNoEdixtAdapter
import com.dalnevia.teacher.ui.base.BaseListFragment

/**
 * 幼儿一天的健康（只读）：baby_id（或 extra_address_book）的幼儿在 baby_id_create（yyyy-MM-dd HH:mm:ss，没有时为今天）那天的各次测温
 */
@Route(path = "/detail/HealthyDetailFragment")
class HealthyDetailFragment :
    BaseListFragment<ThermographyItemBean, HealthyDetailPresenter, TemperatureNoEdixtAdapter, LinearLayoutManager>(),
    HealthyDetailContract.View {

    /** 考勤日历传 baby_id，学生资料页传 extra_address_book */
    private val mBabyId by lazy {
        // A parcelled address book entry wins over a plain id; without the entry, a missing
        // baby_id key makes getInt return 0.
        arguments?.getParcelable<AddressBook>("extra_address_book")?.babyId ?: arguments?.getInt("baby_id") ?: 0
    }

    private val mDate by lazy {
        // take(10) keeps the yyyy-MM-dd part of a yyyy-MM-dd HH:mm:ss value; without the argument,
        // today's date in the same format is used.
        arguments?.getString("baby_id_create")?.take(10) ?: DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd")
    }

    /**
     * A plain TextView added as the adapter header; its text is written only when the response
     * arrives.
     */
    private val mHeader by lazy { TextView(mContext).apply { setPadding(40, 30, 40, 30) } }

    override fun isEnableRefresh(): Boolean = false

    override fun supportSwipeBack(): Boolean = true

    override fun initPresenter() = HealthyDetailPresenter(this)

    override fun createAdapter() = TemperatureNoEdixtAdapter()

    override fun createLayoutManager() = LinearLayoutManager(mContext)

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        super.initView(savedInstanceState, rootView)
        getTitleBar()?.setTitle("健康详情")
        adapter.addHeaderView(mHeader)
        mPresenter.loadHealthyDetail(mDate, mBabyId)
    }

    override fun obtainHealthyDetailSuccess(detail: TimeCardStatisticsDetail) {
        // A null reading list is treated as empty, so the header and the adapter both still
        // update.
        val list = detail.thermographyList.orEmpty()
        // The header shows the name, the date, then either a no-records note or the count, e.g.
        // three readings give a count of 3.
        mHeader.text = "${detail.babyName}  $mDate  " + if (list.isEmpty()) "暂无测温记录" else "测温${list.size}次"
        adapter.setNewData(list)
    }
}
