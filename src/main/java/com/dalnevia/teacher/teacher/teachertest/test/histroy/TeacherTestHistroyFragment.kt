/*
 * Lists the teacher's test history in a list that cannot be pulled to refresh or load more pages.
 * When the enter animation ends, the presenter loads the data once and the year label is filled
 * in. The presenter's success callback saves the teacher role and adds each history entry to the
 * adapter; when the list is empty it shows the empty status view instead. When an item is tapped,
 * the saved role decides the next screen, and the tapped item is passed along under
 * "extra_unique_code".
 */
package com.dalnevia.teacher.teacher.teachertest.test.histroy

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.noober.background.view.BLTextView
import com.dalnevia.teacher.common.ext.forEachItem
import com.dalnevia.teacher.common.utils.DateUtils
import com.dalnevia.teacher.core.router.Router.RouteNavigator
import com.dalnevia.teacher.model.mine.TeacherTestHistroyBean
import com.dalnevia.teacher.model.mine.TeacherTestHistroyItemBean
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.teacher.adapter.TeacherTestHistroyAdapter
import com.dalnevia.teacher.ui.base.BaseListFragment
import com.dalnevia.teacher.ui.widget.TitleBar

@Route(path = "/histroy/TeacherTestHistroyFragment")
class TeacherTestHistroyFragment :
    BaseListFragment<TeacherTestHistroyItemBean, TeacherTestHistroyPresenter, TeacherTestHistroyAdapter, LinearLayoutManager>(), TeacherTestHistroyContract.View {

    /**
     * Taken when the fragment is created and used only for the year label, so it shows the current
     * year.
     */
    private var mSelectedTime = System.currentTimeMillis()

    /**
     * Stays 0 until the history loads; the items are only added after this is set, in the same
     * callback.
     */
    var teacherRole = 0


    override fun initRootContainer(): Int {
        return R.layout.teacher_fragment_teachertest_histroy
    }

    override fun getTitleBar(): TitleBar? {
        return view!!.findViewById(R.id.mTitleBar)
    }

    override fun isEnableRefresh(): Boolean {
        return false
    }

    override fun isEnableLoadMore(): Boolean {
        return false
    }

    override fun initListener() {
        // `position` indexes straight into the adapter, whose rows come only from the loaded
        // history list.
        adapter.setOnItemClickListener { _, _, position ->
            val itemBean = adapter.getItem(position)

            // role 3 opens the test result, other roles the principal history
            if (teacherRole == 3) {
                startBrotherFragment(
                    RouteNavigator.buildFragment(
                        "/result/TeacherTestResultFragment",
                        "extra_unique_code" to itemBean
                    )
                )
            } else {
                // Any role other than 3, including the default 0, opens the principal history
                // screen.
                startBrotherFragment(
                    RouteNavigator.buildFragment(
                        "/principal/PrincipalHistroyFragment",
                        "extra_unique_code" to itemBean
                    )
                )

            }
        }
    }


    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // Loading starts only after the enter transition has finished, not when the view is set
        // up.
        mPresenter.loadData()
        view!!.findViewById<BLTextView>(R.id.mTvYear).text =
            DateUtils.format(mSelectedTime, "yyyy")
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun initPresenter(): TeacherTestHistroyPresenter {
        return TeacherTestHistroyPresenter(this)

    }

    override fun createAdapter(): TeacherTestHistroyAdapter {
        return TeacherTestHistroyAdapter()
    }

    override fun getTeacherTestHistroySuccess(teacherTestBean: TeacherTestHistroyBean) {
        // Converted to an Int so the click listener can compare it with 3.
        teacherRole = teacherTestBean.teacherRole.toInt()
        // A null list gives null here, which is not equal to 0, so only a non-null empty list
        // shows the empty view.
        if (teacherTestBean.assessHistoryList?.size == 0) {
            getStatusLayout().showEmpty(
                R.drawable.ic_empty_0,
                mContext.getString(R.string.empty_title11)
            )

        }
        // Adds the entries one at a time in list order, after anything the adapter already holds.
        teacherTestBean.assessHistoryList.forEachItem {
            adapter.addData(it)

        }


    }
}
