/*
 * Updates or deletes an existing evaluation template by its id through StudentApi. It then tells
 * the view which of the two finished. The server payload is not read in either case.
 */
package com.dalnevia.teacher.teacher.evaluation.edit;

import com.dalnevia.teacher.core.http.RequestsKt;
import com.dalnevia.teacher.lib.mvp.IPresenter;
import com.dalnevia.teacher.teacher.student.StudentApi;

import kotlin.Unit;

public class EditEvaluationTemplatePresenter implements IPresenter {
    private final EditEvaluationTemplateContract.View mView;

    public EditEvaluationTemplatePresenter(EditEvaluationTemplateContract.View view) {
        mView = view;
    }

    public void updateEvaluationTemplate(int id, String title, String content) {
        // The id travels as evaluateTempId. Title and body use the same parameter names as the add
        // call.
        RequestsKt.into(StudentApi.INSTANCE.updateEvaluationTemplate(id, title, content), mView, it -> {
            mView.updateEvaluationTemplateSuccess();
            return Unit.INSTANCE;
        });
    }

    /**
     * Deletion sends only the id. The view's delete callback is the only signal that it succeeded.
     */
    public void deleteEvaluationTemplate(int id) {
        RequestsKt.into(StudentApi.INSTANCE.deleteEvaluationTemplate(id), mView, it -> {
            mView.deleteEvaluationTemplateSuccess();
            return Unit.INSTANCE;
        });
    }
}
