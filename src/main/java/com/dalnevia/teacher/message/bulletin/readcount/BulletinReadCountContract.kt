/*
 * The callback for one page of a bulletin's readers, with whether the page replaces the list.
 */
package com.dalnevia.teacher.message.bulletin.readcount

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.message.BulletinReadState

interface BulletinReadCountContract {
    interface View : IView {
        fun obtainReadStateSuccess(list: List<BulletinReadState>, isRefresh: Boolean)
    }
}
