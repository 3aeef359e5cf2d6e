/*
 * Reads the campus row and the date from its arguments, titles the page with the campus name, and
 * requests that campus's teacher attendance when the view is set up and on each pull-to-refresh,
 * replacing the adapter data with each result.
 */
package com.dalnevia.teacher.admin.teachermore.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.admin.adapter.AttendanceTeacherDetailAdapter
import com.dalnevia.teacher.model.mine.AdminTeacherAttendanceDetailBean
import com.dalnevia.teacher.model.mine.AttendanceTeacherListBean
import com.dalnevia.teacher.ui.base.BaseListFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * 一个校区一天的教师考勤：由教师考勤列表带入该行（校区）与日期
 */
@Route(path = "/admin/AttendanceTeacherDetailFragment")
class AttendanceTeacherDetailFragment :
    BaseListFragment<AdminTeacherAttendanceDetailBean, AttendanceTeacherDetailPresenter, AttendanceTeacherDetailAdapter, LinearLayoutManager>(),
    AttendanceTeacherDetailContract.View {

    /**
     * Read on first use; the cast throws if the campus argument is missing, because null cannot be
     * cast to the non-null type.
     */
    private val mCampus by lazy { arguments?.getSerializable("extra_attendance_teacher_detail_campus_id") as AttendanceTeacherListBean }
    /**
     * orEmpty turns a missing date into "", which is then sent as the time.
     */
    private val mTime by lazy { arguments?.getString("extra_attendance_teacher_detail_time").orEmpty() }

    override fun initPresenter() = AttendanceTeacherDetailPresenter(this)

    override fun createAdapter() = AttendanceTeacherDetailAdapter()

    override fun createLayoutManager() = LinearLayoutManager(mContext)

    override fun supportSwipeBack(): Boolean = true

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        super.initView(savedInstanceState, rootView)
        // The title uses a separate display argument, not mTime, which is what the server
        // receives.
        getTitleBar()?.setTitle("${mCampus.campusName} ${arguments?.getString("extra_attendance_teacher_detail_show")}")
        mPresenter.obtainTeacherDetail(mCampus.campusId, mTime)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.obtainTeacherDetail(mCampus.campusId, mTime)
    }

    override fun obtainTeacherDetailSuccess(data: List<AdminTeacherAttendanceDetailBean>) {
        adapter.setNewData(data)
        refreshLayout.finishRefresh()
    }
}
