/*
 * Hosts three attendance child screens behind a bottom tab bar: time card, apply and statistics.
 * The title bar follows the selected tab. The tabs are built in initView, but the child fragments
 * are only attached after the enter animation ends, with mSelectIndex choosing which one is shown
 * first. Tab clicks update mSelectIndex, the title and the divider, then show the picked child and
 * hide the previous one.
 */
package com.dalnevia.teacher.teacher.attendance

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.teacher.attendance.apply.ApplyFragment
import com.dalnevia.teacher.teacher.attendance.statistics.StatisticsFragment
import com.dalnevia.teacher.teacher.attendance.timecard.TimeCardFragment
import com.dalnevia.teacher.ui.base.SupportFragment
import com.dalnevia.teacher.ui.widget.TitleBar
import kotlinx.android.synthetic.main.teacher_fragment_attendance.*
import me.yokeyword.fragmentation.ISupportFragment

@Route(path = "/attendance/AttendanceFragment")
class AttendanceFragment : SupportFragment() {

    companion object {
        /**
         * These indexes match the order of mTitles, mFragments and the tabs added in initView.
         */
        const val TIME_CARD_INDEX = 0
        const val APPLY_INDEX = 1
        const val STATISTICS_INDEX = 2
    }

    /**
     * This index picks the child that is visible when the children are loaded, and every tab click
     * updates it.
     */
    private var mSelectIndex = 0

    private val mTitles by lazy { arrayOf("打卡", "申请", "统计") }

    /**
     * The same instances are loaded once and afterwards only shown or hidden, so they are never
     * recreated within this fragment.
     */
    private val mFragments by lazy { arrayOf<ISupportFragment>(TimeCardFragment(), ApplyFragment(), StatisticsFragment()) }

    override fun getTitleBar(): TitleBar? {
        return mTitleBar
    }

    override fun initRootContainer(): Int {
        return R.layout.teacher_fragment_attendance
    }

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        mTitleBar.setTitle(mTitles[0])
        // Sets the guideline's distance from the bottom edge to the tab bar height.
        mLine.setGuidelineEnd(mTabs.tabHeight)
        mTabs.addTab(
            R.drawable.ic_time_card_unchecked,
            R.drawable.ic_time_card_checked,
            mTitles[0]
        )
            .addTab(
                R.drawable.ic_apply_unchecked,
                R.drawable.ic_apply_checked,
                mTitles[1]
            )
            .addTab(
                R.drawable.ic_statistics_unchecked,
                R.drawable.ic_statistics_checked,
                mTitles[2]
            )
            .initSelectedTab(mSelectIndex)


    }

    override fun supportSwipeBack(): Boolean {
        return true
    }

    override fun initListener() {


        mTabs.setOnItemClick { current, last ->
            mSelectIndex = current
            mTitleBar.setTitle(mTitles[current])
            // The title bar divider is hidden only on the statistics tab.
            mTitleBar.setShowDivider(current != STATISTICS_INDEX)
            // Shows the newly picked child and hides the previous one instead of replacing it.
            showHideFragment(mFragments[current], mFragments[last])
            false
        }

    }


    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // Attaching the children here means none exist until the enter animation ends.
        loadMultipleRootFragment(
            R.id.mFlContainer,
            mSelectIndex,
            mFragments[0],
            mFragments[1],
            mFragments[2]
        )
    }


}
