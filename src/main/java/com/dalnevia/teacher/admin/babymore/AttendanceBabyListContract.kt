/*
 * Delivers the whole baby attendance list, unpaged, from AttendanceBabyListPresenter to its
 * screen.
 */
package com.dalnevia.teacher.admin.babymore

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.AdminBabyAttendanceBean

interface AttendanceBabyListContract {
    interface View : IView {
        fun obtainBabyListSuccess(data: List<AdminBabyAttendanceBean>)
    }
}
