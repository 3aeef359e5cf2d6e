/*
 * Requests the first question of a test, then the next question for each answer given, and
 * forwards every response to the view.
 */
package com.dalnevia.teacher.teacher.babytest.test;

import com.dalnevia.teacher.core.http.RequestsKt;
import com.dalnevia.teacher.lib.mvp.IPresenter;
import com.dalnevia.teacher.teacher.student.StudentApi;

import kotlin.Unit;

/** 测评的第一题，以及按回答（1 是，2 否）取下一题 */
public class BabyTestTopicPresenter implements IPresenter {
    private final BabyTestTopicContract.View mView;

    public BabyTestTopicPresenter(BabyTestTopicContract.View view) {
        mView = view;
    }

    public void babyTestTopic(String testId) {
        // The Kotlin extension into is called as a static method of its file class, with the
        // receiver first; the lambda returns Unit.INSTANCE to satisfy the Kotlin function type.
        RequestsKt.into(StudentApi.INSTANCE.babyTestTopic(testId), mView, topic -> {
            mView.babyTestTopicSuccess(topic);
            return Unit.INSTANCE;
        });
    }

    public void nextTopic(String testId, int topicId, int answer) {
        RequestsKt.into(StudentApi.INSTANCE.nextTopic(testId, topicId, answer), mView, topic -> {
            mView.nextTopicSuccess(topic);
            return Unit.INSTANCE;
        });
    }
}
