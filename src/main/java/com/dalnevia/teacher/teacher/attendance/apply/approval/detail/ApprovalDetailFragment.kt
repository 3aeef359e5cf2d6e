/*
 * Shows one application taken from the extra_attendance_info argument. While it is pending, agree
 * and reject buttons call the presenter with state 3 or 2. On success, approveSuccess stores the
 * new state on the same object, redraws the state and hides the buttons. It then returns the
 * updated object to the caller under the same key and pops. initView must run before showState and
 * text, because both use requireView.
 */
package com.dalnevia.teacher.teacher.attendance.apply.approval.detail

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.common.utils.setVisible
import com.dalnevia.teacher.lib.ext.toast
import com.dalnevia.teacher.model.mine.AttendanceInfo
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.teacher.adapter.applyStateText
import com.dalnevia.teacher.ui.base.SupportMvpFragment
import com.dalnevia.teacher.ui.widget.TitleBar

/**
 * 一条待审批或已审批的申请（extra_attendance_info）；待审批时可同意或拒绝，结果交回打开它的页面
 */
@Route(path = "/attendance/ApprovalDetailFragment")
class ApprovalDetailFragment : SupportMvpFragment<ApprovalDetailPresenter>(), ApprovalDetailContract.View {

    /**
     * lazy reads arguments on first use. If the argument is missing, a default AttendanceInfo is
     * used instead of failing.
     */
    private val mInfo by lazy { arguments?.getParcelable<AttendanceInfo>("extra_attendance_info") ?: AttendanceInfo() }

    override fun initRootContainer(): Int = R.layout.teacher_fragment_approval_detail

    override fun getTitleBar(): TitleBar? = view?.findViewById(R.id.mTitleBar)

    override fun initPresenter() = ApprovalDetailPresenter(this)

    override fun supportSwipeBack(): Boolean = true

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        // Type 1 is leave and any other type is overtime, matching the adapters.
        val kind = if (mInfo.type == 1) "请假" else "加班"
        text(R.id.mTvApplicant, "${mInfo.teacherRealName}的${kind}申请")
        // Overtime shows an empty leave-type line. For leave, leaveType 2 is 病假 and any other
        // value is 事假.
        text(R.id.mTvLeaveType, if (mInfo.type != 1) "" else if (mInfo.leaveType == 2) "请假类型：病假" else "请假类型：事假")
        text(R.id.mTvStartTime, "开始时间：${mInfo.startTime}")
        text(R.id.mTvEndTime, "结束时间：${mInfo.endTime}")
        text(R.id.mTvTimeDuration, "时长(天)：${mInfo.timeInterval}")
        text(R.id.mTvReason, "${kind}原因：${mInfo.explain}")
        showState()
        // 3 means agree and 2 means reject, the same states that approveSuccess and applyStateText
        // use.
        rootView.findViewById<View>(R.id.mTvAgree).onClick { mPresenter.approve(mInfo.id, 3) }
        rootView.findViewById<View>(R.id.mTvReject).onClick { mPresenter.approve(mInfo.id, 2) }
    }

    private fun text(id: Int, text: String) {
        // requireView throws if the view is not created yet or has been destroyed.
        requireView().findViewById<TextView>(id).text = text
    }

    private fun showState() {
        text(R.id.mTvState, applyStateText(mInfo.state))
        // The action buttons show only while the state is 1, pending; after a decision they hide.
        requireView().findViewById<View>(R.id.mLlActions).setVisible(mInfo.state == 1)
    }

    override fun approveSuccess(state: Int) {
        // Changes mInfo in place, so the redraw and the returned bundle both carry the new state.
        mInfo.state = state
        showState()
        toast(if (state == 3) "已同意" else "已拒绝")
        // Returns the object under the key the caller used for the argument, so the caller can
        // read it back the same way.
        setFragmentResult(Activity.RESULT_OK, bundleOf("extra_attendance_info" to mInfo))
        // pop runs after the result is set, so the previous page receives it.
        pop()
    }
}
