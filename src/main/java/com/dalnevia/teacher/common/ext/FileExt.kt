/*
 * String and File helpers for saving files: one derives a local file name from a URL or path, the
 * other copies a file inside an Observable.
 */
package com.dalnevia.teacher.common.ext

import android.content.Context
import io.reactivex.Observable
import java.io.File

/** 网址或路径里的文件名（去掉查询串与扩展名前的路径），可用作本地文件名 */
fun String.fileNameOf(): String = substringBefore('?').substringAfterLast('/').substringBeforeLast('.')
    .ifEmpty { hashCode().toUInt().toString() }

/** 把文件复制为 target（在订阅的线程上），复制完成后发出 true */
fun File.saveFile(context: Context, target: File): Observable<Boolean> = Observable.fromCallable {
    // Missing parent folders are created first, and copyTo is called with overwrite set, so an
    // existing target is replaced.
    target.parentFile?.mkdirs()
    copyTo(target, true)
    true
}
