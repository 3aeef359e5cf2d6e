/*
 * Has no members; its screen needs no server call.
 */
package com.dalnevia.teacher.admin.babymore.detail.timecard

import com.dalnevia.teacher.lib.mvp.IPresenter

class BabyAttendanceStatusPresenter(view: BabyAttendanceStatusContract.View) : IPresenter
