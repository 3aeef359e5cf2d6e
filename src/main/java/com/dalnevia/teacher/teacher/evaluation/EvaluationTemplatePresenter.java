/*
 * Fetches every evaluation template through StudentApi, hands the list to the view, and then stops
 * the view's pull-to-refresh. The view supplies both the list callback and the refresh layout.
 */
package com.dalnevia.teacher.teacher.evaluation;

import com.dalnevia.teacher.core.http.RequestsKt;
import com.dalnevia.teacher.lib.mvp.IPresenter;
import com.dalnevia.teacher.teacher.student.StudentApi;

import kotlin.Unit;

/** 评价模板：取全部模板，到达后结束下拉刷新 */
public class EvaluationTemplatePresenter implements IPresenter {
    private final EvaluationTemplateContract.View mView;

    public EvaluationTemplatePresenter(EvaluationTemplateContract.View view) {
        mView = view;
    }

    public void obtainEvaluationTemplate() {
        RequestsKt.into(StudentApi.INSTANCE.obtainEvaluationTemplate(), mView, list -> {
            mView.obtainEvaluationTemplateSuccess(list);
            // This runs inside the result callback, after the list has been delivered.
            mView.getRefreshLayout().finishRefresh();
            // The callback is a Kotlin function type returning Unit, so the Java lambda must
            // return Unit.INSTANCE explicitly.
            return Unit.INSTANCE;
        });
    }
}
