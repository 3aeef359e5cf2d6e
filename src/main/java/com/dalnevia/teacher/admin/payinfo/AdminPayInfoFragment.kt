/*
 * Same pattern as the baby attendance list: a BaseListFragment with PayInfoAdapter that requests
 * the payment list when the view is set up and on each pull-to-refresh, replacing the adapter data
 * with every result.
 */
package com.dalnevia.teacher.admin.payinfo

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.admin.adapter.PayInfoAdapter
import com.dalnevia.teacher.model.mine.AdminBabyPayBean
import com.dalnevia.teacher.ui.base.BaseListFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * 本月缴费明细（园务首页“查看详情”）
 */
@Route(path = "/admin/AdminPayInfoFragment")
class AdminPayInfoFragment :
    BaseListFragment<AdminBabyPayBean, AdminPayInfoPresenter, PayInfoAdapter, LinearLayoutManager>(),
    AdminPayInfoContract.View {

    override fun initPresenter() = AdminPayInfoPresenter(this)

    override fun createAdapter() = PayInfoAdapter()

    override fun createLayoutManager() = LinearLayoutManager(mContext)

    override fun supportSwipeBack(): Boolean = true

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        super.initView(savedInstanceState, rootView)
        getTitleBar()?.setTitle("缴费明细")
        mPresenter.obtainPayInfo()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.obtainPayInfo()
    }

    override fun obtainPayInfoSuccess(data: List<AdminBabyPayBean>) {
        // Replacing rather than appending fits a list that is fetched whole with no paging.
        adapter.setNewData(data)
        // Only runs on success; this class ends no refresh when a request fails.
        refreshLayout.finishRefresh()
    }
}
