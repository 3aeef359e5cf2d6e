/*
 * Sends a new evaluation template's title and body through StudentApi. It notifies the view once
 * the request delivers a result.
 */
package com.dalnevia.teacher.teacher.evaluation.add;

import com.dalnevia.teacher.core.http.RequestsKt;
import com.dalnevia.teacher.lib.mvp.IPresenter;
import com.dalnevia.teacher.teacher.student.StudentApi;

import kotlin.Unit;

public class AddEvaluationTemplatePresenter implements IPresenter {
    private final AddEvaluationTemplateContract.View mView;

    public AddEvaluationTemplatePresenter(AddEvaluationTemplateContract.View view) {
        mView = view;
    }

    public void addEvaluationTemplate(String title, String content) {
        // The response payload is ignored. Title and content go out as the evalTitle and evalTemp
        // parameters.
        RequestsKt.into(StudentApi.INSTANCE.addEvaluationTemplate(title, content), mView, it -> {
            mView.addEvaluationTemplateSuccess();
            return Unit.INSTANCE;
        });
    }
}
