/*
 * Shows the teacher test entry screen, where the start button and the history menu item each open
 * another screen as a sibling fragment, found by its router path. The layout, menu and title bar
 * come from the resource hooks the base fragment calls, and the presenter is built with this
 * fragment as its view.
 */
package com.dalnevia.teacher.teacher.teachertest

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.noober.background.view.BLTextView
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.core.router.Router.RouteNavigator
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.ui.base.SupportMvpFragment
import com.dalnevia.teacher.ui.widget.TitleBar

@Route(path = "/teachertest/TeacherTestFragment")
class TeacherTestFragment : SupportMvpFragment<TeacherTestPresenter>(), TeacherTestContract.View {

    override fun initRootContainer(): Int {
        return R.layout.teacher_fragment_teachertest
    }

    override fun getMenuRes(): Int {
        return R.menu.menu_intelligent_identify
    }

    override fun getTitleBar(): TitleBar? {
        // Searches the fragment's current view, so it needs the view to exist already; `view!!`
        // throws if it does not.
        return view!!.findViewById(R.id.mTitleBar)
    }

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        super.initView(savedInstanceState, rootView)
        view!!.findViewById<BLTextView>(R.id.mIvStartTest).onClick {
            // Opens the test topic screen by its route path as a sibling of this fragment.
            startBrotherFragment(RouteNavigator.buildFragment("/test/TeacherTestTopicFragment"))
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_history_record -> {
                //历史记录
                startBrotherFragment(
                    RouteNavigator.buildFragment(
                        "/histroy/TeacherTestHistroyFragment"
                    )
                )
            }
        }
        // The base handler still gets every click, including the history item handled above.
        return super.onMenuItemClick(item)
    }

    override fun initPresenter(): TeacherTestPresenter {
        return TeacherTestPresenter(this)
    }


}
