/*
 * Keeps selected rows as data positions in an insertion-ordered set and lets item clicks drive
 * selection once into sets the adapter and click listener. toggle settles each click: a selected
 * row is deselected unless single mode forbids cancelling; otherwise single mode drops the
 * previous pick, and multi mode enforces the limit and the optional one-view-type rule. Changes
 * made by clicks go through change, which notifies both listeners; select, setSelectedPositions
 * and clearSelection set state directly and skip the listeners.
 */
package com.dalnevia.teacher.lib.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 可选择的列表：点击一行选中或取消（selectMode 1 单选，2 多选，多选最多 maxSelectable 个）
 */
abstract class BaseSelectAdapter<T, K : BaseViewHolder>(layoutResId: Int, data: List<T>?) :
    BaseQuickAdapter<T, K>(layoutResId, data) {

    /**
     * Data positions without the header offset, kept in the order they were picked.
     */
    private val mSelected = linkedSetOf<Int>()
    /**
     * 1 is single; toggle treats any other value, such as 2 from setMultiSelect(true), as multi.
     */
    private var mSelectMode = 1
    /**
     * Checked only in multi mode; the default puts no practical limit on picks.
     */
    private var mMaxSelectable = Int.MAX_VALUE
    /**
     * Consulted only in multi mode, when a new row is picked.
     */
    private var mAllowDifferentFormat = true
    /**
     * Consulted only in single mode, when the selected row is clicked again.
     */
    private var mCancelable = true
    private var mOnSelectStateChanged: ((position: Int, selected: Boolean, selectedCount: Int) -> Unit)? = null
    private var mOnItemSelected: ((position: Int, selected: Boolean) -> Unit)? = null
    private var mOnSelectOverLimit: ((position: Int, maxSelectable: Int) -> Unit)? = null

    fun isSelected(position: Int) = position in mSelected

    fun getSelectedCount() = mSelected.size

    fun getMaxSelectable() = mMaxSelectable

    fun getMaxSelectCount() = mMaxSelectable

    fun setMaxSelectable(max: Int) = apply { mMaxSelectable = max }

    fun setSelectMode(mode: Int) = apply { mSelectMode = mode }

    fun setMultiSelect(multi: Boolean) = apply { mSelectMode = if (multi) 2 else 1 }

    /** false：单选时点已选中的一行不取消 */
    fun setCancelable(cancelable: Boolean) = apply { mCancelable = cancelable }

    /**
     * Returns items in position order, not pick order, and drops positions past the data: selected
     * {5, 2} over 4 rows gives only the item at 2.
     */
    fun getSelectedData(): List<T> = mSelected.sorted().mapNotNull { data.getOrNull(it) }

    /** 不通知监听地选中一行 */
    fun select(position: Int) {
        // Skips the mode, limit and format checks that toggle applies.
        mSelected.add(position)
        notifyDataSetChanged()
    }

    /** false：只能选同一种格式（行的 view type）的项 */
    fun allowDifferentFormat(allow: Boolean) = apply { mAllowDifferentFormat = allow }

    fun into(recyclerView: RecyclerView) = apply {
        recyclerView.adapter = this
        setOnItemClickListener { _, _, position -> toggle(position) }
    }

    fun setOnSelectStateChangedListener(l: (position: Int, selected: Boolean, selectedCount: Int) -> Unit) =
        apply { mOnSelectStateChanged = l }

    fun setOnItemSelectedListener(l: (position: Int, selected: Boolean) -> Unit) = apply { mOnItemSelected = l }

    fun setOnSelectOverLimitListener(l: (position: Int, maxSelectable: Int) -> Unit) = apply { mOnSelectOverLimit = l }

    fun clearSelection() {
        // Clears without redrawing rows or notifying listeners.
        mSelected.clear()
    }

    fun setSelectedPositions(vararg positions: Int) {
        mSelected.clear()
        // Replaces the selection; repeated positions collapse into one entry.
        mSelected.addAll(positions.toList())
        notifyDataSetChanged()
    }

    private fun toggle(position: Int) {
        if (position in mSelected) {
            // In single mode with cancelling off, clicking the selected row does nothing.
            if (!mCancelable && mSelectMode == 1) return
            change(position, false)
            // 取消一项后其余已选项的显示（如选择顺序）也可能变化
            notifyItemRangeChanged(headerLayoutCount, data.size)
            return
        }
        if (mSelectMode == 1) {
            // Deselects the previous row through change first, so listeners hear the deselection
            // before the new selection.
            mSelected.firstOrNull()?.let { change(it, false) }
        } else if (mSelected.size >= mMaxSelectable) {
            // With a limit of 3 and three rows picked, a fourth click only reports its position
            // and the limit.
            mOnSelectOverLimit?.invoke(position, mMaxSelectable)
            return
        } else if (!mAllowDifferentFormat && mSelected.any { getItemViewType(it + headerLayoutCount) != getItemViewType(position + headerLayoutCount) }) {
            return
        }
        change(position, true)
        // Redraws every data row, since the previously selected row in single mode also changes.
        notifyItemRangeChanged(headerLayoutCount, data.size)
    }

    private fun change(position: Int, selected: Boolean) {
        if (selected) mSelected.add(position) else mSelected.remove(position)
        // selectedCount is the set size after this change.
        mOnSelectStateChanged?.invoke(position, selected, mSelected.size)
        mOnItemSelected?.invoke(position, selected)
    }
}
