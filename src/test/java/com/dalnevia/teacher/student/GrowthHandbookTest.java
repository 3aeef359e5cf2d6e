/*
 * Tests one child's growth handbook: entries grouped under month headings, adding an entry past an
 * empty-content toast, and an entry's detail page with its images, comments and replies. open
 * passes the child as extra_address_book and waits for a seeded entry to show. input types into
 * the comment dialog's field and confirms. It looks the field up from the activity's content view
 * because the dialog is not inside the page's own view.
 */
package com.dalnevia.teacher.student;

import static com.dalnevia.teacher.TestSupport.*;
import static com.dalnevia.teacher.student.Ui.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnevia.teacher.R;
import com.dalnevia.teacher.teacher.growthHandbook.GrowthHandbookFragment;
import com.dalnevia.teacher.teacher.growthHandbook.add.AddGrowthHandbookFragment;
import com.dalnevia.teacher.teacher.growthHandbook.detail.GrowthHandbookDetailFragment;

import java.time.LocalDate;
import java.util.List;

import kotlin.TuplesKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GrowthHandbookTest {
    @After public void down() { close(); }

    private static GrowthHandbookFragment open() throws Exception {
        GrowthHandbookFragment page = openAsTeacher(GrowthHandbookFragment.class, "/growthHandbook/GrowthHandbookFragment",
                TuplesKt.to("extra_address_book", baby(1, "张小米")));
        waitUntil(() -> texts(page.getView()).contains("周末学会了骑自行车"));
        return page;
    }

    /**
     * Sets the text directly and taps 确定. The dialog must already be open from a tap on mTvComment
     * or on a comment row.
     */
    private static void input(GrowthHandbookDetailFragment page, String text) {
        ((EditText) screen(page).findViewById(R.id.mEtInput)).setText(text);
        clickText(screen(page), "确定");
    }

    @Test public void entriesComeInMonthSectionsAndANewEntryIsListed() throws Exception {
        GrowthHandbookFragment page = open();
        List<String> shown = texts(page.getView());
        assertTrue(shown.containsAll(List.of("张小米的成长手册", "2024年04月", "在幼儿园学会了自己穿鞋", "2024年03月")));
        // The April heading comes before the March heading, so months are shown newest first.
        assertTrue(shown.indexOf("2024年04月") < shown.indexOf("2024年03月"));
        menu(page, R.id.action_add);
        AddGrowthHandbookFragment add = waitTop(page, AddGrowthHandbookFragment.class);
        menu(add, R.id.action_complete);
        waitToast("请输入成长记录");
        type(add, R.id.mEtContent, "今天自己吃完了午饭");
        menu(add, R.id.action_complete);
        waitTop(page, GrowthHandbookFragment.class);
        // A new entry falls under the current month, written as yyyy年MM月; for example, 2024-05-17
        // gives 2024-05, then 2024年05月.
        String month = LocalDate.now().toString().substring(0, 7).replace("-", "年") + "月";
        waitUntil(() -> texts(page.getView()).containsAll(List.of(month, "今天自己吃完了午饭")));
    }

    @Test public void anEntryShowsItsImagesAndCommentsAndTakesACommentAndAReply() throws Exception {
        GrowthHandbookFragment list = open();
        clickRow(list.getView(), "周末学会了骑自行车");
        GrowthHandbookDetailFragment page = waitTop(list, GrowthHandbookDetailFragment.class);
        waitUntil(() -> texts(page.getView()).contains("张小米妈妈：孩子很开心"));
        // This entry has two images in mRvList and no video, so the video view stays hidden.
        assertEquals(2, ((RecyclerView) view(page, R.id.mRvList)).getAdapter().getItemCount());
        assertFalse(view(page, R.id.mIvVideo).isShown());

        click(page, R.id.mTvComment);
        // Confirming an empty comment only shows the toast.
        input(page, "");
        waitToast("不可以为空呦！");
        click(page, R.id.mTvComment);
        input(page, "真棒");
        waitUntil(() -> texts(page.getView()).contains("王老师：真棒"));
        // Tapping an existing comment switches the dialog to a reply, and its text names the
        // comment's author.
        clickRow(view(page, R.id.mRvCommentList), "张小米妈妈：孩子很开心");
        assertTrue(texts(screen(page)).contains("回复张小米妈妈"));
        input(page, "谢谢分享");
        waitUntil(() -> texts(page.getView()).contains("王老师 回复 张小米妈妈：谢谢分享"));
        // With babyId 0 every comment row counts: the seeded comment, the new comment and the
        // reply make three, so a reply is stored as a row of its own.
        assertEquals(3, server("growthComments", 0).size());
    }
}
