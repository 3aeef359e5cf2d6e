/*
 * The bulletin list screen's callback for a loaded page, with whether the page replaces the list.
 */
package com.dalnevia.teacher.message.bulletin

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.message.BulletinInfo

interface BulletinContract {
    interface View : IView {
        fun obtainBulletinListSuccess(bulletinList: MutableList<BulletinInfo>, isRefresh: Boolean)
    }
}
