package com.dalnevia.teacher.model.picker

import android.graphics.RectF

/**
 * 裁剪结果：裁剪后的文件路径，以及裁剪时的裁剪框与图片位置
 */
class CropResult(val croppedPath: String?, val cropRect: RectF?, val imageRect: RectF?)
