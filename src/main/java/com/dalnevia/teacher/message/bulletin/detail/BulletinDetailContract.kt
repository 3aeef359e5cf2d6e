/*
 * The bulletin detail screen's single callback, which carries the loaded detail.
 */
package com.dalnevia.teacher.message.bulletin.detail

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.message.BulletinDetail

interface BulletinDetailContract {
    interface View : IView {
        fun obtainBulletinDetailSuccess(detail: BulletinDetail)
    }
}
