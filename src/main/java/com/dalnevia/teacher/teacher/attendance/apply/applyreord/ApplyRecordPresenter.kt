/*
 * Loads the user's own application records into the view.
 */
package com.dalnevia.teacher.teacher.attendance.apply.applyreord

import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.teacher.attendance.attendanceApi

class ApplyRecordPresenter(private val view: ApplyRecordContract.View) : IPresenter {
    /**
     * into(view) receives the list, and the success branch hands it over unchanged.
     */
    fun loadApplyRecords() = attendanceApi().applyRecords().into(view) { view.obtainApplyRecordSuccess(it) }
}
