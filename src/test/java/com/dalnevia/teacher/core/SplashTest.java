/*
 * Tests the splash page under Robolectric, with the local SchoolServer started before each test
 * and closed after it. It covers the permission request on launch, the service agreement dialog
 * and its outcomes, and the timed move on to the login page. Tests that call grantPermissions()
 * first see no request. The dialog shows while AppConfig's showServiceAgreement flag is set. Each
 * test launches a fresh activity through launch().
 */
package com.dalnevia.teacher.core;

import static com.dalnevia.teacher.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import com.dalnevia.teacher.R;
import com.dalnevia.teacher.account.login.LoginFragment;
import com.dalnevia.teacher.lib.config.AppConfig;
import com.dalnevia.teacher.server.SchoolServer;
import com.dalnevia.teacher.ui.base.ProxyActivity;
import com.dalnevia.teacher.ui.fragment.SplashFragment;
import com.dalnevia.teacher.ui.web.YuYaWebFragment;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Before
    public void start() throws Exception {
        startServer();
    }

    @After
    public void stop() {
        close();
    }

    @Test
    public void asksForThePermissionsNotGranted() {
        ProxyActivity activity = launch();
        // getLastRequestedPermission holds the latest request. containsAll lets it ask for more
        // than these two.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).containsAll(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)));
    }

    /** Granted and agreed before: no question, no dialog, the login after the timer. */
    @Test
    public void grantedAndAgreedGoesOnToTheLogin() {
        grantPermissions();
        AppConfig.Companion.getInstance().setShowServiceAgreement(false);
        ProxyActivity activity = launch();
        // Null means no permission request was made at all once everything was granted.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNull(find(activity.getWindow().getDecorView(), "同意"));
        waitForTop(activity, LoginFragment.class);
    }

    /** The agreement shows while AppConfig asks for it; agreeing clears that and goes on after 2 s, logged out to the login. */
    @Test
    public void agreeLeadsOnAfterTwoSeconds() {
        grantPermissions();
        ProxyActivity activity = launch();
        View decor = activity.getWindow().getDecorView();
        assertTrue(texts(decor).contains("服务协议和隐私政策"));
        // The time is taken before the tap, so the measured wait covers the whole delay. The 1900
        // ms bound leaves 100 ms of slack under 2 s.
        long agreed = System.currentTimeMillis();
        clickText(decor, "同意");
        assertFalse(AppConfig.Companion.getInstance().isShowServiceAgreement());
        // Right after agreeing the splash is still on top, so the login comes from the timer and
        // not from the tap.
        assertTrue(top(activity) instanceof SplashFragment);
        waitForTop(activity, LoginFragment.class);
        assertTrue(System.currentTimeMillis() - agreed >= 1900);
    }

    @Test
    public void disagreeFinishesTheActivity() {
        grantPermissions();
        ProxyActivity activity = launch();
        clickText(activity.getWindow().getDecorView(), "不同意");
        // Declining calls finish on the activity, which isFinishing reports at once.
        assertTrue(activity.isFinishing());
    }

    /** A link opens the web page; back on the splash the agreement shows again. */
    @Test
    public void linkOpensTheWebPageAndTheDialogReturns() {
        grantPermissions();
        ProxyActivity activity = launch();
        TextView agreement = activity.findViewById(R.id.mTvAgreement);
        Spanned text = (Spanned) agreement.getText();
        // The span covering the first character of "《隐私政策》" is the privacy link. Calling its
        // onClick does what a tap on the link would.
        int privacy = text.toString().indexOf("《隐私政策》");
        text.getSpans(privacy, privacy + 1, ClickableSpan.class)[0].onClick(agreement);
        YuYaWebFragment web = waitForTop(activity, YuYaWebFragment.class);
        // The URL is built from the running server's port, so the link points at that server's
        // privacy page.
        assertEquals("http://127.0.0.1:" + com.dalnevia.teacher.server.SchoolServer.port() + "/h5/privacy_policy.html", web.requireArguments().getString("extra_web_url"));
        // The dialog is gone while the web page is on top.
        assertNull(find(activity.getWindow().getDecorView(), "同意"));
        activity.onBackPressed();
        // Going back pops to the splash, which shows the agreement dialog again.
        waitUntil(() -> top(activity) instanceof SplashFragment && find(activity.getWindow().getDecorView(), "同意") != null);
    }
}
