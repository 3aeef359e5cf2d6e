/*
 * Shows a list of attendance entries and reloads it when a detail screen reports success. The
 * first load starts when the enter animation ends, and the presenter delivers the list to
 * obtainApprovalListSuccess. Tapping a row opens the detail screen for a result with request code
 * 1. When onFragmentResult receives request code 1 with RESULT_OK, it asks the presenter to load
 * the list again. Other codes leave the list unchanged.
 */
package com.dalnevia.teacher.teacher.attendance.apply.approval

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalnevia.teacher.model.mine.AttendanceInfo
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.teacher.adapter.ApprovalAdapter
import com.dalnevia.teacher.ui.base.BaseListFragment
import com.dalnevia.teacher.ui.widget.TitleBar

import com.dalnevia.teacher.common.utils.padding
import com.dalnevia.teacher.core.router.Router.RouteNavigator

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 审批列表
 */
@Route(path = "/attendance/ApprovalFragment")
class ApprovalFragment :
    BaseListFragment<AttendanceInfo, ApprovalPresenter, ApprovalAdapter, LinearLayoutManager>(),
    ApprovalContract.View {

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
        return R.layout.teacher_fragment_approval
    }

    override fun getTitleBar(): TitleBar? {
        // view!! throws if the fragment has no view yet, for example before onCreateView or after
        // the view is destroyed.
        return view!!.findViewById(R.id.mTitleBar)
    }

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        super.initView(savedInstanceState, rootView)
        // 设置内边距
        recyclerView.padding(top = AutoSizeUtils.dp2px(mContext, 10f))
        // Turning off clipToPadding lets rows draw into the 10dp top padding while scrolling, so
        // the gap exists only above the first row.
        recyclerView.clipToPadding = false
    }

    override fun obtainApprovalListSuccess(approvalList: List<AttendanceInfo>) {
        // The adapter's data is replaced outright on each load, so a reload after a decision drops
        // rows that are no longer returned.
        getAdapter().setNewData(approvalList)
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // The fetch starts only after the enter animation. Refresh and load-more are disabled; a
        // decision on the detail reloads the list (onFragmentResult).
        mPresenter.loadApprovalList()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A position with no backing item returns null and the click does nothing.
        val item = getAdapter().getItem(position) ?: return
        // Request code 1 must match the check in onFragmentResult. If only one of them changes,
        // decisions made on the detail screen no longer refresh this list.
        startBrotherFragmentForResult(
            RouteNavigator.buildFragment(
                "/attendance/ApprovalDetailFragment",
                "extra_attendance_info" to item
            ), 1
        )
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // A back press or any other result code skips the reload, so the list keeps its current
        // rows.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) mPresenter.loadApprovalList()
    }

    override fun createAdapter(): ApprovalAdapter {
        return ApprovalAdapter(false)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun initPresenter(): ApprovalPresenter {
        // The presenter is given this fragment as its ApprovalContract.View, which is the path by
        // which loaded lists reach obtainApprovalListSuccess.
        return ApprovalPresenter(this)
    }

}
