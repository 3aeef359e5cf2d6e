package com.dalnevia.teacher.lib.event

/**
 * 账号相关的全局事件
 */
object EventHelper {
    /** 仍是初始密码：BaseFragment 收到 code 1 后转到设置密码页 */
    fun postPwdNotSet() {
        EventBusUtil.sendEvent(BaseEvent(1))
    }
}
