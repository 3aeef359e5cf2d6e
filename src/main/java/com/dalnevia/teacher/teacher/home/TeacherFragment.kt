/*
 * Teacher home page with a profile header, shortcut entries to other pages and an update badge,
 * mCircle. The presenter loads the user info on lazy init, after a login event and when an update
 * notice arrives. A successful load fills the header and keeps the account, which stops later
 * reloads from showing a loading dialog. The badge is driven by cached update info in two places:
 * on a "setting_tag" bus event, and each time the page becomes visible. Becoming visible also
 * starts the update service to check the version.
 */
package com.dalnevia.teacher.teacher.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.core.router.Router.RouteNavigator
import com.dalnevia.teacher.media.image.ImageLoader
import com.dalnevia.teacher.lib.cache.AppCache
import com.dalnevia.teacher.common.utils.gone
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.common.utils.visible
import com.dalnevia.teacher.lib.interfaces.IRefresh
import com.dalnevia.teacher.model.mine.Account
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.ui.base.SupportMvpFragment
import com.dalnevia.teacher.service.AppUpdateService
import com.dalnevia.teacher.ui.widget.TitleBar

import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.android.synthetic.main.teacher_fragment_teacher.*

/**
 * 老师模块
 */
@Route(path = "/teacher/TeacherFragment")
class TeacherFragment : SupportMvpFragment<TeacherPresenter>(), TeacherContract.View, IRefresh {

    // Set only by obtainUserInfoSuccess. Its only reader is the null check in showLoading.
    private var mAccount: Account? = null

    /**
     * 初始化Presenter
     */
    override fun initPresenter(): TeacherPresenter = TeacherPresenter(this)

    /**
     * 获取布局id
     */
    override fun initRootContainer() = R.layout.teacher_fragment_teacher

    /**
     * 获取标题栏
     */
    override fun getTitleBar(): TitleBar?
    {
        return mTitleBar
    }

    /**
     * 是否支持事件总线
     */
    override fun supportEventBus(): Boolean = true

    /**
     * 籍此事件完成页面数据初始化
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // This is the first user info load. Later loads come from receiveLoginSuccessEvent and
        // updateUserInfo.
        mPresenter.obtainUserInfo()
    }

    /**
     * 隐藏进度框
     */
    override fun hideLoading(runnable: Runnable?) {
        super.hideLoading(runnable)
        // The same hide call also ends the pull-to-refresh animation, so a finished request stops
        // both indicators.
        mRefreshLayout.finishRefresh()
    }

    /**
     * 初始化监听器
     */
    override fun initListener() {
        // Each shortcut pushes a sibling fragment resolved by its route path, so this page stays
        // on the stack beneath it.
        mTeacherInfoBg.onClick { startBrotherFragment(RouteNavigator.buildFragment("/teacher/TeacherInfoFragment")) }
        mTeachingPlan.onClick { startBrotherFragment(RouteNavigator.buildFragment("/plan/TeachingFragment")) }
        mEvaluationTemplate.onClick { startBrotherFragment(RouteNavigator.buildFragment("/evaluation/EvaluationTemplateFragment")) }
        mWorkday.onClick { startBrotherFragment(RouteNavigator.buildFragment("/workday/AddWorkdayFragment")) }
        mAttendanceManagement.onClick { startBrotherFragment(RouteNavigator.buildFragment("/attendance/AttendanceFragment")) }
        mSetting.onClick { startBrotherFragment(RouteNavigator.buildFragment("/setting/AccountSettingFragment")) }
        // The observer is tied to the view lifecycle, so it stops receiving events once the view
        // is destroyed.
        LiveEventBus.get<Any>("setting_tag").observe(viewLifecycleOwner, object : Observer<Any> {
            override fun onChanged(t: Any?) {
                // Only the value 24 on this channel is handled. The badge is shown when the
                // stored update info is non-empty and hidden when it is empty.
                if (t == 24) {
                    val updateInfo = AppCache.instance.getUpdateInfoJson()
                    if (updateInfo.isNullOrEmpty()) {
                        mCircle.gone()
                    } else {
                        mCircle.visible()
                    }
                }
            }
        })
    }

    /**
     * 检查新版本
     */
    private fun checkVersion(showToast: Boolean = false) {
        // The check runs in the update service, not here. The action selects the version check,
        // and the extra tells the service whether to show a toast. This page passes false.
        val intent = Intent(mContext, AppUpdateService::class.java)
        intent.action = AppUpdateService.ACTION_CHECK_VERSION
        intent.putExtra(AppUpdateService.EXTRA_SHOW_TOAST, showToast)
        mContext.startService(intent)
    }

    /**
     * 隐藏显示发生变化
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the page becomes visible, a version check runs with toasts off and the badge
        // is recomputed from cached update info. It shows while update info is cached (a newer
        // version is known), and is hidden for an empty cache.
        if (!hidden) {
            // Starts a fresh background check. The badge below still reflects what was cached
            // before this check completes.
            checkVersion(false)
            val updateInfo = AppCache.instance.getUpdateInfoJson()
            if (updateInfo.isNotEmpty()) {
                mCircle.visible()
            } else {
                mCircle.gone()
            }
        }
    }

    /**
     * 监听登录成功事件
     */
    override fun receiveLoginSuccessEvent() {
        // Reloads the profile so the header matches the newly logged-in account.
        mPresenter.obtainUserInfo()
    }

    /**
     * 获取老师信息功能
     */
    override fun obtainUserInfoSuccess(account: Account, isFromCache: Boolean) {
        // Stored before the views are filled. Once it is non-null, showLoading stops showing the
        // dialog.
        mAccount = account
        ImageLoader.load(mIvHead, account.headUrl, 0, true)
        mTvStudentName.text = account.realName
        mTvRemark.text = account.nickName
    }

    /**
     * 通知用户信息更新
     */
    override fun updateUserInfo() {
        mPresenter.obtainUserInfo()
    }

    /**
     * 刷新功能
     */
    override fun refresh(needScrollToTop: Boolean) {
        // Only scrolls the page to its top. No data is reloaded here.
        mScrollView.fullScroll(View.FOCUS_UP)
    }

    /**
     * 显示加载弹框
     */
    override fun showLoading() {
        // The dialog appears only for a load made before any account has arrived, and only while
        // the page is visible. Reloads after that run without a dialog.
        if (mAccount == null && isSupportVisible()) {
            super.showLoading()
        }
    }

}
