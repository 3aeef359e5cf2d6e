/*
 * Exercises the health page for babyId 1. One test adds temperature readings through a picker,
 * edits one from its row, and hits the cap of three a day. The other saves the health status, a
 * disease list with free text for 其他, and height and weight that must fall within bounds. The
 * helpers read the server directly. readings keeps only today's babyClocks rows (daysAgo 0).
 * status gives the first health record's healthStatus, or -1 when there is none.
 */
package com.dalnevia.teacher.student;

import static com.dalnevia.teacher.TestSupport.*;
import static com.dalnevia.teacher.student.Ui.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import com.dalnevia.teacher.R;
import com.dalnevia.teacher.teacher.student.healthy.HealthyFragment;
import com.google.gson.JsonObject;

import java.util.List;

import kotlin.TuplesKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthyTest {
    @After public void down() { close(); }

    private static HealthyFragment open() throws Exception {
        HealthyFragment page = openAsTeacher(HealthyFragment.class, "/healthy/HealthyFragment", TuplesKt.to("extra_baby_id", 1));
        waitUntil(() -> texts(page.getView()).contains("张小米"));
        return page;
    }

    private static List<JsonObject> readings() {
        List<JsonObject> today = new java.util.ArrayList<>();
        // Only rows with daysAgo 0 count, so older readings in the server cannot shift the indices
        // the tests use.
        for (JsonObject o : server("babyClocks", 1)) if (o.get("daysAgo").getAsInt() == 0) today.add(o);
        return today;
    }

    private static int status() {
        List<JsonObject> health = server("healthRecords", 1);
        // -1 keeps a waitUntil polling while no record exists, instead of failing on get(0).
        return health.isEmpty() ? -1 : health.get(0).get("healthStatus").getAsInt();
    }

    @Test public void temperaturesAreAddedUpToTheLimitAndEditedAndThePageReloads() throws Exception {
        HealthyFragment page = open();
        // The seeded reading shows with its label and value, so the empty-temperature hint stays
        // hidden.
        assertTrue(texts(page.getView()).containsAll(List.of("入园:", "36.5℃")));
        assertFalse(view(page, R.id.mTvNoTemp).isShown());
        click(page, R.id.mTvTemperatureData);
        pickDate(page.requireActivity(), 1, 8);
        // The picker's pick is written into the field before saving; the assertions tie picks 1, 8
        // to 36.8 and picks 2, 1 to 37.1.
        assertEquals("36.8", ((TextView) view(page, R.id.mTvTemperatureData)).getText().toString());
        click(page, R.id.mLlSave);
        waitUntil(() -> texts(page.getView()).contains("2次测温:"));
        // get(1) is the second of today's readings, after the seeded one.
        assertEquals(36.8f, readings().get(1).get("temperature").getAsFloat(), 0.01);

        // The edit icon in the second reading's row opens the same picker, and the pick is saved
        // without tapping mLlSave.
        clickInRow(view(page, R.id.mRvTemperatureList), "2次测温:", R.id.mIvUpdateEdit);
        pickDate(page.requireActivity(), 2, 1);
        waitUntil(() -> texts(page.getView()).contains("37.1℃"));
        assertEquals(37.1f, readings().get(1).get("temperature").getAsFloat(), 0.01);

        click(page, R.id.mTvTemperatureData);
        pickDate(page.requireActivity(), 2, 0);
        click(page, R.id.mLlSave);
        waitUntil(() -> texts(page.getView()).contains("3次测温:"));
        click(page, R.id.mTvTemperatureData);
        pickDate(page.requireActivity(), 1, 5);
        click(page, R.id.mLlSave);
        // A fourth save is refused with a toast, and the server still holds three readings for
        // today.
        waitToast("最多可以测3次数体温!");
        assertEquals(3, readings().size());
    }

    @Test public void statusDiseasesAndHeightAndWeightWithinTheirBoundsAreSaved() throws Exception {
        HealthyFragment page = open();
        // The seeded record has status 2, and tapping mRbCommon alone changes it to 3, with no
        // save tap.
        waitUntil(() -> status() == 2);
        click(page, R.id.mRbCommon);
        waitUntil(() -> status() == 3);
        clickRow(view(page, R.id.mRvVirusList), "咳嗽");
        // A listed disease keeps the free-text field hidden; only 其他 shows it.
        assertFalse(view(page, R.id.mEtVirusContent).isShown());
        clickRow(view(page, R.id.mRvVirusList), "其他");
        assertTrue(view(page, R.id.mEtVirusContent).isShown());
        type(page, R.id.mEtVirusContent, "皮疹");
        click(page, R.id.mTvSavaVirus);
        waitToast("保存成功");
        // The saved JSON keeps the order of the picks and marks each one checked. Only 其他, with
        // code 0, carries desc from the text field.
        assertEquals("[{\"name\":\"咳嗽\",\"code\":2,\"isCheck\":true},{\"name\":\"其他\",\"code\":0,\"isCheck\":true,\"desc\":\"皮疹\"}]",
                server("healthRecords", 1).get(0).get("diseases").toString());

        click(page, R.id.mTvUpdateBodyUp);
        assertTrue(view(page, R.id.mEtHeight).isEnabled());
        type(page, R.id.mEtHeight, "151");
        type(page, R.id.mEtweight, "18");
        click(page, R.id.mTvSavaBodyUp);
        // 151 with 18 is refused. 105.5 with the same 18 passes below, so 151 lies outside the
        // accepted height range.
        waitToast("请输入正确的身高和体重!");
        type(page, R.id.mEtHeight, "105.5");
        click(page, R.id.mTvSavaBodyUp);
        waitToast("保存成功");
        // After a good save the fields lock again, and the server holds the new height.
        assertFalse(view(page, R.id.mEtHeight).isEnabled());
        assertEquals(105.5f, server("healthRecords", 1).get(0).get("height").getAsFloat(), 0.01);
    }
}
