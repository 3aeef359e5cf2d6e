/*
 * Loads the address book and groups parents by class name into headers and rows.
 */
package com.dalnevia.teacher.teacher.addressbook

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.model.mine.AddressBookSectionBean

/** 通讯录：家长按班级分段（班级名为段头） */
class AddressBookPresenter(private val view: AddressBookContract.View) : IPresenter {
    /**
     * groupBy keeps classes in order of first appearance. For example, A(class 1), B(class 2),
     * C(class 1) becomes header 1, A, C, header 2, B. An empty list yields an empty section list.
     */
    fun obtainAddressBook() = addressBookApi().obtainAddressBook().into(view) { list ->
        view.obtainAddressBookSuccess(list.groupBy { it.className }.flatMap { (className, parents) ->
            listOf(AddressBookSectionBean(true, className)) + parents.map { AddressBookSectionBean(it) }
        })
    }
}
