/*
 * Adds nothing to IView, as its list arrives without a request.
 */
package com.dalnevia.teacher.admin.babymore.detail.timecard

import com.dalnevia.teacher.lib.mvp.IView

/** 列表由 BabyAttendanceDetailFragment 经事件总线填入，不请求服务端 */
interface BabyAttendanceStatusContract {
    interface View : IView
}
