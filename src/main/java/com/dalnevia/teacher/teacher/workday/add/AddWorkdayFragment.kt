/*
 * Collects a daily work report in four text fields and hands it to AddWorkdayPresenter, which
 * reports back through addWorkdaySuccess. Success, like the menu action, shows the workday menu
 * fragment as a sibling.
 */
package com.dalnevia.teacher.teacher.workday.add

import android.view.MenuItem

import com.alibaba.android.arouter.facade.annotation.Route
import com.hjq.toast.ToastUtils
import com.dalnevia.teacher.common.ext.safeLet
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.core.router.Router.RouteNavigator
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.ui.base.SupportMvpFragment
import com.dalnevia.teacher.ui.widget.TitleBar

import kotlinx.android.synthetic.main.teacher_fragment_add_workday.*

@Route(path = "/workday/AddWorkdayFragment")
class AddWorkdayFragment : SupportMvpFragment<AddWorkdayPresenter>(),
        AddWorkdayContract.View {

    override fun initRootContainer(): Int = R.layout.teacher_fragment_add_workday

    // The presenter receives this fragment as its view so it can call addWorkdaySuccess once
    // submission completes.
    override fun initPresenter(): AddWorkdayPresenter = AddWorkdayPresenter(this)

    override fun getMenuRes(): Int = R.menu.menu_add_workday

    override fun getTitleBar(): TitleBar? = mTitleBar

    override fun initListener() {
        mTvAddWorkday.onClick {
            // The lambda's parameter order must match addWorkday's arguments: completed,
            // unfinished, tomorrow's plan, then remark.
            safeLet(
                    mEtTodayCompleteWork.text,
                    mEtUnfinishedWork.text,
                    mEtTomorrowWorkPlan.text,
                    mEtRemark.text) { todayCompleteWork, unfinishedWork, tomorrowPlan, remark ->
                mPresenter.addWorkday(todayCompleteWork, unfinishedWork, tomorrowPlan, remark)
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_add_workday -> startBrotherFragment(RouteNavigator.buildFragment("/workday/WorkdayFragment"))
        }
        // The superclass result is returned even when the item matched, so the base class still
        // handles every click.
        return super.onMenuItemClick(item)
    }

    override fun addWorkdaySuccess() {
        ToastUtils.show("提交成功!")
        startBrotherFragment(RouteNavigator.buildFragment("/workday/WorkdayFragment"))
    }
}
