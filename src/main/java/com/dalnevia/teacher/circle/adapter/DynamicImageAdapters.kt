/*
 * Both adapters bind each image string to the row's mIvImage through ImageLoader in the same way;
 * only their item layouts differ.
 */
package com.dalnevia.teacher.circle.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalnevia.teacher.circle.R
import com.dalnevia.teacher.media.image.ImageLoader

/** 只有一张图的动态：一张大图 */
class DynamicOneImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.circle_item_dynamic_one_image) {
    /**
     * Each item string goes to ImageLoader unchanged, with no check on its content.
     */
    override fun convert(helper: BaseViewHolder, item: String) = ImageLoader.load(helper.getView(R.id.mIvImage), item)
}

/** 多张图的动态：三列的方图 */
class DynamicMoreImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.circle_item_dynamic_more_image) {
    override fun convert(helper: BaseViewHolder, item: String) = ImageLoader.load(helper.getView(R.id.mIvImage), item)
}
