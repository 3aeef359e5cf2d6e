/*
 * Delivers the whole payment list, unpaged, from AdminPayInfoPresenter to its screen.
 */
package com.dalnevia.teacher.admin.payinfo

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.AdminBabyPayBean

interface AdminPayInfoContract {
    interface View : IView {
        fun obtainPayInfoSuccess(data: List<AdminBabyPayBean>)
    }
}
