/*
 * Presents a workday menu screen with two entries, each opening another routed fragment as a
 * sibling; the entry for every report is shown only to accounts whose teacherRole is 1.
 */
package com.dalnevia.teacher.teacher.workday

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.common.account.AccountManager
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.common.utils.setVisible
import com.dalnevia.teacher.core.router.Router.RouteNavigator
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.ui.base.SupportFragment
import com.dalnevia.teacher.ui.widget.TitleBar

import kotlinx.android.synthetic.main.teacher_fragment_workday.*

@Route(path = "/workday/WorkdayFragment")
class WorkdayFragment : SupportFragment() {


    override fun initRootContainer(): Int = R.layout.teacher_fragment_workday

    override fun getTitleBar(): TitleBar? = mTitleBar

    override fun initListener() {
        // Both entries build the target fragment by route path and push it beside this one rather
        // than as a child.
        mMineWorkday.onClick {
            startBrotherFragment(RouteNavigator.buildFragment("/workday/MineWorkdayFragment"))
        }
        mAllWorkday.onClick {
            startBrotherFragment(RouteNavigator.buildFragment("/workday/AllWorkdayFragment"))
        }
    }

    // With no signed-in account, getAccount() gives null, the comparison is false and the entry
    // stays hidden.
    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        // Only teachers with role 1 may see every workday report
        mAllWorkday.setVisible(AccountManager.instance.getAccount()?.teacherRole == 1)
    }

    override fun supportSwipeBack(): Boolean = true
}
