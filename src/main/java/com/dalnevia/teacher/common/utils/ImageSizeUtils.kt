/*
 * Computes the largest size that fits a box while keeping the image's aspect ratio.
 */
package com.dalnevia.teacher.common.utils

/**
 * 图片尺寸计算
 */
object ImageSizeUtils {
    /** 按原比例放进 maxWidth x maxHeight 的最大尺寸：[宽, 高] */
    @JvmStatic
    fun fitSize(width: Int, height: Int, maxWidth: Int, maxHeight: Int): IntArray {
        // The smaller of the two ratios wins. For example, 400x300 into 200x200 gives ratios 0.5
        // and 0.667, so the result is [200, 150], and the products are truncated toward zero.
        val scale = minOf(maxWidth.toFloat() / width, maxHeight.toFloat() / height)
        return intArrayOf((width * scale).toInt(), (height * scale).toInt())
    }
}
