/*
 * Shows the install-package download progress as one notification, which each update replaces
 * under the same id. setup() must run before updateProgress() or cancel(), or their lateinit
 * fields throw.
 */
package com.dalnevia.teacher.service

import android.app.PendingIntent
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * 安装包下载进度通知；下载完成后点击通知安装
 */
class AppUpdateNotificationImpl {
    private lateinit var service: AppUpdateService
    private lateinit var builder: NotificationCompat.Builder

    fun setup(service: AppUpdateService, @DrawableRes icon: Int) {
        this.service = service
        // Only-alert-once keeps repeated progress updates from sounding again.
        builder = NotificationCompat.Builder(service, "msg_1").setSmallIcon(icon).setContentTitle("下载安装包").setOnlyAlertOnce(true)
    }

    fun updateProgress() {
        val progress = service.getCurrentProgress()
        builder.setProgress(100, progress, false).setContentText("$progress%")
        // At 42 the notification shows a bar at 42 of 100 and "42%". At 100 or more the text
        // changes, and a tap starts AppUpdateService with the install action.
        if (progress >= 100) {
            val intent = Intent(service, AppUpdateService::class.java).setAction(AppUpdateService.ACTION_INSTALL_APK)
            builder.setContentText("下载完成，点击安装").setContentIntent(PendingIntent.getService(service, 0, intent, PendingIntent.FLAG_IMMUTABLE))
        }
        NotificationManagerCompat.from(service).notify(ID, builder.build())
    }

    fun cancel() {
        NotificationManagerCompat.from(service).cancel(ID)
    }

    private companion object {
        const val ID = 2
    }
}
