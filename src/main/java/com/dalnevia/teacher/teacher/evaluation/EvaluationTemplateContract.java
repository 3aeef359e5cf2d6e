/*
 * Lets the template presenter hand the fetched template list to its screen and reach that screen's
 * refresh layout to end a pull-to-refresh.
 */
package com.dalnevia.teacher.teacher.evaluation;

import com.dalnevia.teacher.lib.mvp.IView;
import com.dalnevia.teacher.model.mine.EvaluationTemplate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public interface EvaluationTemplateContract {
    interface View extends IView {
        void obtainEvaluationTemplateSuccess(List<EvaluationTemplate> evaluationTemplates);

        SmartRefreshLayout getRefreshLayout();
    }
}
