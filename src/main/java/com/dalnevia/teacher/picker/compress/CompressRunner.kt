/*
 * Compresses a list of FileBean on a new background thread and reports the outcome on the main
 * thread.
 */
package com.dalnevia.teacher.picker.compress

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dalnevia.teacher.model.picker.FileBean
import com.dalnevia.teacher.picker.compress.callback.CompressCallback

/**
 * 在后台线程依次压缩列表中的文件，结果交回主线程
 */
class CompressRunner private constructor(
    private val context: Context,
    private val compressor: MediaCompressor,
    private val list: ArrayList<FileBean>,
    private val callback: CompressCallback
) {
    fun run() {
        val main = Handler(Looper.getMainLooper())
        Thread {
            try {
                // Stops at the first exception: earlier files keep their compressPath, later ones
                // are left untouched, and onError still gets the whole list.
                list.forEach { compressor.compress(context, it) }
                // onSuccess gets the same list, with compressPath filled in for images.
                main.post { callback.onSuccess(list) }
            } catch (e: Exception) {
                main.post { callback.onError(list, e.message) }
            }
        }.start()
    }

    companion object {
        @JvmStatic
        fun from(context: Context, compressor: MediaCompressor, list: ArrayList<FileBean>, callback: CompressCallback) =
            CompressRunner(context, compressor, list, callback)
    }
}
