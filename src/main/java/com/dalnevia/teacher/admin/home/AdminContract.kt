/*
 * Hands the admin home page's data, as one AdminBean, to its screen.
 */
package com.dalnevia.teacher.admin.home

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.AdminBean

interface AdminContract {
    interface View : IView {
        fun obtainAdminDataSuccess(data: AdminBean)
    }
}
