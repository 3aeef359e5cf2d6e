/*
 * Shows the folders in a popup attached below the title bar, one text row per folder with its file
 * count, and calls the listener with the tapped folder.
 */
package com.dalnevia.teacher.picker.ui

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.model.picker.Folder
import com.lxj.xpopup.core.AttachPopupView
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 标题栏下的文件夹列表（名称与文件数），点一个文件夹即选中并关闭
 */
class FolderPopupView(context: Context) : AttachPopupView(context) {
    private val mFolders = arrayListOf<Folder>()
    private val mRows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var mOnFolderSelected: ((Folder) -> Unit)? = null

    fun setOnFolderSelectedListener(l: (Folder) -> Unit) {
        mOnFolderSelected = l
    }

    fun addData(folders: List<Folder>) {
        // Appends to the folders already held; nothing here clears them.
        mFolders.addAll(folders)
    }

    override fun onCreate() {
        super.onCreate()
        popupContentView.setBackgroundColor(Color.WHITE)
        popupContentView.addView(ScrollView(context).apply { addView(mRows) },
            ViewGroup.LayoutParams(resources.displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onShow() {
        super.onShow()
        // Rows are rebuilt on every show, so the counts match the folders held at that moment. A
        // Camera folder with 12 files reads Camera（12）, and a null file list reads 0.
        mRows.removeAllViews()
        val padding = AutoSizeUtils.dp2px(context, 15f)
        mFolders.forEach { folder ->
            mRows.addView(TextView(context).apply {
                text = "${folder.folderName}（${folder.fileList?.size ?: 0}）"
                setTextColor(Color.BLACK)
                setPadding(padding, padding, padding, padding)
                // The listener runs only after the dismiss finishes.
                onClick { dismissWith { mOnFolderSelected?.invoke(folder) } }
            })
        }
    }
}
