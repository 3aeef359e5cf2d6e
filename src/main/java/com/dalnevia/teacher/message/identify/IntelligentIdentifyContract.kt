/*
 * Callbacks for photo recognition: the parent list, a request submitted for recognition, and
 * photos sent to one parent.
 */
package com.dalnevia.teacher.message.identify

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.AddressBook

interface IntelligentIdentifyContract {
    interface View : IView {
        fun obtainAddressBookSuccess(addressBook: List<AddressBook>)

        fun intelligentIdentifyRequestSuccess()

        fun intelligentIdentifyManualRequestSuccess()
    }
}
