/*
 * Tests the child profile page built from an AddressBook passed as extra_address_book, and the
 * base-info page. The profile must render each field set by xiaomi and open the evaluation list,
 * the attendance detail, the health detail and the base info, with each returning by back. Base
 * info shows the intake answers the server holds for babyId 1, selected but disabled.
 */
package com.dalnevia.teacher.student;

import static com.dalnevia.teacher.TestSupport.*;
import static com.dalnevia.teacher.student.Ui.*;
import static org.junit.Assert.*;

import android.widget.RadioButton;

import com.dalnevia.teacher.R;
import com.dalnevia.teacher.model.mine.AddressBook;
import com.dalnevia.teacher.teacher.attendance.healthy.HealthyDetailFragment;
import com.dalnevia.teacher.teacher.attendance.statistics.detail.TimeCardStatisticsDetailFragment;
import com.dalnevia.teacher.teacher.evaluation.daily.DailyEvaluationFragment;
import com.dalnevia.teacher.teacher.student.StudentInfoFragment;
import com.dalnevia.teacher.teacher.student.baseinfo.BaseInfoFragment;

import java.util.List;

import kotlin.TuplesKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudentInfoTest {
    @After public void down() { close(); }

    /**
     * Sets the fields the profile shows. The assertions check how each one is rendered.
     */
    private static AddressBook xiaomi() {
        AddressBook baby = baby(1, "张小米");
        baby.setBabyNickName("米米");
        baby.setCampusName("阳光校区");
        baby.setClassName("小一班");
        baby.setEvaluateNum(1);
        baby.setHealthStatus(3);
        baby.setBabyBirthday("2020-03-12 00:00:00");
        baby.setAge(4);
        baby.setSex(2);
        return baby;
    }

    @Test public void profileShowsTheChildAndOpensAttendanceEvaluationsAndBaseInfo() throws Exception {
        StudentInfoFragment page = openAsTeacher(StudentInfoFragment.class, "/student/StudentInfoFragment", TuplesKt.to("extra_address_book", xiaomi()));
        // Traced from xiaomi: healthStatus 3 shows as 微恙 and sex 2 as 女. The birthday keeps only
        // its date, 2020-03-12. Age 4 shows as 4岁, evaluateNum 1 as 1, and the campus gets the 校区：
        // prefix.
        assertTrue(texts(page.getView()).containsAll(List.of("张小米(米米)", "校区：阳光校区", "1", "微恙", "2020-03-12", "4岁", "女", "小一班", "--")));
        click(page, R.id.mLlEvaluate);
        DailyEvaluationFragment evaluations = waitTop(page, DailyEvaluationFragment.class);
        waitUntil(() -> texts(evaluations.getView()).contains("今天积极举手回答问题。"));
        back(evaluations, StudentInfoFragment.class);
        click(page, R.id.mLlDayLife);
        // The attendance detail only has to open and return.
        back(waitTop(page, TimeCardStatisticsDetailFragment.class), StudentInfoFragment.class);

        click(page, R.id.mLlHealthStatus);
        HealthyDetailFragment health = waitTop(page, HealthyDetailFragment.class);
        // The health detail's title line starts with the child's name followed by two spaces.
        waitUntil(() -> texts(health.getView()).stream().anyMatch(t -> t.startsWith("张小米  ")));
        back(health, StudentInfoFragment.class);
        click(page, R.id.mBaseInfo);
        waitTop(page, BaseInfoFragment.class);
    }

    @Test public void baseInfoShowsTheIntakeAnswersReadOnly() throws Exception {
        BaseInfoFragment base = openAsTeacher(BaseInfoFragment.class, "/base/BaseInfoFragment", TuplesKt.to("extra_address_book", xiaomi()));
        waitUntil(() -> texts(base.getView()).contains("活泼开朗"));
        assertTrue(((RadioButton) view(base, R.id.mRbEatA)).isChecked());
        assertTrue(((RadioButton) view(base, R.id.mRbDressC)).isChecked());
        // Single-choice answers come back checked but disabled, so the page is read-only.
        assertFalse(view(base, R.id.mRbDressC).isEnabled());
        // Multi-choice options mark the picks with the selected state: A, C and F are picked and B
        // is not.
        assertTrue(find(base.getView(), "A 唱歌").isSelected());
        assertFalse(find(base.getView(), "B 跳舞").isSelected());
        assertTrue(find(base.getView(), "C 绘画").isSelected());
        assertTrue(find(base.getView(), "F 无").isSelected());
        assertTrue(find(base.getView(), "B 有点不高兴，但经说服能说通").isSelected());
        assertTrue(texts(base.getView()).containsAll(List.of("芒果", "爷爷奶奶", "快乐成长")));
    }
}
