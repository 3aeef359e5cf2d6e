/*
 * Fetches the parents a teacher can send to, and submits photos either for recognition or to one
 * parent, each through into(view) so that success reaches the matching callback.
 */
package com.dalnevia.teacher.message.identify

import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.message.insId
import com.dalnevia.teacher.message.messageApi
import com.dalnevia.teacher.message.uploadMedia
import com.dalnevia.teacher.model.picker.FileBean
import com.dalnevia.teacher.teacher.addressbook.addressBookApi

/** 拍照识字：家长通讯录，照片上传后交给识别，或直接发给一位家长 */
class IntelligentIdentifyPresenter(private val view: IntelligentIdentifyContract.View) : IPresenter {
    /**
     * The address book comes from addressBookApi, not from messageApi.
     */
    fun obtainAddressBook() = addressBookApi().obtainAddressBook().into(view) { view.obtainAddressBookSuccess(it) }

    /** The phone's photos go up first; recognition gets the URLs the server answers. */
    fun intelligentIdentifyRequest(images: List<String>) = uploadMedia(images.map { FileBean(it) }).into(view) { media ->
        messageApi().intelligentIdentifyRequest(media.map { it.attachUrl }).into(view) { view.intelligentIdentifyRequestSuccess() }
    }

    /**
     * Unlike the recognition request, this sends the images to the server as given, without
     * uploading them first.
     */
    fun intelligentIdentifyManualRequest(parentId: Int, images: List<String>) =
        messageApi().intelligentIdentifyManualRequest(insId(), parentId, images).into(view) { view.intelligentIdentifyManualRequestSuccess() }
}
