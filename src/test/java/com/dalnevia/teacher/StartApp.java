/*
 * A Robolectric smoke test: it starts SchoolServer on port 18080, grants permissions, launches
 * ProxyActivity, prints the visible texts and fails only if none are shown.
 */
package com.dalnevia.teacher;

import static org.junit.Assert.assertFalse;

import com.dalnevia.teacher.server.SchoolServer;
import com.dalnevia.teacher.ui.base.ProxyActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start: the server stand-in, the launcher Activity, and what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        SchoolServer.start(18080);
        TestSupport.grantPermissions();
        ProxyActivity activity = TestSupport.launch();
        // Only visible TextViews with non-empty text are collected, depth first.
        List<String> shown = TestSupport.texts(activity.getWindow().getDecorView());
        System.out.println("The screen shows: " + shown);
        assertFalse(shown.isEmpty());
    }
}
