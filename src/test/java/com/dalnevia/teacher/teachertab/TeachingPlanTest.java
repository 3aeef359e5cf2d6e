/*
 * Checks the teaching-plan pages by role. The plan page embeds a web page for the default role and
 * shows its mTeacher view without a child for role ids "140". The weekly page lists courses, saves
 * a share picture and opens a material's details. For role ids "140" it shows its empty image.
 * Role changes are made on the saved account and the page is reopened through Tab.open.
 */
package com.dalnevia.teacher.teachertab;

import static com.dalnevia.teacher.TestSupport.clickText;
import static com.dalnevia.teacher.TestSupport.openAsTeacher;
import static com.dalnevia.teacher.TestSupport.texts;
import static com.dalnevia.teacher.TestSupport.waitUntil;
import static com.dalnevia.teacher.teachertab.Tab.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;
import com.dalnevia.teacher.R;
import com.dalnevia.teacher.common.util.file.FileHelper;
import com.dalnevia.teacher.teaching_plan.home.TeachingFragment;
import com.dalnevia.teacher.teaching_plan.home.TeachingPlanFragment;
import com.dalnevia.teacher.teaching_plan.home.teachingdetail.TeachingDetailFragment;
import com.dalnevia.teacher.ui.web.YuYaWebFragment;
import com.dalnevia.teacher.TestSupport;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeachingPlanTest {
    @After public void down() { TestSupport.close(); }

    /** Role 139 sees the plan's web page without the title bar; other roles see the background. */
    @Test
    public void planByRole() throws Exception {
        TeachingPlanFragment p = openAsTeacher(TeachingPlanFragment.class, "/plan/TeachingPlanFragment");
        // The web page arrives as a child fragment, so the test waits for exactly one child before
        // reading it.
        waitUntil(() -> p.getChildFragmentManager().getFragments().size() == 1);
        YuYaWebFragment web = (YuYaWebFragment) p.getChildFragmentManager().getFragments().get(0);
        // The web page's URL argument must be the server's base URL plus the plan page path, as
        // Tab.url builds it.
        assertEquals(url("/h5/teaching_plan.html"), web.requireArguments().getString("extra_web_url"));
        assertEquals(View.GONE, p.requireView().findViewById(R.id.mTeacher).getVisibility());
        // With role ids set to "140", the mTeacher view is visible and no child fragment is added.
        TeachingPlanFragment other = open(p, TeachingPlanFragment.class, "/plan/TeachingPlanFragment", a -> a.setRoleIds("140"));
        assertEquals(View.VISIBLE, other.requireView().findViewById(R.id.mTeacher).getVisibility());
        assertTrue(other.getChildFragmentManager().getFragments().isEmpty());
    }

    /** The week's courses; a material opens its aims, preparation and steps; the share picture is saved. */
    @Test
    public void weekAndMaterial() throws Exception {
        TeachingFragment f = openAsTeacher(TeachingFragment.class, "/plan/TeachingFragment");
        assertTrue(rows(f, R.id.mRvList, 2).containsAll(java.util.Arrays.asList("周一", "认识颜色", "周二", "数一数")));
        // The download action is fired straight through the toolbar's menu, and the test then
        // waits for the save entry to appear in the window.
        f.getTitleBar().getToolBar().getMenu().performIdentifierAction(R.id.action_download, 0);
        waitUntil(() -> com.dalnevia.teacher.TestSupport.find(decor(f), "保存图片") != null);
        clickText(decor(f), "保存图片");
        waitToast("图片已保存");
        // The picture must exist as week.png at the download location FileHelper gives.
        assertTrue(FileHelper.getDownloadFile("week.png").exists());
        clickText(f.requireView(), "认识颜色");
        TeachingDetailFragment d = waitTop(f, TeachingDetailFragment.class);
        // The detail fields fill in after the page opens, so the test waits on the aims text
        // before it reads the others.
        waitUntil(() -> text(d, R.id.mTeachTarget).equals("认识红、黄、蓝三种颜色"));
        assertEquals("彩色卡片", text(d, R.id.mTeachReady));
        assertEquals("认识颜色", String.valueOf(d.getTitleBar().getTitle()));
        assertTrue(rows(d, R.id.mTeachingRvList, 2).containsAll(java.util.Arrays.asList("导入", "按颜色找朋友")));
        // The weekly page, reopened for role ids "140", shows the empty image and hides the status
        // layout.
        TeachingFragment none = open(d, TeachingFragment.class, "/plan/TeachingFragment", a -> a.setRoleIds("140"));
        assertEquals(View.VISIBLE, none.requireView().findViewById(R.id.mIvNo).getVisibility());
        assertEquals(View.GONE, none.requireView().findViewById(R.id.mStatusLayout).getVisibility());
    }
}
