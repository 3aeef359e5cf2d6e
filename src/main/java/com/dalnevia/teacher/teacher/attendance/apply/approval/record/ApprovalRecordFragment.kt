/*
 * Shows a list of attendance approval records, with pull-to-refresh and load-more turned off. The
 * records are requested from the presenter only after the enter animation ends. They come back
 * through obtainApprovalRecordSuccess, which replaces the adapter's whole list. Tapping a row
 * opens the approval detail screen through the router, passing that row's AttendanceInfo under
 * "extra_attendance_info".
 */
package com.dalnevia.teacher.teacher.attendance.apply.approval.record

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalnevia.teacher.core.router.Router.RouteNavigator
import com.dalnevia.teacher.common.utils.padding
import com.dalnevia.teacher.model.mine.AttendanceInfo
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.teacher.adapter.ApprovalAdapter
import com.dalnevia.teacher.ui.base.BaseListFragment
import com.dalnevia.teacher.ui.widget.TitleBar
import me.jessyan.autosize.utils.AutoSizeUtils

@Route(path = "/attendance/ApprovalRecordFragment")
class ApprovalRecordFragment :
    BaseListFragment<AttendanceInfo, ApprovalRecordPresenter, ApprovalAdapter, LinearLayoutManager>(),
    ApprovalRecordContract.View {

    override fun initRootContainer(): Int = R.layout.teacher_fragment_approval_record
    /**
     * Uses view!!, so calling this before the view exists or after it is destroyed throws.
     */
    override fun getTitleBar(): TitleBar? =
        view!!.findViewById<TitleBar?>(R.id.mTitleBar)

    override fun isEnableRefresh(): Boolean = false

    override fun isEnableLoadMore(): Boolean = false

    override fun initPresenter(): ApprovalRecordPresenter = ApprovalRecordPresenter(this)

    override fun supportSwipeBack(): Boolean = true


    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        super.initView(savedInstanceState, rootView)
        // Adds 10dp of top space above the first item; the 10 is converted to pixels for the
        // screen.
        getRecyclerView().padding(top = AutoSizeUtils.dp2px(mContext, 10f))
        // Lets rows scroll up through that padding instead of being cut off at its edge.
        getRecyclerView().clipToPadding = false
    }

    /**
     * Description：获取考勤申请通过成功
     */
    override fun obtainApprovalRecordSuccess(approvalRecord: MutableList<AttendanceInfo>) {
        getAdapter().setNewData(approvalRecord)
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // Starting the load here keeps the request and list update from running during the
        // transition.
        mPresenter.loadApprovalRecords()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // getItem gives null for a position outside the data, and then the tap does nothing.
        getAdapter().getItem(position)?.let { info ->
            startBrotherFragment(
                RouteNavigator.buildFragment(
                    "/attendance/ApprovalDetailFragment",
                    "extra_attendance_info" to info
                )
            )
        }
    }

    override fun createAdapter(): ApprovalAdapter {
        return ApprovalAdapter()
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }
}
