/*
 * Callbacks for the question screen: the first question of a test, and each following question
 * after an answer.
 */
package com.dalnevia.teacher.teacher.babytest.test;

import com.dalnevia.teacher.lib.mvp.IView;
import com.dalnevia.teacher.model.mine.BabyTestTopicBean;

public interface BabyTestTopicContract {
    interface View extends IView {
        void babyTestTopicSuccess(BabyTestTopicBean data);

        void nextTopicSuccess(BabyTestTopicBean topic);
    }
}
