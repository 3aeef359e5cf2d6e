/*
 * Runs block only if AccountManager reports a login; otherwise it hands the fragment to
 * LoginHelper.reLogin.
 */
package com.dalnevia.teacher.view.helper

import com.dalnevia.teacher.common.account.AccountManager
import com.dalnevia.teacher.ui.base.BaseFragment
import com.dalnevia.teacher.ui.login.LoginHelper

/** 已登录时执行 block，否则回到登录页 */
fun checkLogin(fragment: BaseFragment, block: () -> Unit) {
    if (AccountManager.instance.isLogin()) block() else LoginHelper.reLogin(fragment)
}
