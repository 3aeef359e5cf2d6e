/*
 * Returns a File for name under the download directory, chosen through App.instance. Only the path
 * is built here, and callers write the file themselves.
 */
package com.dalnevia.teacher.common.util.file

import com.dalnevia.teacher.App
import java.io.File

/** 保存到本机的文件：应用的下载目录（没有外部存储时为内部目录） */
object FileHelper {
    @JvmStatic
    fun getDownloadFile(name: String): File =
        File(App.instance.getExternalFilesDir("download") ?: File(App.instance.filesDir, "download"), name)
}
