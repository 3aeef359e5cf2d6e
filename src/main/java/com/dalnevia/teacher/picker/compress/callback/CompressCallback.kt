/*
 * Receives the outcome of CompressRunner on the main thread.
 */
package com.dalnevia.teacher.picker.compress.callback

import com.dalnevia.teacher.model.picker.FileBean

/**
 * 压缩结果（主线程）：出错时交出已处理的列表与原因
 */
interface CompressCallback {
    fun onError(list: ArrayList<FileBean>?, message: String?)

    fun onSuccess(list: ArrayList<FileBean>?)
}
