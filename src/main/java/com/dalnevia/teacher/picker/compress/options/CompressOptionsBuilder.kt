/*
 * Collects image compression settings and builds a CompressOptions for MediaCompressor.from.
 */
package com.dalnevia.teacher.picker.compress.options

import android.graphics.Bitmap

/**
 * 图片压缩参数：格式、质量、保存目录（null 为应用缓存目录下的 compress）、尺寸倍数
 */
class CompressOptions(val format: Bitmap.CompressFormat, val quality: Int, val saveDir: String?, val sizeMultiplier: Float)

/**
 * Defaults match PickerOptions: JPEG at quality 80, no save directory, and multiplier 1f, which
 * MediaCompressor treats as no scaling.
 */
class CompressOptionsBuilder {
    private var format = Bitmap.CompressFormat.JPEG
    private var quality = 80
    private var saveDir: String? = null
    private var sizeMultiplier = 1f

    fun setCompressFormat(format: Bitmap.CompressFormat) = apply { this.format = format }

    fun setCompressQuality(quality: Int) = apply { this.quality = quality }

    fun setSaveDir(saveDir: String?) = apply { this.saveDir = saveDir }

    fun setSizeMultiplier(sizeMultiplier: Float) = apply { this.sizeMultiplier = sizeMultiplier }

    /**
     * Each build() makes a new object, so later setter calls don't change options already built.
     */
    fun build() = CompressOptions(format, quality, saveDir, sizeMultiplier)
}
