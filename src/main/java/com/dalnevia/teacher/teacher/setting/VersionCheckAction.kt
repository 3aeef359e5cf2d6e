package com.dalnevia.teacher.teacher.setting

import com.hjq.toast.ToastUtils
import com.dalnevia.teacher.ui.widget.SettingItemWidget

import com.dalnevia.teacher.common.cache.UserCache
import com.dalnevia.teacher.common.event.EventCenter

object VersionCheckAction : Function1<SettingItemWidget, Unit> {
    override fun invoke(item: SettingItemWidget) {
        ToastUtils.show(("正在检测新版本..."))
        // With the token emptied here, the next onVisible finds it empty and shows the dot.
        UserCache.getInstance().token = ""
        EventCenter.checkVersion()
    }
}
