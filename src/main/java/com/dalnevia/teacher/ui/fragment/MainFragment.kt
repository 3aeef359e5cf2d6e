/*
 * Hosts five bottom-tab sections as sibling child fragments in one container and switches between
 * them by showing and hiding them. The tabs are built in initView. The child fragments are loaded,
 * or found again by tag after recreation, only once the enter animation ends. The selected index
 * is kept across recreation through the saved state. The fragment also starts AppUpdateService to
 * check versions, shows an update popup that can start a download, sets the unread badge on the
 * first tab, and on logout returns to itself before opening login.
 */
package com.dalnevia.teacher.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.R
import com.dalnevia.teacher.lib.animator.CustomHorizontalAnimator
import com.dalnevia.teacher.lib.ext.toast
import com.dalnevia.teacher.lib.fragment.IReselectedFragment
import com.dalnevia.teacher.model.mine.AppUpdateBean
import com.dalnevia.teacher.router.ext.findFragmentByTagProvider
import com.dalnevia.teacher.core.router.Router.RouteNavigator
import com.dalnevia.teacher.ui.base.SupportFragment
import com.dalnevia.teacher.service.AppUpdateService
import com.dalnevia.teacher.widget.badge.unread.msgCount
import com.dalnevia.teacher.widget.popup.UpdateVersionPopupView
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.app_fragment_main.*
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.anim.DefaultNoAnimator

@Route(path = "/app/MainFragment")
class MainFragment : SupportFragment() {

    /**
     * Time of the last back press that was only answered with a prompt. Because it starts at 0,
     * the first press always shows the prompt.
     */
    private var mPressedTime = 0L

    /**
     * Index of the visible tab. It is updated on each tab click, saved in onSaveInstanceState, and
     * read back in initView, so both the tab bar and loadMultipleRootFragment start on it.
     */
    private var mSelectIndex = 0

    private val mTitles by lazy {
        arrayOf(
            "消息",
            "园务",
            "我的学生",
            "一日生活",
            "教师"
        )
    }
    /**
     * Each position must match the tab order in initView and the MODULE_*_INDEX constants.
     * initMultipleRootFragment may replace entries with restored instances.
     */
    private val mFragments by lazy {
        arrayOf<ISupportFragment>(
            RouteNavigator.buildFragment("/msg/MessageFragment"),
            RouteNavigator.buildFragment("/admin/home/AdminFragment"),
            RouteNavigator.buildFragment("/student/MineStudentFragment"),
            RouteNavigator.buildFragment("/daylife/DayLifeFragment"),
            RouteNavigator.buildFragment("/teacher/TeacherFragment")
        )
    }

    /**
     * 检查版本更新
     */
    private fun checkVersion(showToast: Boolean = false) {
        val intent = Intent(mContext, AppUpdateService::class.java)
        intent.action = AppUpdateService.ACTION_CHECK_VERSION
        intent.putExtra(AppUpdateService.EXTRA_SHOW_TOAST, showToast)
        mContext.startService(intent)
    }

    override fun initListener() {
        mTabs.setOnItemClick { index, lastIndex ->
            mSelectIndex = index
            // Hiding rather than replacing keeps each section's state while another tab is shown.
            showHideFragment(mFragments[index], mFragments[lastIndex])
            return@setOnItemClick false
        }
        mTabs.setOnItemReselected {
            // Only sections that implement IReselectedFragment respond to a second tap on their
            // tab.
            val fragment = mFragments[it] as? IReselectedFragment
            fragment ?: return@setOnItemReselected
            fragment.setRefresh()
        }
    }

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        savedInstanceState?.let { mSelectIndex = it.getInt("select_index") }
        // Sets the guideline at the tab bar's height from the bottom, so the content area ends
        // above the tabs.
        mLine.setGuidelineEnd(mTabs.tabHeight)
        mTabs.addTab(
            R.drawable.ic_message_unchecked,
            R.drawable.ic_message_checked,
            mTitles[0]
        ).addTab(
            R.drawable.ic_admin_unchecked,
            R.drawable.ic_admin_checked,
            mTitles[1]
        ).addTab(
            R.drawable.ic_student_unchecked,
            R.drawable.ic_student_checked,
            mTitles[2]
        ).addTab(
            R.drawable.icon_daylife_unchecked,
            R.drawable.icon_daylife_checked,
            mTitles[3]
        ).addTab(
            R.drawable.ic_teacher_unchecked,
            R.drawable.ic_teacher_checked,
            mTitles[4]
        ).initSelectedTab(mSelectIndex)
    }

    override fun findNewVersion(appUpdateBean: AppUpdateBean) {
        val force = appUpdateBean.isForce
        // Neither the back key nor an outside tap closes the popup, whether or not the update is
        // forced.
        XPopup.Builder(mContext).dismissOnBackPressed(false).dismissOnTouchOutside(false)
            .popupAnimation(com.lxj.xpopup.enums.PopupAnimation.TranslateAlphaFromBottom)
            .asCustom(
                UpdateVersionPopupView(mContext)
                    .setUpdateEntry(appUpdateBean.updateEntry)
                    .setVersion(appUpdateBean.version)
                    .setForce(force)
                    .setOnUpdateListener {
                        val intent = Intent(mContext, AppUpdateService::class.java)
                        intent.action = AppUpdateService.ACTION_DOWNLOAD_APK
                        mContext.startService(intent)
                    }
            )
            .show()
    }

    override fun checkVersionEvent() {
        checkVersion(true)
    }

    override fun updateAppMessage() {
        mTabs.setUnreadCount(0, msgCount())
    }

    override fun logout() {
        // popTo with false keeps MainFragment and removes everything above it. The login fragment
        // then starts beside it, with the first tab already selected.
        mTabs.selectTab(0)
        post {
            popTo(MainFragment::class.java, false)
            startBrotherFragment(RouteNavigator.buildFragment("/account/LoginFragment"))
        }
    }

    override fun onBackPressedSupport(): Boolean {
        //双击退出
        with(System.currentTimeMillis()) {
            // For example, a first press at 10000 ms is 10000 ms after 0, so it only prompts. A
            // second press at 11500 ms is 1500 ms later, so it reaches super.
            if (this - mPressedTime > 2000) {
                toast("再按一次退出程序")
                mPressedTime = this
                return true
            }
        }
        return super.onBackPressedSupport()
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // Set only after this fragment's own entry, which used DefaultNoAnimator from
        // onCreateFragmentAnimator.
        fragmentAnimator = CustomHorizontalAnimator()
        //检查版本更新
        checkVersion()
        initMultipleRootFragment()
    }

    private fun initMultipleRootFragment() {
        val messageFragment =
            childFragmentManager.findFragmentByTagProvider("/msg/MessageFragmentTagProvider")
        // If no fragment is found under the message tag, this is a fresh start, so all five are
        // loaded with mSelectIndex shown. Otherwise the array is pointed at the restored
        // instances, so that show and hide act on the fragments on screen.
        if (messageFragment == null) {
            loadMultipleRootFragment(
                R.id.mFlContainer,
                mSelectIndex,
                mFragments[0],
                mFragments[1],
                mFragments[2],
                mFragments[3],
                mFragments[4]
            )
        } else {
            // 这里我们需要拿到mFragments的引用
            mFragments[0] = messageFragment
            childFragmentManager.findFragmentByTagProvider("/admin/AdminFragmentTagServiceProvider")
                ?.let { mFragments[1] = it }
            childFragmentManager.findFragmentByTagProvider("/teacher/MineStudentFragmentTagProvider")
                ?.let { mFragments[2] = it }
            childFragmentManager.findFragmentByTagProvider("/teacher/DayLifeFragmentTagService")
                ?.let { mFragments[3] = it }
            childFragmentManager.findFragmentByTagProvider("/teacher/TeacherFragmentTagProvider")
                ?.let { mFragments[4] = it }
        }
    }

    override fun supportEventBus(): Boolean {
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("select_index", mSelectIndex)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
    }

    companion object {
        const val MODULE_MESSAGE_INDEX = 0
        const val MODULE_ADMIN_INDEX = 1
        const val MODULE_STUDENT_INDEX = 2
        const val MODULE_DAYLIFE_INDEX = 3
        const val MODULE_TEACHER_INDEX = 4
    }

    override fun initRootContainer(): Int {
        return R.layout.app_fragment_main
    }

    override fun onCreateFragmentAnimator(): DefaultNoAnimator {
        return DefaultNoAnimator()
    }
}
