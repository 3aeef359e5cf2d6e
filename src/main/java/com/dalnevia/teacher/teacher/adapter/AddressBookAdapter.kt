/*
 * Shows the address book as class section headers followed by parent rows, and switches between
 * two modes. In the normal mode a row tap goes to innerOnItemClick; in multi-select mode a tap
 * toggles that row in the BaseSectionAdapter selection. Callers must call bindRecyclerView for
 * taps to be routed at all. The multiChoose flag drives both the tap behaviour and whether each
 * row's checkbox is shown, and setMultiChoose clears the selection and redraws.
 */
package com.dalnevia.teacher.teacher.adapter

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.dalnevia.teacher.lib.adapter.BaseSectionAdapter
import com.dalnevia.teacher.model.mine.AddressBook
import com.dalnevia.teacher.model.mine.AddressBookSectionBean
import com.dalnevia.teacher.teacher.R

/**
 * 通讯录：班级段头下是家长；平时点一行交给 innerOnItemClick，多选模式下点一行勾选或取消（段头不可选）
 */
class AddressBookAdapter :
    BaseSectionAdapter<AddressBook, AddressBookSectionBean, BaseViewHolder>(R.layout.teacher_item_address_book, null, R.layout.teacher_item_address_book_header) {
    /**
     * Read both on tap and while binding, so changing it needs a full redraw, which setMultiChoose
     * does.
     */
    private var multiChoose = false
    private var onSelectChanged: ((Int, Boolean) -> Unit)? = null
    private var innerOnItemClick: ((View, Int) -> Unit)? = null

    /**
     * Passes the mode straight to the base setSelectMode and returns the adapter, so setup calls
     * can be chained.
     */
    fun setChooseMode(mode: Int) = apply { setSelectMode(mode) }

    fun bindRecyclerView(recyclerView: RecyclerView) = apply {
        recyclerView.adapter = this
        // Listeners are read at tap time, so they may be set before or after binding.
        setOnItemClickListener { _, view, position -> if (multiChoose) toggle(position) else innerOnItemClick?.invoke(view, position) }
    }

    /** true：选中全部家长 */
    fun setChooseAll(chooseAll: Boolean) = apply {
        // Only true changes anything; false leaves the current selection untouched. Header rows
        // are filtered out, so only parent rows are selected.
        if (chooseAll) setSelectedPositions(*data.indices.filter { !data[it].isHeader }.toIntArray())
    }

    /** 进入或退出多选；退出时清空所选 */
    fun setMultiChoose(multi: Boolean) = apply {
        // The order is flag, then clear, then redraw, so every row rebinds with the new checkbox
        // visibility and no stale checks.
        multiChoose = multi
        clearSelection()
        notifyDataSetChanged()
    }

    fun setOnSelectChangedListener(listener: (Int, Boolean) -> Unit) {
        onSelectChanged = listener
    }

    fun setInnerOnItemClickListener(listener: (View, Int) -> Unit) {
        innerOnItemClick = listener
    }

    private fun toggle(position: Int) {
        // Returns when the item is a header and also when getItem yields null, because null !=
        // false.
        if (getItem(position)?.isHeader != false) return
        val selected = !isSelected(position)
        // Passes the complete new selection rather than one change: it keeps every other selected
        // index and adds this one only if it is now selected. For example, with {2, 5} selected,
        // tapping 5 gives {2}, and tapping 3 gives {2, 3}.
        setSelectedPositions(*(data.indices.filter { it != position && isSelected(it) } + if (selected) listOf(position) else emptyList()).toIntArray())
        onSelectChanged?.invoke(position, selected)
    }

    override fun convertSectionHeader(holder: BaseViewHolder, sectionItem: AddressBookSectionBean, position: Int) {
        holder.setText(R.id.mTvHeader, sectionItem.header)
    }

    override fun convert(helper: BaseViewHolder, item: AddressBookSectionBean) {
        val parent = item.t
        // The name reads as the baby's name followed by the nickname in parentheses. The checkbox
        // is shown only in multi-select mode, and the phone area is registered as a child click.
        helper.setText(R.id.mTvName, "${parent.babyRealName}(${parent.nickName})")
            .setText(R.id.mTvMobile, parent.mobile)
            .setGone(R.id.mCbSelect, multiChoose)
            .addOnClickListener(R.id.mFlTel)
        // Subtracts headerLayoutCount so the checkbox reads the selection by data index, the same
        // index that toggle receives from item clicks.
        helper.getView<CheckBox>(R.id.mCbSelect).isChecked = isSelected(helper.layoutPosition - headerLayoutCount)
    }
}
