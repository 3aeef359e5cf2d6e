/*
 * A centered popup that shows one image through ImageLoader and has a download button. setImage
 * and setOnDownloadClick must be called before the popup is created, because onCreate reads them
 * once.
 */
package com.dalnevia.teacher.view.popup

import android.content.Context
import android.widget.ImageView
import com.dalnevia.teacher.R
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.media.image.ImageLoader
import com.lxj.xpopup.core.CenterPopupView

/** 居中显示一张图片，下方“保存图片”按钮：点后关闭并交给下载回调 */
class PicturePopup(context: Context) : CenterPopupView(context) {
    private var mImage = ""
    private var mOnDownload: () -> Unit = {}

    override fun getImplLayoutId() = R.layout.plan_popup_picture

    override fun onCreate() {
        super.onCreate()
        ImageLoader.load(findViewById<ImageView>(R.id.mIvPicture), mImage)
        // dismissWith runs the download callback once the popup has finished closing, not at the
        // moment of the tap.
        findViewById<android.view.View>(R.id.mTvDownload).onClick { dismissWith { mOnDownload() } }
    }

    fun setImage(image: String): PicturePopup = apply { mImage = image }

    fun setOnDownloadClick(onDownload: () -> Unit): PicturePopup = apply { mOnDownload = onDownload }
}
