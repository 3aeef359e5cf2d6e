/*
 * This test walks the baby assessment flow: the form's checks, one question per answer and the
 * final result. The helpers from Ui click, type, wait for a toast, wait for the top fragment and
 * go back. Answers are given by clicking a yes or no radio button and then next, and the test
 * waits for the following question's text. At the end it checks the result page and that the form
 * comes back reset.
 */
package com.dalnevia.teacher.student;

import static com.dalnevia.teacher.TestSupport.*;
import static com.dalnevia.teacher.student.Ui.*;
import static org.junit.Assert.*;

import com.dalnevia.teacher.R;
import com.dalnevia.teacher.teacher.babytest.BabyTestFragment;
import com.dalnevia.teacher.teacher.babytest.finish.BabyTestFinishFragment;
import com.dalnevia.teacher.teacher.babytest.test.BabyTestTopicFragment;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BabyTestTest {
    @After public void down() { close(); }

    /**
     * Picks an answer and moves on; pass null for the last question, where no next text appears.
     */
    private static void answer(BabyTestTopicFragment page, int button, String nextTopic) {
        click(page, button);
        click(page, R.id.mTvNextTopic);
        if (nextTopic != null) waitUntil(() -> texts(page.getView()).contains(nextTopic));
    }

    @Test public void theFormIsCheckedThenEachAnswerLeadsToTheNextQuestionAndTheResult() throws Exception {
        BabyTestFragment form = openAsTeacher(BabyTestFragment.class, "/babytest/BabyTestFragment");
        click(form, R.id.mTvStartTest);
        waitToast("请输入宝宝全部信息！");
        type(form, R.id.mEtName, "小明");
        click(form, R.id.mRbBoy);
        type(form, R.id.mEtMonth, "46");
        type(form, R.id.mEtDay, "3");
        click(form, R.id.mTvStartTest);
        // 46 months is refused because the form's upper limit is 45.
        waitToast("月份最大不能超过45个月！");
        type(form, R.id.mEtMonth, "30");
        click(form, R.id.mTvStartTest);

        BabyTestTopicFragment page = waitTop(form, BabyTestTopicFragment.class);
        // The first question belongs to the perception and motor section.
        waitUntil(() -> texts(page.getView()).containsAll(List.of("感知运动能力", "能独自走稳")));
        answer(page, R.id.mRbYes, "能双脚跳");
        answer(page, R.id.mRbNo, "能用拇指和食指捏起小东西");
        assertTrue(texts(page.getView()).contains("精细化动作能力"));
        answer(page, R.id.mRbNo, "能说出自己的名字");
        answer(page, R.id.mRbYes, "能认出常见的颜色");
        answer(page, R.id.mRbYes, "会和小朋友一起玩");
        answer(page, R.id.mRbYes, null);

        // Four yes answers among six give a total score of 4.
        BabyTestFinishFragment result = waitTop(form, BabyTestFinishFragment.class);
        waitUntil(() -> texts(result.getView()).contains("总分：4"));
        // Finishing also shows an end-of-assessment toast.
        assertEquals("结束测评!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        String shown = String.join("\n", texts(result.getView()));
        assertTrue(shown, shown.contains("小明  男  30个月3天") && shown.contains("感知运动能力：正常") && shown.contains("精细化动作能力：迟缓")
                && shown.contains("社会行为能力：超常") && shown.contains("迟缓：精细化动作能力"));
        // Goes back to the form, which comes back reset.
        back(result, BabyTestFragment.class);

        // the form comes back empty: without a sex picked again the test does not start
        type(form, R.id.mEtMonth, "30");
        type(form, R.id.mEtDay, "3");
        click(form, R.id.mTvStartTest);
        waitToast("请输入宝宝全部信息！");
    }
}
