/*
 * Requests one class's attendance for a date through adminApi() and passes the result to the view.
 */
package com.dalnevia.teacher.admin.babymore.detail;

import com.dalnevia.teacher.core.http.RequestsKt;
import com.dalnevia.teacher.admin.AdminApiKt;
import com.dalnevia.teacher.lib.mvp.IPresenter;

import kotlin.Unit;

/**
 * 一天一个班的已打卡、未打卡幼儿
 */
public class BabyAttendanceDetailPresenter implements IPresenter {
    private final BabyAttendanceDetailContract.View mView;

    public BabyAttendanceDetailPresenter(BabyAttendanceDetailContract.View view) {
        mView = view;
    }

    public void obtainBabyAttendanceDetail(String date, int clazzId) {
        // into is a Kotlin extension called here as a static on RequestsKt; the lambda returns
        // Unit.INSTANCE because the Kotlin function type expects Unit. date is sent as the "time"
        // parameter.
        RequestsKt.into(AdminApiKt.adminApi().obtainBabyAttendanceDetail(date, clazzId), mView, data -> {
            mView.obtainBabyAttendanceDetailSuccess(data);
            return Unit.INSTANCE;
        });
    }
}
