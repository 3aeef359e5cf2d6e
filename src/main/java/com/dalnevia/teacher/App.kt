/*
 * Prepares the process-wide services in onCreate: the router and its route groups, the HTTP
 * client, toasts, a notification channel and the push service, then keeps the Application in
 * instance. Route groups are added right after ARouter.init, in the same call.
 */
package com.dalnevia.teacher

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Root$$app`
import com.dalnevia.teacher.gtpush.YuYaIntentService
import com.hjq.toast.ToastUtils
import com.igexin.sdk.PushManager
import com.lzy.okgo.OkGo

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // Assigned before anything else so later code can read App.instance; reading it before
        // onCreate throws, since it is lateinit.
        instance = this
        ARouter.init(this)
        registerRoutes()
        OkGo.getInstance().init(this)
        ToastUtils.init(this)
        // Notification channels exist only from API 26; on older versions this step is skipped.
        if (Build.VERSION.SDK_INT >= 26) {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(NotificationChannel("msg_1", "消息", NotificationManager.IMPORTANCE_DEFAULT))
        }
        PushManager.getInstance().initialize(this)
        PushManager.getInstance().registerPushIntentService(this, YuYaIntentService::class.java)
    }

    /**
     * 注册编译期生成的路由组（此处不扫描 dex）
     */
    private fun registerRoutes() {
        // The root class fills this map with group name to group class; each class is then
        // instantiated and added to the router.
        val groups = HashMap<String, Class<out IRouteGroup>>()
        `ARouter$$Root$$app`().loadInto(groups)
        // by name: addRouteGroup refuses a group named with capitals (/growthHandbook), whose routes carry it lower-cased
        groups.forEach { (name, group) -> LogisticsCenter.addRouteGroupDynamic(name, group.newInstance()) }
    }

    companion object {
        @JvmStatic
        lateinit var instance: App
            private set
    }
}
