/*
 * Works as an admin menu screen. It inflates admin_layout_apply and gives the base class its title
 * bar. Its three rows open the attendance screens for overtime requests, leave requests and the
 * request record.
 */
package com.dalnevia.teacher.admin.home.adminapply

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.ui.base.SupportFragment
import com.dalnevia.teacher.ui.widget.TitleBar
import com.dalnevia.teacher.admin.R
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.core.router.Router.RouteNavigator
import kotlinx.android.synthetic.main.admin_layout_apply.*

@Route(path = "/admin/AdminApplyFragment")
class AdminApplyFragment : SupportFragment() {

    override fun initRootContainer(): Int = R.layout.admin_layout_apply

    override fun getTitleBar(): TitleBar = mTitleBar

    // Each tap builds a new fragment from a route path, so these strings must match the paths that
    // the target screens register.
    override fun initListener() {
        mLlOvertimeApply.onClick {
            startBrotherFragment(RouteNavigator.buildFragment("/attendance/OvertimeApplyFragment"))
        }
        mLlLeaveApply.onClick {
            startBrotherFragment(RouteNavigator.buildFragment("/attendance/LeaveApplyFragment"))
        }
        mLlApplyRecord.onClick {
            startBrotherFragment(RouteNavigator.buildFragment("/attendance/ApplyRecordFragment"))
        }
    }

}
