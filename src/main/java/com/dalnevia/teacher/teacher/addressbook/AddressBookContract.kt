/*
 * View callback that receives the address book already flattened into section headers and parent
 * rows.
 */
package com.dalnevia.teacher.teacher.addressbook

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.AddressBookSectionBean

interface AddressBookContract {
    interface View : IView {
        fun obtainAddressBookSuccess(addressBook: List<AddressBookSectionBean>)
    }
}
