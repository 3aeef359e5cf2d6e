/*
 * Queries MediaStore off the main thread and hands the files back on the main thread, grouped into
 * folders. prepare() builds the selection from PickerOptions.instance and must run before load().
 * load() runs on one shared single-thread executor, so loads from all instances run one at a time.
 * Only one listener fires, and the folder listener wins over the media one. clear() discards any
 * result still pending.
 */
package com.dalnevia.teacher.picker.loader

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.dalnevia.teacher.model.picker.FileBean
import com.dalnevia.teacher.model.picker.Folder
import com.dalnevia.teacher.picker.PickerOptions
import java.util.concurrent.Executors

/**
 * 在后台从 MediaStore 读本机的图片/视频（按 PickerOptions.mediaType，新的在前），在主线程交出全部文件
 * 与文件夹：第一个文件夹是全部文件，其余按所在目录分，同一文件在各文件夹中是同一个对象
 */
class MediaLoader(private val context: Context) {
    private val mMain = Handler(Looper.getMainLooper())
    private var mSelection = ""
    private var mOnMediaLoaded: ((MutableList<FileBean>?) -> Unit)? = null
    private var mOnFolderLoaded: ((MutableList<FileBean>?, List<Folder>?) -> Unit)? = null
    /**
     * Set by clear() and never reset, so a cleared loader drops every later result.
     */
    @Volatile private var mCleared = false

    fun prepare() {
        val image = "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}"
        val video = "${MediaStore.Files.FileColumns.MEDIA_TYPE}=${MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO}"
        mSelection = when (PickerOptions.instance.mediaType) {
            1 -> image
            2 -> video
            else -> "$image OR $video"
        }
        // For mediaType 1 with GIFs hidden this gives "(media_type=<image>) AND
        // mime_type!='image/gif'"; the parentheses keep the OR of mediaType 0 inside the AND.
        if (!PickerOptions.instance.isShowGif) mSelection = "($mSelection) AND ${MediaStore.MediaColumns.MIME_TYPE}!='image/gif'"
    }

    fun setOnMediaLoadedListener(l: (MutableList<FileBean>?) -> Unit) {
        mOnMediaLoaded = l
    }

    fun setOnFolderLoadedListener(l: (MutableList<FileBean>?, List<Folder>?) -> Unit) {
        mOnFolderLoaded = l
    }

    fun load() {
        EXECUTOR.execute {
            val files = query()
            // The first folder wraps the same list object that is returned as all files.
            val folders = arrayListOf(Folder(allName(), files))
            // Groups by parent directory name only, so two directories both named Camera merge
            // into one folder; groupBy keeps the newest-first order inside each group.
            files.groupBy { java.io.File(it.path).parentFile?.name ?: "" }
                .forEach { (name, list) -> folders.add(Folder(name, list.toMutableList())) }
            mMain.post {
                if (mCleared) return@post
                val onFolder = mOnFolderLoaded
                if (onFolder != null) onFolder(files, folders) else mOnMediaLoaded?.invoke(files)
            }
        }
    }

    fun clear() {
        mCleared = true
        mOnMediaLoaded = null
        mOnFolderLoaded = null
    }

    private fun allName() = when (PickerOptions.instance.mediaType) {
        1 -> "全部图片"
        2 -> "全部视频"
        else -> "全部"
    }

    private fun query(): MutableList<FileBean> {
        val files = arrayListOf<FileBean>()
        val projection = arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Video.VideoColumns.DURATION)
        context.contentResolver.query(MediaStore.Files.getContentUri("external"), projection, mSelection, null,
            "${MediaStore.MediaColumns.DATE_ADDED} DESC")?.use {
            while (it.moveToNext()) {
                // Column indexes follow projection: 0 path, 1 MIME type, 2 media type, 3 duration.
                // Duration is read only for videos; images get 0.
                val video = it.getInt(2) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                files.add(FileBean(it.getString(0), if (video) 2 else 1, if (video) it.getLong(3) else 0, it.getString(1)))
            }
        }
        return files
    }

    companion object {
        private val EXECUTOR = Executors.newSingleThreadExecutor()
    }
}
