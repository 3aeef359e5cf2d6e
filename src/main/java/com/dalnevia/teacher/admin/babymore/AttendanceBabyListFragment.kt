/*
 * Builds on BaseListFragment with AttendanceBabyListAdapter and a vertical LinearLayoutManager.
 * The list is requested once when the view is set up and again on each pull-to-refresh; every
 * result replaces the adapter data.
 */
package com.dalnevia.teacher.admin.babymore

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.admin.adapter.AttendanceBabyListAdapter
import com.dalnevia.teacher.model.mine.AdminBabyAttendanceBean
import com.dalnevia.teacher.ui.base.BaseListFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * 今日各班幼儿考勤（园务首页“查看更多”）
 */
@Route(path = "/admin/AttendanceBabyListFragment")
class AttendanceBabyListFragment :
    BaseListFragment<AdminBabyAttendanceBean, AttendanceBabyListPresenter, AttendanceBabyListAdapter, LinearLayoutManager>(),
    AttendanceBabyListContract.View {

    override fun initPresenter() = AttendanceBabyListPresenter(this)

    override fun createAdapter() = AttendanceBabyListAdapter()

    override fun createLayoutManager() = LinearLayoutManager(mContext)

    override fun supportSwipeBack(): Boolean = true

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        super.initView(savedInstanceState, rootView)
        getTitleBar()?.setTitle("幼儿考勤")
        mPresenter.obtainBabyList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.obtainBabyList()
    }

    override fun obtainBabyListSuccess(data: List<AdminBabyAttendanceBean>) {
        // The list is fetched whole, so replacing it keeps no rows from an earlier load.
        adapter.setNewData(data)
        // Only reached on success; this class ends no refresh when a request fails.
        refreshLayout.finishRefresh()
    }
}
