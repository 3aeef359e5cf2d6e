/*
 * Gives the location for crop output, creating the cache crop directory on each call so the
 * returned file has a parent to write into.
 */
package com.dalnevia.teacher.common.utils

import android.content.Context
import java.io.File

/**
 * 应用的文件位置
 */
class FileUtils {
    companion object {
        /** 裁剪结果文件：缓存目录下的 crop/name */
        fun getCroppedFile(context: Context, name: String): File =
            File(File(context.cacheDir, "crop").apply { mkdirs() }, name)
    }
}
