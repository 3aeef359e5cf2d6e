package com.dalnevia.teacher.teacher.setting

import com.hjq.toast.ToastUtils
import com.dalnevia.teacher.ui.widget.SettingItemWidget

import com.dalnevia.teacher.lib.cache.AppCache
import com.dalnevia.teacher.lib.event.EventHelper

object VersionCheckAction : Function1<SettingItemWidget, Unit> {
    override fun invoke(item: SettingItemWidget) {
        ToastUtils.show(("正在检测新版本..."))
        // Emptied here, the update info is stored again only if the check finds a newer version.
        AppCache.instance.setUpdateInfoJson("")
        EventHelper.checkVersion()
    }
}
