/*
 * Checks push handling in one test. A client id is already held in PushCache. A delivered
 * notification posts two values onto the LiveEventBus channels "message_type" and
 * "message_refresh". A raw payload delivered to PushManager becomes a system notification carrying
 * the payload's title and text.
 */
package com.dalnevia.teacher.gtpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import com.dalnevia.teacher.TestSupport;
import com.dalnevia.teacher.lib.cache.PushCache;
import com.igexin.sdk.PushManager;
import com.jeremyliao.liveeventbus.LiveEventBus;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void clientIdIsStoredAndMessagesRefreshAndNotify() {
        Application app = RuntimeEnvironment.getApplication();
        // No registration happens in the test, so the id must already be stored when the test
        // begins.
        assertNotNull(PushCache.getInstance().getClientId());

        List<Object> posted = new ArrayList<>();
        // Both channels feed one list, so the later assertion fixes the values and their order
        // across the two channels together.
        LiveEventBus.get("message_type").observeForever(posted::add);
        LiveEventBus.get("message_refresh").observeForever(posted::add);
        PushManager.getInstance().deliverNotification(app, "通知", "内容");
        // idle() lets the posts reach their observers on the main looper before the list is
        // checked.
        TestSupport.idle();
        assertEquals(Arrays.asList(5, 6), posted);

        // "notice" is a JSON string nested inside the JSON payload, hence the doubled escaping.
        String payload = "{\"title\":\"新消息\",\"text\":\"张敏发来一条消息\",\"notice\":\"{\\\"click_type\\\":\\\"1\\\"}\"}";
        PushManager.getInstance().deliver(app, payload.getBytes(StandardCharsets.UTF_8));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The payload's notification is looked up under id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("新消息", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("张敏发来一条消息", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
