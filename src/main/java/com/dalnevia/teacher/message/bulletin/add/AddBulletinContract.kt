/*
 * Callbacks for the new-bulletin screen: the class list and a published bulletin.
 */
package com.dalnevia.teacher.message.bulletin.add

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.message.Clazz

interface AddBulletinContract {
    interface View : IView {
        fun obtainClasssListSuccess(classList: List<Clazz>)

        fun addBulletinSuccess()
    }
}
