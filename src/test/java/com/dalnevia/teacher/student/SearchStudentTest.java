/*
 * Tests the student search page. A keyword is submitted through the field's search editor action
 * and either shows a no-match hint or the matching children. Opening the page again lists earlier
 * keywords as history. Tapping a history entry fills the field with it, and the delete icon clears
 * the history after a confirm.
 */
package com.dalnevia.teacher.student;

import static com.dalnevia.teacher.TestSupport.*;
import static com.dalnevia.teacher.student.Ui.*;
import static org.junit.Assert.*;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnevia.teacher.R;
import com.dalnevia.teacher.teacher.student.StudentInfoFragment;
import com.dalnevia.teacher.teacher.student.search.SearchStudentFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchStudentTest {
    @After public void down() { close(); }

    private static void search(SearchStudentFragment page, String keyword) {
        type(page, R.id.mEtSearch, keyword);
        ((EditText) view(page, R.id.mEtSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test public void searchKeepsTheHistoryWhichFillsTheFieldAndIsDeletedAfterConfirming() throws Exception {
        SearchStudentFragment page = openAsTeacher(SearchStudentFragment.class, "/student/SearchStudentFragment");
        search(page, "无此人");
        waitUntil(() -> texts(page.getView()).contains("没有找到相关的学生~"));
        search(page, "小");
        waitUntil(() -> texts(page.getView()).contains("张小米"));
        assertFalse(texts(page.getView()).contains("没有找到相关的学生~"));
        // The keyword 小 matches one child but not the other, and the no-match hint from the
        // earlier search is gone.
        assertFalse(texts(page.getView()).contains("刘果果"));
        clickRow(page.getView(), "张小米");
        StudentInfoFragment info = waitTop(page, StudentInfoFragment.class);

        // A new search page opened over the profile shows the history heading and both earlier
        // keywords.
        SearchStudentFragment again = open(info, SearchStudentFragment.class, "/student/SearchStudentFragment");
        assertTrue(texts(again.getView()).containsAll(java.util.List.of("历史记录", "小", "无此人")));
        clickRow(again.getView(), "无此人");
        assertEquals("无此人", ((EditText) view(again, R.id.mEtSearch)).getText().toString());
        click(again, R.id.mIvDelete);
        clickText(screen(again), "确定");
        // The history list's adapter is empty once the delete is confirmed.
        waitUntil(() -> ((RecyclerView) view(again, R.id.mRecyclerView)).getAdapter().getItemCount() == 0);
    }
}
