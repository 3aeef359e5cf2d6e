/*
 * Callback the add-template presenter uses to tell its screen that the new template was saved.
 */
package com.dalnevia.teacher.teacher.evaluation.add;

import com.dalnevia.teacher.lib.mvp.IView;

public interface AddEvaluationTemplateContract {
    interface View extends IView {
        void addEvaluationTemplateSuccess();
    }
}
