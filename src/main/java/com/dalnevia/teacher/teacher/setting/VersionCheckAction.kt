package com.dalnevia.teacher.teacher.setting

import com.hjq.toast.ToastUtils
import com.dalnevia.teacher.ui.widget.SettingItemWidget

import com.dalnevia.teacher.lib.cache.AppCache
import com.dalnevia.teacher.lib.event.EventHelper

object VersionCheckAction : Function1<SettingItemWidget, Unit> {
    override fun invoke(item: SettingItemWidget) {
        ToastUtils.show(("正在检测新版本..."))
        // With the update info emptied here, the next onVisible finds it empty and shows the dot.
        AppCache.instance.setUpdateInfoJson("")
        EventHelper.checkVersion()
    }
}
