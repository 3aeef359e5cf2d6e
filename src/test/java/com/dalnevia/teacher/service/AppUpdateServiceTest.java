/*
 * These tests start AppUpdateService under Robolectric against the in-process server and check its
 * two commands. The version check shows a toast only when asked to and the app is current; when
 * the server offers a newer version it posts an event and caches the update info. The download
 * command ends by starting a package-install intent. The test registers itself on the default
 * EventBus to collect every BaseEvent posted while it runs.
 */
package com.dalnevia.teacher.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.dalnevia.teacher.TestSupport;
import com.dalnevia.teacher.lib.event.BaseEvent;
import com.dalnevia.teacher.model.mine.AppUpdateBean;
import com.dalnevia.teacher.server.SchoolServer;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateServiceTest {
    /**
     * Filled by onEvent; a test checks its size and the first event's code and data.
     */
    private final List<BaseEvent> events = new ArrayList<>();
    private ServiceController<AppUpdateService> service;

    @Subscribe
    public void onEvent(BaseEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Registration is undone in tearDown; otherwise this instance would stay subscribed while
        // later tests run.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** One service, started again for each command, as startService does. */
    private void start(String action, boolean showToast) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppUpdateService.class).setAction(action).putExtra("extra_show_toast", showToast);
        // The service is created once and then given each command through startCommand, as a
        // repeated startService to a running service would be.
        if (service == null) service = Robolectric.buildService(AppUpdateService.class, intent).create();
        service.withIntent(intent).startCommand(0, 1);
    }

    @Test
    public void checkIsSilentUnlessAskedWhenUpToDate() throws Exception {
        start(AppUpdateService.ACTION_CHECK_VERSION, false);
        // The silent path has nothing to wait for, so a fixed pause plus idle lets the check
        // finish before asserting that no toast appeared.
        Thread.sleep(500);
        TestSupport.idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        start(AppUpdateService.ACTION_CHECK_VERSION, true);
        TestSupport.waitUntil(() -> "当前版本已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // An up-to-date check posts no event.
        assertEquals(0, events.size());
    }

    @Test
    public void newerVersionIsAnnouncedThenDownloadedAndInstalled() {
        // The server now reports 1.0.1, which the test expects to be seen as newer than the
        // installed app.
        SchoolServer.setAppVersion("1.0.1");
        start(AppUpdateService.ACTION_CHECK_VERSION, false);
        TestSupport.waitUntil(() -> !events.isEmpty());
        // Event code 8 announces the update and carries an AppUpdateBean with the offered version.
        assertEquals(8, events.get(0).getCode());
        assertEquals("1.0.1", ((AppUpdateBean) events.get(0).getData()).getVersion());
        // The update info is also cached as JSON in AppCache.
        assertTrue(com.dalnevia.teacher.lib.cache.AppCache.Companion.getInstance().getUpdateInfoJson().contains("\"version\":\"1.0.1\""));

        start(AppUpdateService.ACTION_DOWNLOAD_APK, false);
        TestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent is ACTION_VIEW with the Android APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
