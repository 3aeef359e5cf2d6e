/*
 * PermissionX calls this when storage permissions were permanently denied for the photo picker. It
 * shows a dialog that offers to open system settings for the denied permissions.
 */
package com.dalnevia.teacher.message.chat.group;

import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

public final class StoragePermissionDenied implements ForwardToSettingsCallback {
    public static final StoragePermissionDenied INSTANCE = new StoragePermissionDenied();

    @Override
    public final void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
        scope.showForwardToSettingsDialog(deniedList, "您需要去设置当中同意读取和存储权限", "去设置", "暂不设置,继续使用");
    }
}
