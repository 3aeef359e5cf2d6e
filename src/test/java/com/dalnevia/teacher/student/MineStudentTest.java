/*
 * Covers the teacher's roster page: its campus and class picker, reloads when the
 * refresh_mine_student event is posted, and the row actions. Those actions open a child's profile,
 * the add-evaluation page, the evaluation detail and the health page. The first test changes
 * server data directly under the SchoolServer class lock, posts the event to make the page reload,
 * and waits on the text it shows. The second moves between pages with waitTop and back.
 */
package com.dalnevia.teacher.student;

import static com.dalnevia.teacher.TestSupport.*;
import static com.dalnevia.teacher.student.Ui.*;
import static org.junit.Assert.*;

import com.dalnevia.teacher.R;
import com.dalnevia.teacher.server.SchoolServer;
import com.dalnevia.teacher.teacher.evaluation.add.AddDailyEvaluationFragment;
import com.dalnevia.teacher.teacher.evaluation.daily.detail.DailyEvaluationDetailFragment;
import com.dalnevia.teacher.teacher.student.MineStudentFragment;
import com.dalnevia.teacher.teacher.student.StudentInfoFragment;
import com.dalnevia.teacher.teacher.student.healthy.HealthyFragment;
import com.google.gson.JsonParser;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineStudentTest {
    @After public void down() { close(); }

    @Test public void aClassShowsItsChildrenAndTheRefreshEventReloadsTheChosenClass() throws Exception {
        MineStudentFragment page = openAsTeacher(MineStudentFragment.class, "/student/MineStudentFragment");
        waitUntil(() -> texts(page.getView()).contains("张小米"));
        // At open the page shows the campus, both classes and the first class's children.
        assertTrue(texts(page.getView()).containsAll(List.of("阳光校区", "小一班", "中一班", "刘果果")));
        clickRow(page.getView(), "中一班");
        // Picking the other class replaces the list; the wait checks that the new class's child
        // shows and the first class's child is gone.
        waitUntil(() -> texts(page.getView()).contains("陈乐乐") && !texts(page.getView()).contains("张小米"));

        serverAdd("children", JsonParser.parseString("{\"babyId\":5,\"babyName\":\"王小虎\",\"sex\":1,\"birthday\":\"2020-01-01\",\"classId\":2}").getAsJsonObject());
        // After the event the reload keeps the chosen class, so the child just added to classId 2
        // shows beside the one already there.
        LiveEventBus.get("refresh_mine_student").post(18);
        waitUntil(() -> texts(page.getView()).contains("王小虎"));
        assertTrue(texts(page.getView()).contains("陈乐乐"));

        // a second campus with one class: picking it after 中一班 shows its class, not the old class position
        serverAdd("campuses", JsonParser.parseString("{\"campusId\":2,\"campusName\":\"星光校区\",\"insId\":1}").getAsJsonObject());
        serverAdd("classes", JsonParser.parseString("{\"classId\":3,\"className\":\"大一班\",\"campusId\":2}").getAsJsonObject());
        serverAdd("children", JsonParser.parseString("{\"babyId\":6,\"babyName\":\"赵小星\",\"sex\":2,\"birthday\":\"2019-05-01\",\"classId\":3}").getAsJsonObject());
        synchronized (SchoolServer.class) {
            // The edit takes the same lock Ui's helpers use, and links classId 3 to teacherId 1 so
            // the new campus's class belongs to this teacher.
            SchoolServer.db().find("teachers", "teacherId", 1).getAsJsonArray("classIds").add(3);
        }
        LiveEventBus.get("refresh_mine_student").post(18);
        // The campus arrow shows once the reload has found the second campus, and the test waits
        // for it before using the picker.
        waitUntil(() -> view(page, R.id.mIvCampusArrow).getVisibility() == android.view.View.VISIBLE);
        // the picker is tapped once the reload is over, as its loading dialog covers the page until then
        settled(page.requireView());
        click(page, R.id.mLlClass);
        clickText(screen(page), "星光校区");
        // Picking the new campus shows its only class and that class's child, not a class at the
        // old position.
        waitUntil(() -> texts(page.getView()).containsAll(List.of("星光校区", "大一班", "赵小星")));
    }

    @Test public void rowsOpenTheProfileTodaysEvaluationAndTheChildsHealth() throws Exception {
        MineStudentFragment page = openAsTeacher(MineStudentFragment.class, "/student/MineStudentFragment");
        waitUntil(() -> texts(page.getView()).contains("张小米"));
        clickRow(page.getView(), "张小米");
        StudentInfoFragment info = waitTop(page, StudentInfoFragment.class);
        // The profile header joins the real name with the nickname in brackets.
        assertTrue(texts(info.getView()).contains("张小米(米米)"));
        back(info, MineStudentFragment.class);

        clickItem(row(page.getView(), "张小米"), "写评价");
        // The row's 写评价 action opens the add page for that row's child.
        AddDailyEvaluationFragment add = waitTop(page, AddDailyEvaluationFragment.class);
        type(add, R.id.mEtContent, "今天主动收拾了玩具");
        menu(add, R.id.action_complete);
        waitTop(page, MineStudentFragment.class);
        // After the save the row offers 看评价, and the server's second row for babyId 1 holds the
        // new text.
        waitUntil(() -> texts(page.getView()).contains("看评价"));
        assertEquals("今天主动收拾了玩具", server("dailyEvaluations", 1).get(1).get("content").getAsString());

        clickItem(row(page.getView(), "张小米"), "看评价");
        DailyEvaluationDetailFragment detail = waitTop(page, DailyEvaluationDetailFragment.class);
        // The detail page opens with the evaluation just written.
        waitUntil(() -> texts(detail.getView()).contains("今天主动收拾了玩具"));
        back(detail, MineStudentFragment.class);

        clickItem(row(page.getView(), "刘果果"), "今日健康");
        HealthyFragment health = waitTop(page, HealthyFragment.class);
        // The health action opens the health page for that row's child.
        waitUntil(() -> texts(health.getView()).contains("刘果果"));
    }
}
