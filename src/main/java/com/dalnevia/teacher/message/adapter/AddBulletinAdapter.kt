/*
 * Lists the classes a bulletin can be sent to, tracking selection by data position so that header
 * rows do not shift it.
 */
package com.dalnevia.teacher.message.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.dalnevia.teacher.lib.adapter.BaseSelectAdapter
import com.dalnevia.teacher.message.R
import com.dalnevia.teacher.model.message.Clazz

/** 发布公告时可选的班级（选中的高亮） */
class AddBulletinAdapter : BaseSelectAdapter<Clazz, BaseViewHolder>(R.layout.msg_item_bulletin_class, null) {
    override fun convert(helper: BaseViewHolder, item: Clazz) {
        helper.setText(R.id.mTvClassName, item.className)
        // Selection is keyed by data index, so the header count is subtracted from the layout
        // position.
        helper.getView<android.view.View>(R.id.mTvClassName).isSelected = isSelected(helper.layoutPosition - headerLayoutCount)
    }

    /**
     * Selects indices from 0 up to the data size and returns the adapter for chaining.
     */
    fun selectAll() = apply { setSelectedPositions(*data.indices.toList().toIntArray()) }

    /**
     * clearSelection is followed by a full notify so that every row is rebound without its
     * highlight.
     */
    fun unselectAll() {
        clearSelection()
        notifyDataSetChanged()
    }
}
