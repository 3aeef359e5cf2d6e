/*
 * Loads one application's detail by id.
 */
package com.dalnevia.teacher.teacher.attendance.apply.applyreord.detail

import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.teacher.attendance.attendanceApi

class ApplyRecordDetailPresenter(private val view: ApplyRecordDetailContract.View) : IPresenter {
    /**
     * Only obtainApplyRecordDetailSuccess is called here.
     */
    fun loadApplyRecordDetail(id: Int) = attendanceApi().applyRecordDetail(id).into(view) { view.obtainApplyRecordDetailSuccess(it) }
}
