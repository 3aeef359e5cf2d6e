/*
 * Covers the evaluation-template grid and its add and edit pages as a teacher. The tests add a
 * template past a missing-content toast, edit its content starting from the prefilled text, and
 * delete it behind a confirm dialog whose cancel leaves the server untouched. They also check the
 * content field's length warnings and its cap. Each step waits for the expected page class to come
 * on top and then for the grid's text, since saves and reloads finish asynchronously.
 */
package com.dalnevia.teacher.student;

import static com.dalnevia.teacher.TestSupport.*;
import static com.dalnevia.teacher.student.Ui.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import com.dalnevia.teacher.R;
import com.dalnevia.teacher.teacher.evaluation.EvaluationTemplateFragment;
import com.dalnevia.teacher.teacher.evaluation.add.AddEvaluationTemplateFragment;
import com.dalnevia.teacher.teacher.evaluation.edit.EditEvaluationTemplateFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EvaluationTemplateTest {
    @After public void down() { close(); }

    @Test public void templatesAreAddedEditedAndDeletedAfterConfirmingAndTheGridRefreshes() throws Exception {
        EvaluationTemplateFragment page = openAsTeacher(EvaluationTemplateFragment.class, "/evaluation/EvaluationTemplateFragment");
        // The grid starts with the two templates the server holds, which is why the count below is
        // three once one is added.
        waitUntil(() -> texts(page.getView()).contains("进餐") && texts(page.getView()).contains("午睡"));

        menu(page, R.id.action_add_evaluation_template);
        AddEvaluationTemplateFragment add = waitTop(page, AddEvaluationTemplateFragment.class);
        // Only the title is typed, so completing stops at the content check.
        type(add, R.id.mTvTitle, "礼貌");
        menu(add, R.id.action_complete);
        waitToast("请输入内容");
        type(add, R.id.mTvContent, "见到老师主动问好。");
        menu(add, R.id.action_complete);
        waitTop(page, EvaluationTemplateFragment.class);
        waitUntil(() -> texts(page.getView()).contains("见到老师主动问好。"));

        clickRow(page.getView(), "礼貌");
        EditEvaluationTemplateFragment edit = waitTop(page, EditEvaluationTemplateFragment.class);
        // The edit page opens filled with the tapped template's content.
        assertEquals("见到老师主动问好。", ((EditText) view(edit, R.id.mTvContent)).getText().toString());
        type(edit, R.id.mTvContent, "见到老师和小朋友都主动问好。");
        click(edit, R.id.mTvSave);
        waitTop(page, EvaluationTemplateFragment.class);
        waitUntil(() -> texts(page.getView()).contains("见到老师和小朋友都主动问好。"));

        clickRow(page.getView(), "礼貌");
        EditEvaluationTemplateFragment delete = waitTop(page, EditEvaluationTemplateFragment.class);
        menu(delete, R.id.action_delete_evaluation_template);
        // Cancelling must leave the server's list alone. Passing babyId 0 reads every template:
        // the two seeded plus the new one.
        clickText(screen(delete), "取消");
        assertEquals(3, server("evaluationTemplates", 0).size());
        menu(delete, R.id.action_delete_evaluation_template);
        // Only confirming deletes, and then the page returns to the grid.
        clickText(screen(delete), "确定");
        waitTop(page, EvaluationTemplateFragment.class);
        waitUntil(() -> !texts(page.getView()).contains("礼貌"));
        assertEquals(2, server("evaluationTemplates", 0).size());
    }

    @Test public void theContentHintsAtItsLengthLimits() throws Exception {
        AddEvaluationTemplateFragment add = openAsTeacher(AddEvaluationTemplateFragment.class, "/evaluation/AddEvaluationTemplateFragment");
        // Typing exactly 500 characters reaches the limit and shows the limit toast.
        type(add, R.id.mTvContent, "好".repeat(500));
        waitToast("字数最多为500字!");
        type(add, R.id.mTvContent, "好".repeat(501));
        // 501 typed characters are cut to 500, so the field enforces its maximum rather than only
        // warning.
        assertEquals(500, ((EditText) view(add, R.id.mTvContent)).length());
        EditEvaluationTemplateFragment edit = open(add, EditEvaluationTemplateFragment.class, "/evaluation/EditEvaluationTemplateFragment");
        type(edit, R.id.mTvContent, "好".repeat(490));
        // The edit page counts against the same 500 limit: 490 typed leaves 10, hence the toast
        // naming 10.
        waitToast("还可以输入10个字!");
    }
}
