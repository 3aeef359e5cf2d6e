/*
 * Has no members and makes no requests for its view.
 */
package com.dalnevia.teacher.admin.babymore.detail.notimecard

import com.dalnevia.teacher.lib.mvp.IPresenter

class BabyAttendanceNoStatusPresenter(view: BabyAttendanceNoStatusContract.View) : IPresenter
