/*
 * Delivers one class's attendance for one day, as a single AdminBabyAttendanceDetailBean, to the
 * detail screen.
 */
package com.dalnevia.teacher.admin.babymore.detail;

import com.dalnevia.teacher.lib.mvp.IView;
import com.dalnevia.teacher.model.mine.AdminBabyAttendanceDetailBean;

public interface BabyAttendanceDetailContract {
    interface View extends IView {
        void obtainBabyAttendanceDetailSuccess(AdminBabyAttendanceDetailBean data);
    }
}
