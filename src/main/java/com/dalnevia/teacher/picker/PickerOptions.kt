/*
 * Holds the settings of one picking session in a single shared instance; reset() replaces it with
 * defaults, and MediaLoader reads mediaType and isShowGif from it.
 */
package com.dalnevia.teacher.picker

import android.graphics.Bitmap

/**
 * 媒体选择的设置（一次选择一份，由 MediaPickerBuilder 填写）：mediaType 1 图片，2 视频，0 全部
 */
class PickerOptions {
    var mediaType = 1
    var spanCount = 3
    var maxSelectable = 9
    var maxSelectableTip = ""
    var isShowGif = false
    var isCompress = false
    var compressFormat = Bitmap.CompressFormat.JPEG
    var compressQuality = 80
    var saveDir: String? = null
    var sizeMultiplier = 1f

    companion object {
        var instance = PickerOptions()
            private set

        /** 新的一次选择从默认设置开始 */
        fun reset(): PickerOptions = PickerOptions().also { instance = it }
    }
}
