/*
 * Runs the teacher's account settings page: it shows the app version, opens the agreement pages
 * and other setting screens, and starts version checks and logout. A bus listener on "update_tag"
 * and onVisible both drive the red dot mCircle, the first from bus events and the second from the
 * update info cached in AppCache. Logout is confirmed in a dialog and handed to the presenter from
 * initPresenter; logoutSuccess then clears the account and leaves the page.
 */
package com.dalnevia.teacher.teacher.setting

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.ui.base.SupportMvpFragment
import com.dalnevia.teacher.ui.widget.TitleBar

import com.dalnevia.teacher.common.account.AccountManager
import com.dalnevia.teacher.lib.cache.AppCache
import com.dalnevia.teacher.lib.event.EventHelper
import com.dalnevia.teacher.lib.event.BaseEvent
import com.dalnevia.teacher.core.utils.AppUtils
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.common.utils.setVisible
import com.dalnevia.teacher.common.utils.hide
import com.dalnevia.teacher.common.utils.SpHelper
import com.dalnevia.teacher.core.router.Router
import com.dalnevia.teacher.teacher.R
import com.dalnevia.teacher.ui.dialog.DialogUtils
import com.dalnevia.teacher.ui.web.WebNavigator

import kotlinx.android.synthetic.main.stu_fragment_account_setting.*

@Route(path = "/setting/AccountSettingFragment")
class AccountSettingFragment : SupportMvpFragment<AccountSettingPresenter>(), AccountSettingContract.View
{
    override fun initListener()
    {

        //版本检测
        mVersion.onClick(VersionCheckAction)

        // observeForever is not tied to the fragment's lifecycle, so this callback also runs while
        // the page is hidden. Every other value on "update_tag" is ignored.
        com.jeremyliao.liveeventbus.LiveEventBus.get<Any>("update_tag").observeForever(Observer {
            if (it == 23)
            {
                //如果不强制更新，则显示小圆点
                if (SpHelper.get(context as Activity, "isForce").isEmpty())
                {
                    mCircle.setVisible(true)
                    com.jeremyliao.liveeventbus.LiveEventBus.get<Int>("setting_tag").post(24)
                }
                // The flag is removed after every 23 event, whether or not the dot was shown, so a
                // stored flag affects only the next such event.
                SpHelper.remove(context as Activity, "isForce")
            }
        })

        //服务功能协议
        mServiceAgreement.onClick {
            // Both agreement items open the same web page helper and differ only in the URL
            // passed.
            WebNavigator.startWebPage(this, WebNavigator.getUserAgreementUrl())
        }

        //隐私协议
        mPrivacyAgreement.onClick {
            WebNavigator.startWebPage(this, WebNavigator.getPrivacyPolicyUrl())
        }

        //意见反馈
        mSuggest.onClick {
            startBrotherFragment(Router.RouteNavigator.buildFragment("/suggest/SuggestFragment"))
        }

        //修改密码
        mResetPassWord.onClick {
            startBrotherFragment(Router.RouteNavigator.buildFragment("/teacher/ResetPasswordFragment"))
        }

        //退出登录
        mTvExit.onClick {
            DialogUtils.showConfirmDialog(mContext, content = "确认退出登录？", config = {
                it.setOnConfirm(Runnable {
                    // Confirming only asks the presenter to log out; the account is cleared in
                    // logoutSuccess, not here.
                    mPresenter.logout()
                })
            })
        }

        //绑定手机号
        mBindingPhone.onClick {
            startBrotherFragment(Router.RouteNavigator.buildFragment("/teacher/BindingPhoneFragment"))
        }
    }

    override fun initView(savedInstanceState: Bundle?, rootView: View)
    {
        // The label is the fixed prefix plus the installed version name, for example "版本号" +
        // "2.3.0".
        mVersion.setContent("版本号" + AppUtils.getVersionName(mContext))

    }

    override fun getTitleBar(): TitleBar?
    {
        return mTitleBar
    }

    override fun initPresenter(): AccountSettingPresenter
    {
        return AccountSettingPresenter(this)
    }

    override fun logoutSuccess()
    {
        // The account (with its token) is cleared before event 5 is sent, so receivers of that event
        // already see a logged-out user.
        AccountManager.instance.clear()
        provideBaseEvent(BaseEvent(5))
        pop()
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?)
    {
        super.onFragmentResult(requestCode, resultCode, data)
        // Handles request 19 only when it returns Activity.RESULT_OK.
        if (requestCode == 19 && resultCode == Activity.RESULT_OK)
        {
            DialogUtils.showConfirmDialog(mContext, content = "新密码修改成功，请重新登录!", cancelText = "", config = {
                it.setOnConfirm(Runnable {
                    // The account is cleared before the login screen opens, and this page is
                    // popped last.
                    AccountManager.instance.clear()
                    EventHelper.toLogin()
                    pop()
                })
            })

        }
    }

    /**
     * 切换等处理
     */
    override fun onVisible()
    {
        super.onVisible()
        // This runs each time the page becomes visible, so the dot follows the cached update info.
        val updateInfo = AppCache.instance.getUpdateInfoJson()
        // Any non-empty cached info shows the dot. VersionCheckAction empties the cache, so after
        // a check the dot stays hidden unless new info is stored again.
        if(updateInfo.isNotEmpty())
        {
            mCircle.setVisible(true)
        }
        else
        {
            mCircle.hide()
        }
    }

    // Returning true opts this fragment in to the base class's event bus handling.
    override fun supportEventBus(): Boolean
    {
        return true
    }

    override fun initRootContainer(): Int
    {
        return R.layout.stu_fragment_account_setting
    }
}
