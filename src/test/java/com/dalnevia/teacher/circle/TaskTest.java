/*
 * Robolectric tests of the task module: the day's task list with paging, the important-events
 * summary and page, the task detail flow, and the ITaskApi calls. All run against the server's
 * "tasks", "children" and "payments" data, which tests change in place. openHome waits for both
 * the task list and the important event. renewals reads that event from the fragment's private
 * field by reflection. await turns an Rx API call into a returned value or a thrown failure on the
 * main looper.
 */
package com.dalnevia.teacher.circle;

import static com.dalnevia.teacher.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.dalnevia.teacher.R;
import com.dalnevia.teacher.common.utils.DateUtils;
import com.dalnevia.teacher.core.http.ApiException;
import com.dalnevia.teacher.core.router.Router;
import com.dalnevia.teacher.model.common.PublishMediaItem;
import com.dalnevia.teacher.model.picker.FileBean;
import com.dalnevia.teacher.server.SchoolServer;
import com.dalnevia.teacher.service.api.ITaskApi;
import com.dalnevia.teacher.service.router.ServiceRouter;
import com.dalnevia.teacher.task.home.ImportantEventFragment;
import com.dalnevia.teacher.task.home.TaskDetailFragment;
import com.dalnevia.teacher.task.home.TaskFragment;
import com.dalnevia.teacher.ui.base.ProxyActivity;
import com.dalnevia.teacher.ui.base.SupportFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.TuplesKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    @After public void down() { close(); }

    static JsonObject task(int id) {
        return SchoolServer.db().find("tasks", "id", id);
    }

    static TaskFragment openHome() throws Exception {
        TaskFragment f = openAsTeacher(TaskFragment.class, "/task/TaskFragment");
        // The list alone is not enough: mEvent must also be loaded, so renewals must return
        // non-null before tests go on.
        waitUntil(() -> f.getAdapter().getData().size() == 2 && renewals(f) != null);
        return f;
    }

    static void collectPickers(View view, List<NumberPicker> out) {
        // The walk is depth-first and keeps only visible NumberPickers, so hidden wheels in the
        // dialog are not counted.
        if (view instanceof NumberPicker && view.getVisibility() == View.VISIBLE) out.add((NumberPicker) view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectPickers(((ViewGroup) view).getChildAt(i), out);
    }

    @Test public void listsTheDaysTasksPagedAndItsImportantEvents() throws Exception {
        TaskFragment f = openHome();
        ProxyActivity activity = (ProxyActivity) f.requireActivity();
        assertTrue(texts(f.requireView()).containsAll(Arrays.asList("午饭后给小米吃一次止咳药", "未完成", "已取消", "张小米(妈妈)",
                LocalDate.now() + " 12:30:00截止")));
        // Nine copies of task 1 with ids 10 to 18 make 11 tasks for today. That is one full page
        // of 10 plus a single task that comes on load more.
        for (int i = 0; i < 9; i++) {
            JsonObject t = task(1).deepCopy();
            t.addProperty("id", 10 + i);
            SchoolServer.db().list("tasks").add(t);
        }
        // Every child is first given the same fixed birthday. Then one child gets a birthday
        // exactly five years ago today, one an admission today and one a departure today.
        for (JsonElement c : SchoolServer.db().list("children")) c.getAsJsonObject().addProperty("birthday", "2019-01-01");
        SchoolServer.db().find("children", "babyId", 4).addProperty("birthday", LocalDate.now().minusYears(5).toString());
        SchoolServer.db().find("children", "babyId", 1).addProperty("admissionDate", LocalDate.now().toString());
        SchoolServer.db().find("children", "babyId", 3).addProperty("departureDate", LocalDate.now().toString());
        JsonObject paid = new JsonObject();
        paid.addProperty("babyId", 2);
        paid.addProperty("price", "1500");
        paid.addProperty("daysAgo", 0);
        paid.addProperty("time", "11:00");
        // A payment made today (daysAgo 0) for babyId 2 joins the renewals, which grow from the
        // two names seen in taskApiReachesEachPath to three.
        SchoolServer.db().list("payments").add(paid);
        f.getRefreshLayout().autoRefresh();
        waitUntil(() -> f.getAdapter().getData().size() == 10 && "张小米、陈乐乐、刘果果".equals(renewals(f)));
        f.getRefreshLayout().autoLoadMore();
        waitUntil(() -> f.getAdapter().getData().size() == 11);
        clickText(f.requireView(), "今日重要事件 >");
        View events = waitForTop(activity, ImportantEventFragment.class).requireView();
        // The events page must show its four content fields in this order. The third repeats the
        // three-name renewals string that the home page loaded.
        waitUntil(() -> Arrays.asList("张小米", "周朵朵", "张小米、陈乐乐、刘果果", "陈乐乐").equals(Arrays.asList(
                text(events, R.id.mTvContent0), text(events, R.id.mTvContent1), text(events, R.id.mTvContent2), text(events, R.id.mTvContent3))));
    }

    /** The renewals of the important event the task home last loaded, which 今日重要事件 hands on to its page. */
    static String renewals(TaskFragment f) {
        try {
            // mEvent is private, so reflection reads it; it is null until the event has loaded. A
            // reflective failure is rethrown as AssertionError, so the test fails instead of the
            // helper declaring checked exceptions.
            java.lang.reflect.Field event = TaskFragment.class.getDeclaredField("mEvent");
            event.setAccessible(true);
            com.dalnevia.teacher.model.task.ImportantEvent loaded = (com.dalnevia.teacher.model.task.ImportantEvent) event.get(f);
            return loaded == null ? null : loaded.getRenewNames();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test public void completesATaskAtThePickedTimeWithAPhoto() throws Exception {
        TaskFragment home = openHome();
        ProxyActivity activity = (ProxyActivity) home.requireActivity();
        View decor = activity.getWindow().getDecorView();
        home.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        View root = waitForTop(activity, TaskDetailFragment.class).requireView();
        waitUntil(() -> texts(root).containsAll(Arrays.asList("午饭后给小米吃一次止咳药", "未完成", "张小米(妈妈)"))
                && root.findViewById(R.id.mPhotosPanel).getVisibility() == View.VISIBLE);
        // The time dialog shows exactly two visible wheels. Setting 9 and 5 gives today's date
        // with 09:05, while the seconds are left as they come.
        root.findViewById(R.id.mTvCompleteTime).performClick();
        List<NumberPicker> wheels = new ArrayList<>();
        collectPickers(decor, wheels);
        assertEquals(2, wheels.size());
        wheels.get(0).setValue(9);
        wheels.get(1).setValue(5);
        clickText(decor, "确定");
        String doneTime = text(root, R.id.mTvCompleteTime);
        // doneTime is passed as the message, so a failed match prints the text that was actually
        // shown.
        assertTrue(doneTime, doneTime.matches(LocalDate.now() + " 09:05:\\d\\d"));
        root.findViewById(R.id.mAddImgView).performClick();
        waitUntil(() -> top(activity).getClass().getSimpleName().equals("MediaPickerFragment"));
        File photo = File.createTempFile("task", ".jpg");
        Files.write(photo.toPath(), "photo".getBytes());
        Bundle result = new Bundle();
        // This builds the bundle the media picker would return, with one FileBean for the temp
        // photo. The result is set before pop so that the detail page receives it when the picker
        // closes.
        result.putParcelableArrayList("extra_result_selected_items", new ArrayList<>(Arrays.asList(new FileBean(photo.getAbsolutePath(), 1, 0, "image/jpeg", null, 1))));
        ((SupportFragment) top(activity)).setFragmentResult(Activity.RESULT_OK, result);
        ((SupportFragment) top(activity)).pop();
        waitUntil(() -> top(activity) instanceof TaskDetailFragment);
        // With one photo added the image view shows and the add button hides.
        assertEquals(View.VISIBLE, root.findViewById(R.id.mIvImg).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.mAddImgView).getVisibility());
        clickText(root, "完成任务");
        assertTrue(texts(decor).contains("确定完成？"));
        clickText(decor, "确定");
        // Confirming completes the task and returns to the home list, which shows it as finished.
        // The server then holds state 1, the picked doneTime, and an attachment whose URL
        // downloads the photo's bytes.
        waitUntil(() -> top(activity) == home && texts(home.requireView()).contains("已完成"));
        assertEquals(1, task(1).get("state").getAsInt());
        assertEquals(doneTime, task(1).get("doneTime").getAsString());
        try (InputStream in = new URL(task(1).getAsJsonArray("attachList").get(0).getAsJsonObject().get("attachUrl").getAsString()).openStream()) {
            assertEquals("photo", new String(in.readAllBytes()));
        }
    }

    @Test public void cancelledTaskCannotBeCompletedAndAFinishedOneShowsItsTimeAndPhotos() throws Exception {
        TaskFragment home = openHome();
        ProxyActivity activity = (ProxyActivity) home.requireActivity();
        home.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        View cancelled = waitForTop(activity, TaskDetailFragment.class).requireView();
        waitUntil(() -> texts(cancelled).contains("已取消"));
        // The cancelled task at row 1 keeps its complete button disabled.
        assertFalse(cancelled.findViewById(R.id.mTvHasComplete).isEnabled());
        JsonObject photo = new JsonObject();
        photo.addProperty("attachUrl", "http://127.0.0.1:18080/done.jpg");
        // The photo is added to task 3's server data before its detail page opens, so the page
        // loads it.
        task(3).getAsJsonArray("attachList").add(photo);
        // Task 3 is opened straight through the router with extra_business_id 3 rather than from a
        // list row.
        activity.getSupportDelegate().start(Router.RouteNavigator.buildFragment("/task/TaskDetailFragment", TuplesKt.to("extra_business_id", 3)));
        waitUntil(() -> top(activity) instanceof TaskDetailFragment && texts(((TaskDetailFragment) top(activity)).requireView()).contains("已完成"));
        View done = ((TaskDetailFragment) top(activity)).requireView();
        // A finished task shows its stored completion time and hides the complete button. Its
        // photo opens the viewer with just that one URL.
        assertEquals("2024-03-31 16:50:00", text(done, R.id.mTvCompleteTime));
        assertEquals(View.GONE, done.findViewById(R.id.mTvHasComplete).getVisibility());
        waitUntil(() -> done.findViewById(R.id.mPhotosPanel).getVisibility() == View.VISIBLE);
        done.findViewById(R.id.mIvImg).performClick();
        waitUntil(() -> top(activity).getClass().getSimpleName().equals("ImageViewerFragment"));
        assertArrayEquals(new String[]{"http://127.0.0.1:18080/done.jpg"}, ((androidx.fragment.app.Fragment) top(activity)).getArguments().getStringArray("extra_images"));
    }

    /** The answer's msg (delivered on the main looper), or the failure thrown. */
    static <T> T await(io.reactivex.Observable<com.lzy.okgo.model.Response<com.dalnevia.teacher.model.ApiResult<T>>> call) {
        java.util.concurrent.atomic.AtomicReference<Object> out = new java.util.concurrent.atomic.AtomicReference<>();
        // onNext stores the response body and onError stores the Throwable. The wait that follows
        // ends when either arrives.
        call.subscribe(r -> out.set(r.body()), out::set);
        waitUntil(() -> out.get() != null);
        // A RuntimeException, such as the ApiException at 509, is rethrown to the caller.
        if (out.get() instanceof RuntimeException) throw (RuntimeException) out.get();
        // The unchecked cast gives back the ApiResult's msg, which holds the typed payload.
        return ((com.dalnevia.teacher.model.ApiResult<T>) out.get()).getMsg();
    }

    @Test public void taskApiReachesEachPath() throws Exception {
        openHome();
        ITaskApi api = (ITaskApi) ServiceRouter.get("/task/TaskApi");
        // Today's date parsed with pattern yyyy-MM-dd gives the millis of its midnight. Taking off
        // 86_400_000 ms, one day, gives the day before, which has one task.
        long today = DateUtils.parse(LocalDate.now().toString(), "yyyy-MM-dd").getTime();
        assertEquals(2, await(api.obtainTaskList(today, 1, 10)).size());
        assertEquals(1, await(api.obtainTaskList(today - 86_400_000L, 1, 10)).size());
        assertEquals("张小米、陈乐乐", await(api.obtainImportantEvent(today)).get(0).getRenewNames());
        assertEquals("果果午睡后帮忙换衣服", await(api.obtainTaskDetail(2)).getContent());
        PublishMediaItem photo = new PublishMediaItem("http://127.0.0.1:18080/p.jpg", 1);
        // finishTask returns the task with state 1. The photo item sent with it then comes back
        // from obtainTaskPhotos.
        assertEquals(1, await(api.finishTask(1, "2024-04-01 12:00:00", Arrays.asList(photo))).getState());
        assertEquals("http://127.0.0.1:18080/p.jpg", await(api.obtainTaskPhotos(1)).get(0).getAttachUrl());
        try {
            // Finishing the cancelled task 2 must fail with an ApiException carrying the server's
            // message. Returning normally reaches fail().
            await(api.finishTask(2, "2024-04-01 12:00:00", null));
            fail();
        } catch (ApiException e) {
            assertEquals("任务已取消", e.getMessage());
        }
    }
}
