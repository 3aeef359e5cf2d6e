/*
 * Supplies the dialog PermissionX shows after a first storage permission denial during video
 * picking. Its decline button lets the user continue without granting.
 */
package com.dalnevia.teacher.circle.dynamic.add

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

/**
 * 描述：  申请文件存储和获取手机信息权限,当用户第一次拒绝权限时再申请一遍
 */

object VideoPermissionRationale : ExplainReasonCallback {
    override fun onExplainReason(scope: ExplainScope, permissions: MutableList<String>?) {
        scope.showRequestReasonDialog(
            permissions,
            "晨光教师需要您同意读取和存储权限权限才能使用",
            "去授权",
            "暂不授权,继续使用"
        )
    }
}
