/*
 * Shows a one-page list of apply records and opens a detail screen for a tapped row. The list
 * loads once, when the enter animation ends, because refresh and load-more are both switched off.
 * Results come back through obtainApplyRecordSuccess, which replaces the adapter's data. The
 * adapter, layout manager and presenter are supplied to the base list fragment by the create and
 * init methods.
 */
package com.dalnevia.teacher.teacher.attendance.apply.applyreord

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalnevia.teacher.model.mine.AdminApplyRecordBean
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.teacher.adapter.ApplyRecordAdapter
import com.dalnevia.teacher.ui.base.BaseListFragment
import com.dalnevia.teacher.ui.widget.TitleBar

import com.dalnevia.teacher.common.utils.padding
import com.dalnevia.teacher.core.router.Router.RouteNavigator

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 申请记录列表
 */
@Route(path = "/attendance/ApplyRecordFragment")
class ApplyRecordFragment :
    BaseListFragment<AdminApplyRecordBean, ApplyRecordPresenter, ApplyRecordAdapter, LinearLayoutManager>(),
    ApplyRecordContract.View {

    override fun isEnableRefresh(): Boolean {
        return false
    }

    override fun isEnableLoadMore(): Boolean {
        return false
    }

    override fun supportSwipeBack(): Boolean {
        return true
    }

    override fun initRootContainer(): Int {
        return R.layout.teacher_fragment_apply_record
    }

    override fun getTitleBar(): TitleBar? {
        // view!! throws if this is called before the view is created or after it is destroyed; the
        // title bar is found by id in the inflated layout.
        return view!!.findViewById(R.id.mTitleBar)
    }

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        super.initView(savedInstanceState, rootView)
        // 设置内边距
        recyclerView.padding(top = AutoSizeUtils.dp2px(mContext, 10f))
        // With clipToPadding off, the 10dp top gap scrolls away with the rows instead of clipping
        // them at the top edge.
        recyclerView.clipToPadding = false
    }

    override fun obtainApplyRecordSuccess(leaveRecord: List<AdminApplyRecordBean>) {
        // setNewData swaps in the whole list, so an empty result clears every row.
        getAdapter().setNewData(leaveRecord)
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // This is the only place the load is started, since pull-to-refresh and load-more are
        // disabled.
        mPresenter.loadApplyRecords()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A position with no item gives null, and the tap is ignored.
        val item = getAdapter().getItem(position) ?: return
        // No result is requested, so closing the detail does not reload this list.
        startBrotherFragment(
            RouteNavigator.buildFragment(
                "/attendance/ApplyRecordDetailFragment",
                "extra_attendance_info" to item
            )
        )
    }

    override fun createAdapter(): ApplyRecordAdapter {
        return ApplyRecordAdapter()
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun initPresenter(): ApplyRecordPresenter {
        return ApplyRecordPresenter(this)
    }

}
