/*
 * Works as an admin approval menu in the same way as the apply menu, with a different layout. Two
 * rows open the pending-approval screen and the approval-record screen by their route paths.
 */
package com.dalnevia.teacher.admin.home.adminapproval

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.ui.base.SupportFragment
import com.dalnevia.teacher.ui.widget.TitleBar
import com.dalnevia.teacher.admin.R
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.core.router.Router.RouteNavigator
import kotlinx.android.synthetic.main.admin_layout_approval.*

@Route(path = "/admin/AdminApprovalFragment")
class AdminApprovalFragment : SupportFragment() {

    override fun initRootContainer(): Int = R.layout.admin_layout_approval

    override fun getTitleBar(): TitleBar = mTitleBar

    override fun initListener() {
        mLlApproval.onClick {
            startBrotherFragment(RouteNavigator.buildFragment("/attendance/ApprovalFragment"))
        }
        mLlApprovalRecord.onClick {
            startBrotherFragment(RouteNavigator.buildFragment("/attendance/ApprovalRecordFragment"))
        }
    }

}
