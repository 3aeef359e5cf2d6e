/*
 * Keeps the login token and the logged-in teacher's account in a private SharedPreferences file
 * named account, with the account stored as JSON. The token is also kept under its own key, so
 * isLogin and getToken never parse the account. saveAccount writes both keys in one edit. Every
 * read parses the stored JSON again, so a returned Account must be passed back to saveAccount to
 * persist changes, as setPwdState does.
 */
package com.dalnevia.teacher.common.account

import android.content.Context
import com.dalnevia.teacher.App
import com.dalnevia.teacher.model.mine.Account
import com.google.gson.Gson

/**
 * 登录状态：token 与登录教师的信息，存于 SharedPreferences
 */
class AccountManager private constructor() {
    private val mGson = Gson()
    /**
     * This is a getter, so the preferences are looked up from App.instance on every access rather
     * than held in a field.
     */
    private val sp get() = App.instance.getSharedPreferences("account", Context.MODE_PRIVATE)

    fun isLogin(): Boolean = getToken().isNotEmpty()

    fun getToken(): String = sp.getString(KEY_TOKEN, "") ?: ""

    fun getAccount(): Account? = sp.getString(KEY_ACCOUNT, null)?.let { mGson.fromJson(it, Account::class.java) }

    /**
     * 保存登录或刷新得到的教师信息；不带 token 时保留原 token
     */
    fun saveAccount(account: Account) {
        // For example, a response whose token is null keeps the stored token. If no token is
        // stored either, it becomes the empty string, which isLogin reads as logged out.
        val token = account.token ?: getToken()
        account.token = token
        sp.edit().putString(KEY_TOKEN, token).putString(KEY_ACCOUNT, mGson.toJson(account)).apply()
    }

    /** 0：仍是初始密码 */
    fun getPwdState(): Int? = getAccount()?.pwdState

    fun setPwdState(state: Int) {
        getAccount()?.let {
            it.pwdState = state
            saveAccount(it)
        }
    }

    /** 角色 id，逗号分隔 */
    fun getRoleIds(): String? = getAccount()?.roleIds

    /** 退出登录 */
    fun clear() {
        // Removes both keys in one edit, so isLogin returns false afterwards.
        sp.edit().clear().apply()
    }

    companion object {
        private const val KEY_TOKEN = "token"
        private const val KEY_ACCOUNT = "account"

        /** Kotlin 写 AccountManager.instance，Java 写 AccountManager.getInstance() */
        @get:JvmName("instance")
        val instance by lazy { AccountManager() }

        @JvmStatic
        fun getInstance(): AccountManager = instance
    }
}
