/*
 * Fetches the clock list and sends a clock-in for one child with a temperature; each call reports
 * back to the view only on success.
 */
package com.dalnevia.teacher.teacher.attendance.timecard

import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.teacher.attendance.attendanceApi

class TimeCardPresenter(private val view: TimeCardContract.View) : IPresenter {
    fun loadClockList() = attendanceApi().clockList().into(view) { view.obtainClockListSuccess(it) }

    fun clockIn(babyId: Int, temperature: Float) = attendanceApi().clockIn(babyId, temperature).into(view) { view.clockInSuccess() }
}
