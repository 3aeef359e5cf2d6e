/*
 * PermissionX calls this before asking again for storage permissions denied during the photo
 * picker request. It shows a reason dialog with confirm and cancel labels for the denied
 * permissions.
 */
package com.dalnevia.teacher.message.chat.group;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

public final class StoragePermissionRationale implements ExplainReasonCallback {
    public static final StoragePermissionRationale INSTANCE = new StoragePermissionRationale();

    @Override
    public final void onExplainReason(ExplainScope scope, List<String> deniedList) {
        scope.showRequestReasonDialog(deniedList, "示例应用需要您同意读取和存储权限才能使用", "去授权", "暂不授权,继续使用");
    }
}
