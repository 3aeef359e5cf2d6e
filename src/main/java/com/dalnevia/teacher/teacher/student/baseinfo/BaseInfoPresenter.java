/*
 * Fetches one child's BaseInfo by babyId through StudentApi and passes it straight to the view.
 */
package com.dalnevia.teacher.teacher.student.baseinfo;

import com.dalnevia.teacher.core.http.RequestsKt;
import com.dalnevia.teacher.lib.mvp.IPresenter;
import com.dalnevia.teacher.teacher.student.StudentApi;

import kotlin.Unit;

/** 幼儿的入园信息表 */
public class BaseInfoPresenter implements IPresenter {
    private final BaseInfoContract.View mView;

    public BaseInfoPresenter(BaseInfoContract.View view) {
        mView = view;
    }

    public void loadBaseInfo(int babyId) {
        // The static into on RequestsKt is how Java reaches the Kotlin top-level function that the
        // Kotlin presenters call as .into(view).
        RequestsKt.into(StudentApi.INSTANCE.loadBaseInfo(babyId), mView, info -> {
            mView.obtainBaseInfoSuccess(info);
            return Unit.INSTANCE;
        });
    }
}
