/*
 * Turns a video path into a URI string that a player can open, through one static helper.
 */
package com.dalnevia.teacher.common.utils

/**
 * 媒体路径工具
 */
class MediaUtils {
    companion object {
        /** 本机视频路径转成 file:// 地址（已是地址的原样返回） */
        fun toVideoUri(path: String?): String = when {
            path.isNullOrEmpty() -> ""
            // Any string containing "://" is treated as already carrying a scheme, such as http or
            // content.
            path.contains("://") -> path
            else -> "file://$path"
        }
    }
}
