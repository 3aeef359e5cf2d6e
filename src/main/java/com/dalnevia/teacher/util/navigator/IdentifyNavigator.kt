/*
 * Asks for confirmation before sending photos to one contact. The dialog names the photo count,
 * babyRealName and nickName, and only confirming runs send with that AddressBook.
 */
package com.dalnevia.teacher.util.navigator

import android.content.Context
import com.dalnevia.teacher.model.mine.AddressBook
import com.dalnevia.teacher.ui.dialog.DialogUtils

/** 拍照识字的导航 */
object IdentifyNavigator {
    /** 确认后把照片发给这位家长（交给 [send]） */
    @JvmStatic
    fun confirmSend(context: Context, images: Array<String>, addressBook: AddressBook, send: (AddressBook) -> Unit) {
        DialogUtils.showConfirmDialog(context, content = "将${images.size}张照片发送给${addressBook.babyRealName}(${addressBook.nickName})？",
            config = { it.setOnConfirm(Runnable { send(addressBook) }) })
    }
}
