/*
 * Callback through which the health detail screen receives the statistics detail for one child on
 * one date.
 */
package com.dalnevia.teacher.teacher.attendance.healthy

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.TimeCardStatisticsDetail

interface HealthyDetailContract {
    interface View : IView {
        fun obtainHealthyDetailSuccess(detail: TimeCardStatisticsDetail)
    }
}
