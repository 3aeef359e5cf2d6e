package com.dalnevia.teacher.circle.dynamic.add

import e.w.a.e.c_2
import e.w.a.g.d_2

/**
 * 描述： 当用户第二次拒绝表示不再询问，引导用户去设置界面手动打开
 */
object VideoPermissionSettingsForward : c_2 {
    /**
     * Shown after "don't ask again"; the button leads to settings.
     */
    override fun a(forwardToSettings: d_2, permissions: MutableList<String>?) {
        forwardToSettings.a(
            permissions,
            "您需要去设置当中同意读取和存储权限权限",
            "去设置",
            "暂不设置,继续使用"
        )
    }
}
