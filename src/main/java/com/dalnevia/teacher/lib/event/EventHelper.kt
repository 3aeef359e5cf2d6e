package com.dalnevia.teacher.lib.event

/**
 * 账号相关的全局事件
 */
object EventHelper {
    /** 仍是初始密码：BaseFragment 收到 code 1 后转到设置密码页 */
    fun postPwdNotSet() {
        EventBusUtil.sendEvent(BaseEvent(1))
    }

    /** 回到登录页：首页（MainFragment.logout）收到 code 5 后打开登录页 */
    fun toLogin() {
        EventBusUtil.sendEvent(BaseEvent(5))
    }

    /** 教师信息已更新：各页（updateUserInfo）收到 code 7 后刷新 */
    fun postAccountChanged() {
        EventBusUtil.sendEvent(BaseEvent(7))
    }

    /** 手动检查新版本：首页（checkVersionEvent）收到 code 12 后检查并提示结果 */
    fun checkVersion() {
        EventBusUtil.sendEvent(BaseEvent(12))
    }
}
