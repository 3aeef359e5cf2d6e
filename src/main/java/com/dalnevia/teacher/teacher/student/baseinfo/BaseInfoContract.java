/*
 * Callback through which the base-info presenter hands a child's fetched BaseInfo to its screen.
 */
package com.dalnevia.teacher.teacher.student.baseinfo;

import com.dalnevia.teacher.lib.mvp.IView;
import com.dalnevia.teacher.model.mine.BaseInfo;

public interface BaseInfoContract {
    interface View extends IView {
        void obtainBaseInfoSuccess(BaseInfo info);
    }
}
