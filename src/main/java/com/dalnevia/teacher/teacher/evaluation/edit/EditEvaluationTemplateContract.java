/*
 * Callbacks for the template edit screen: one after a successful update and one after a deletion.
 */
package com.dalnevia.teacher.teacher.evaluation.edit;

import com.dalnevia.teacher.lib.mvp.IView;

public interface EditEvaluationTemplateContract {
    interface View extends IView {
        void updateEvaluationTemplateSuccess();

        void deleteEvaluationTemplateSuccess();
    }
}
