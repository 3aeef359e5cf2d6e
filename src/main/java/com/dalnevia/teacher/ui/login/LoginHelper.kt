/*
 * Clears the stored account first, then opens the login fragment, found by its route path, as a
 * sibling of the given fragment.
 */
package com.dalnevia.teacher.ui.login

import com.dalnevia.teacher.common.account.AccountManager
import com.dalnevia.teacher.core.router.Router
import com.dalnevia.teacher.ui.base.BaseFragment

/**
 * 登录失效：清除账号后回到登录页
 */
object LoginHelper {
    @JvmStatic
    fun reLogin(fragment: BaseFragment) {
        AccountManager.instance.clear()
        fragment.startBrotherFragment(Router.RouteNavigator.buildFragment("/account/LoginFragment"))
    }
}
