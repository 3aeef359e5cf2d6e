/*
 * Reads this app's version name, empty when the package info has none, and opens the system
 * installer for an apk file.
 */
package com.dalnevia.teacher.core.utils

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

object AppUtils {
    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * 打开系统安装界面安装 apk
     */
    @JvmStatic
    fun install(context: Context, apk: File) {
        // The authority must match a FileProvider declared as the package name plus
        // ".fileprovider", or getUriForFile throws; the read grant lets the installer open the
        // content uri.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", apk)
        context.startActivity(
            Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    }
}
