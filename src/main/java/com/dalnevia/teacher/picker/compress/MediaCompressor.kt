/*
 * Re-encodes one image to the configured format, quality and size, and records the new file's path
 * on the FileBean; CompressRunner calls it for each file in turn.
 */
package com.dalnevia.teacher.picker.compress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.dalnevia.teacher.model.picker.FileBean
import com.dalnevia.teacher.picker.compress.options.CompressOptions
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * 按 CompressOptions 压缩一张图片，压缩后的文件路径写入 compressPath；视频不压缩
 */
class MediaCompressor private constructor(private val options: CompressOptions) {

    fun compress(context: Context, file: FileBean) {
        // Only mediaType 1 is handled; any other type returns with compressPath unchanged.
        if (file.mediaType != 1) return
        val source = FileInputStream(file.path).use { BitmapFactory.decodeStream(it) } ?: throw IllegalStateException("无法读取图片 ${file.path}")
        // With multiplier 0.5, a 4000x3000 image becomes 2000x1500; coerceAtLeast keeps each side
        // at least 1 pixel.
        val bitmap = if (options.sizeMultiplier == 1f) source else Bitmap.createScaledBitmap(source,
            (source.width * options.sizeMultiplier).toInt().coerceAtLeast(1),
            (source.height * options.sizeMultiplier).toInt().coerceAtLeast(1), true)
        val dir = File(options.saveDir ?: File(context.cacheDir, "compress").path).apply { mkdirs() }
        // The name is current millis, source base name and format, so photo.png saved as JPEG
        // gives <millis>-photo.jpeg.
        val out = File(dir, "${System.currentTimeMillis()}-${File(file.path).nameWithoutExtension}.${options.format.name.lowercase()}")
        FileOutputStream(out).use { bitmap.compress(options.format, options.quality, it) }
        file.compressPath = out.path
    }

    companion object {
        @JvmStatic
        fun from(options: CompressOptions) = MediaCompressor(options)
    }
}
