package com.dalnevia.teacher.message.identify

import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.message.insId
import com.dalnevia.teacher.message.messageApi
import com.dalnevia.teacher.teacher.addressbook.addressBookApi

/** 拍照识字：家长通讯录，照片交给识别，或直接发给一位家长 */
class IntelligentIdentifyPresenter(private val view: IntelligentIdentifyContract.View) : IPresenter {
    fun obtainAddressBook() = addressBookApi().obtainAddressBook().into(view) { view.obtainAddressBookSuccess(it) }

    fun intelligentIdentifyRequest(images: List<String>) =
        messageApi().intelligentIdentifyRequest(images).into(view) { view.intelligentIdentifyRequestSuccess() }

    fun intelligentIdentifyManualRequest(parentId: Int, images: List<String>) =
        messageApi().intelligentIdentifyManualRequest(insId(), parentId, images).into(view) { view.intelligentIdentifyManualRequestSuccess() }
}
