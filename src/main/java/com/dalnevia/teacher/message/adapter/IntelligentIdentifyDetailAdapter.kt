/*
 * Shows photos in square cells with a checkbox each, keeping the checked positions itself and
 * reporting every change through onCheck.
 */
package com.dalnevia.teacher.message.adapter

import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalnevia.teacher.media.image.ImageLoader
import com.dalnevia.teacher.message.R
import com.dalnevia.teacher.model.message.IntelligentIdentifyDetail

/** 未识别的照片，方格大小 itemWidth，每张可勾选 */
class IntelligentIdentifyDetailAdapter : BaseQuickAdapter<IntelligentIdentifyDetail, BaseViewHolder>(R.layout.msg_item_identify_detail) {
    /**
     * Used as each cell's height; it stays 0 until setItemWidth is called.
     */
    private var itemWidth = 0
    private var onCheck: ((Int, Boolean) -> Unit)? = null
    /**
     * Holds positions, not items, so it is valid only for the current list.
     */
    private val checked = mutableSetOf<Int>()

    fun setSpanCount(spanCount: Int) = this

    fun bindRecyclerView(recyclerView: RecyclerView) = apply { recyclerView.adapter = this }

    fun setLoadMore(loadMore: Boolean) = this

    fun setItemWidth(width: Int) {
        itemWidth = width
    }

    fun setItemCheckListener(listener: (Int, Boolean) -> Unit) {
        onCheck = listener
    }

    /**
     * The checks are dropped before the new list arrives, since old positions would point at
     * different photos.
     */
    fun setData(list: List<IntelligentIdentifyDetail>) {
        checked.clear()
        setNewData(list.toMutableList())
    }

    override fun convert(helper: BaseViewHolder, item: IntelligentIdentifyDetail) {
        val position = helper.layoutPosition - headerLayoutCount
        // The height is set to the width so that the cells stay square.
        helper.itemView.layoutParams.height = itemWidth
        ImageLoader.load(helper.getView<ImageView>(R.id.mIvImg), item.imgUrl)
        val box = helper.getView<CheckBox>(R.id.mCbCheck)
        // The recycled box's old listener is removed first; otherwise setting isChecked would
        // record a change for whatever position the box was last bound to.
        box.setOnCheckedChangeListener(null)
        box.isChecked = position in checked
        // position is captured at bind time, and both the set and the callback use it.
        box.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) checked.add(position) else checked.remove(position)
            onCheck?.invoke(position, isChecked)
        }
    }
}
