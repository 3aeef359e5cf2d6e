/*
 * Supplies the dialog PermissionX shows when photo-picking permissions are permanently denied. The
 * dialog sends the user to the app settings or lets them continue without permissions.
 */
package com.dalnevia.teacher.circle.dynamic.add

import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ForwardScope

/**
 * 描述： 当用户第二次拒绝表示不再询问，引导用户去设置界面手动打开
 */
object ReadStoragePermissionSettingsForward : ForwardToSettingsCallback {
    override fun onForwardToSettings(scope: ForwardScope, permissions: MutableList<String>?) {
        scope.showForwardToSettingsDialog(
            permissions,
            "您需要去设置当中同意读取和存储权限",
            "去设置",
            "暂不设置,继续使用"
        )
    }
}
