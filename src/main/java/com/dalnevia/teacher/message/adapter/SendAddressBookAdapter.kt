/*
 * Shows each parent as the child's name with the nickname in brackets, plus the class.
 */
package com.dalnevia.teacher.message.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalnevia.teacher.message.R
import com.dalnevia.teacher.model.mine.AddressBook

/** 可发送照片的家长：孩子（家长称呼）与班级 */
class SendAddressBookAdapter : BaseQuickAdapter<AddressBook, BaseViewHolder>(R.layout.msg_item_send_address_book) {
    override fun convert(helper: BaseViewHolder, item: AddressBook) {
        // For example, "Lily(Mom)" appears beside the class name.
        helper.setText(R.id.mTvName, "${item.babyRealName}(${item.nickName})").setText(R.id.mTvClass, item.className)
    }
}
