/*
 * Crops a region chosen on a scaled preview bitmap out of the full-resolution source image, and
 * writes bitmaps to files as JPEG.
 */
package com.dalnevia.teacher.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Rect
import android.net.Uri
import java.io.FileOutputStream
import kotlin.math.roundToInt

/**
 * 图片的裁剪与保存
 */
object BitmapUtils {
    /**
     * 从原图裁出 region（region 为显示用的 bitmap 中的坐标；原图更大时按原图分辨率裁），失败为 null
     */
    fun cropRegion(context: Context, source: Uri, bitmap: Bitmap, region: Rect): Bitmap? {
        val rect = Rect(region)
        // intersect clips the copied rect to the preview's bounds in place. A region lying wholly
        // outside the preview returns null.
        if (!rect.intersect(0, 0, bitmap.width, bitmap.height)) return null
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // This decode only reads the source's width and height, without allocating pixels. If the
        // stream cannot be opened, outWidth stays 0 and the preview itself is cropped.
        context.contentResolver.openInputStream(source)?.use { BitmapFactory.decodeStream(it, null, options) }
        if (options.outWidth <= bitmap.width) return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height())
        // For example, a 4000px-wide source shown as a 1000px preview gives a scale of 4, so
        // preview columns 100 to 300 map to 400 to 1200. The right and bottom edges are capped at
        // the source size in case rounding pushes them over.
        val scale = options.outWidth.toFloat() / bitmap.width
        val sourceRect = Rect((rect.left * scale).roundToInt(), (rect.top * scale).roundToInt(),
            (rect.right * scale).roundToInt().coerceAtMost(options.outWidth), (rect.bottom * scale).roundToInt().coerceAtMost(options.outHeight))
        // The source is opened a second time because the first stream was consumed by the bounds
        // decode.
        return context.contentResolver.openInputStream(source)?.use {
            @Suppress("DEPRECATION")
            BitmapRegionDecoder.newInstance(it, false)?.decodeRegion(sourceRect, null)
        }
    }

    /** 以 JPEG（quality 0-100）写入文件 uri */
    fun saveBitmap(context: Context, uri: Uri, bitmap: Bitmap, quality: Int) {
        // The uri's path is opened directly as a filesystem file, so a uri with no path throws
        // here.
        FileOutputStream(uri.path!!).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
    }
}
