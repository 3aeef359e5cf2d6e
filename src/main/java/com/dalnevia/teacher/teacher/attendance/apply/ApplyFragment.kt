/*
 * Shows five attendance menu rows, and a tap on any row opens the fragment built from that row's
 * route path through startBrotherFragment.
 */
package com.dalnevia.teacher.teacher.attendance.apply

import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.core.router.Router.RouteNavigator
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.ui.base.SupportFragment
import com.dalnevia.teacher.ui.widget.AlphaLinearLayout

class ApplyFragment: SupportFragment() {

    /**
     * This layout has to hold the five AlphaLinearLayout ids that initListener looks up.
     */
    override fun initRootContainer(): Int = R.layout.teacher_fragment_apply

    /**
     * Each view!! throws a NullPointerException when the fragment has no view, so this has to run
     * while the view exists.
     */
    override fun initListener() {
        view!!.findViewById<AlphaLinearLayout>(R.id.mLlOvertimeApply).onClick {
            // The route is a plain string, so it is only resolved by RouteNavigator.buildFragment
            // when the row is tapped.
            startBrotherFragment(RouteNavigator.buildFragment("/attendance/OvertimeApplyFragment"))
        }
        view!!.findViewById<AlphaLinearLayout>(R.id.mLlLeaveApply).onClick {
            startBrotherFragment(RouteNavigator.buildFragment("/attendance/LeaveApplyFragment"))
        }
        view!!.findViewById<AlphaLinearLayout>(R.id.mLlApplyRecord).onClick {
            startBrotherFragment(RouteNavigator.buildFragment("/attendance/ApplyRecordFragment"))
        }
        view!!.findViewById<AlphaLinearLayout>(R.id.mLlApproval).onClick {
            startBrotherFragment(RouteNavigator.buildFragment("/attendance/ApprovalFragment"))
        }
        view!!.findViewById<AlphaLinearLayout>(R.id.mLlApprovalRecord).onClick {
            startBrotherFragment(RouteNavigator.buildFragment("/attendance/ApprovalRecordFragment"))
        }
    }

}
