/*
 * Binds daily-process items and forwards image and video taps, with their URLs, to callbacks set
 * by the page.
 */
package com.dalnevia.teacher.teacher.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalnevia.teacher.R
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.common.utils.setVisible
import com.dalnevia.teacher.media.image.ImageLoader
import com.dalnevia.teacher.model.mine.DailyProcess

/** 一日流程的一项：时间、内容，有图片时显示图片，有视频时显示播放按钮 */
class DailyProcessAdapter : BaseQuickAdapter<DailyProcess, BaseViewHolder>(R.layout.teacher_item_daily_process) {
    /**
     * The defaults are no-op lambdas, so taps before a listener is set do nothing. The fields are
     * read at tap time, so a listener set later still takes effect.
     */
    private var mOnImageClick: (String) -> Unit = {}
    private var mOnVideoClick: (String) -> Unit = {}

    fun setImageClickListener(listener: (String) -> Unit) {
        mOnImageClick = listener
    }

    fun setVideoClickListener(listener: (String) -> Unit) {
        mOnVideoClick = listener
    }

    override fun convert(helper: BaseViewHolder, item: DailyProcess) {
        helper.setText(R.id.mTvTime, item.time).setText(R.id.mTvContent, item.content)
        val image = helper.getView<ImageView>(R.id.mIvImage)
        // The image is shown only when imageUrl is neither null nor empty.
        image.setVisible(!item.imageUrl.isNullOrEmpty())
        ImageLoader.load(image, item.imageUrl)
        // The !! assumes that a tap can only come while the image is visible, which means imageUrl
        // is non-empty.
        image.onClick { mOnImageClick(item.imageUrl!!) }
        helper.getView<ImageView>(R.id.mIvVideo).apply {
            setVisible(!item.videoUrl.isNullOrEmpty())
            // The same pattern applies for video: the play button is shown only for a non-empty
            // videoUrl, and a tap passes that URL.
            onClick { mOnVideoClick(item.videoUrl!!) }
        }
    }
}
