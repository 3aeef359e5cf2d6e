package com.dalnevia.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.dalnevia.teacher.account.login.LoginFragment;
import com.dalnevia.teacher.common.account.AccountManager;
import com.dalnevia.teacher.core.router.Router;
import com.dalnevia.teacher.lib.config.AppConfig;
import com.dalnevia.teacher.model.ApiResult;
import com.dalnevia.teacher.model.mine.Account;
import com.dalnevia.teacher.server.SchoolServer;
import com.dalnevia.teacher.service.api.IAccountApi;
import com.dalnevia.teacher.service.router.ServiceRouter;
import kotlin.Pair;
import com.dalnevia.teacher.ui.base.ProxyActivity;
import com.dalnevia.teacher.ui.fragment.MainFragment;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import me.yokeyword.fragmentation.ISupportFragment;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the server stand-in and the app, and waits for what the screen shows. */
public final class TestSupport {
    private TestSupport() {}

    /** The server stand-in on a free port of this machine, with the app's server setting pointed at it. */
    public static void startServer() throws Exception {
        SchoolServer.start(0);
        System.setProperty("server_base_url", "http://127.0.0.1:" + SchoolServer.port() + "/");
        // FileProvider keeps its roots per authority in a static map: drop the ones of an earlier test's data directory
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // the pages of an earlier test's activity stay registered on the default EventBus: each test starts with a new one
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** A file on the phone holding the text, its name ending in suffix (".jpg", ".mp4"); returns its path. */
    public static String deviceFile(String suffix, String text) throws java.io.IOException {
        java.io.File file = java.io.File.createTempFile("media", suffix);
        java.nio.file.Files.write(file.toPath(), text.getBytes());
        return file.getPath();
    }

    /** The text the server serves at the URL. */
    public static String fetch(String url) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes());
        }
    }

    /** The permissions the splash asks for, as a user who allows them. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The activity the test launched last; close() ends it. */
    public static ActivityController<ProxyActivity> launched;

    public static ProxyActivity launch() {
        launched = Robolectric.buildActivity(ProxyActivity.class).setup();
        idle();
        return launched.get();
    }

    /**
     * Ends a test: the launched activity is destroyed, so its pages' requests end with it and its window lays out
     * nothing more once the next test starts, and the server stand-in stops.
     */
    public static void close() {
        if (launched != null) launched.pause().stop().destroy();
        launched = null;
        SchoolServer.stop();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers and timers come from other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Starts the app logged out with the agreement already accepted, waits for the login page, logs the teacher
     * (13800000001) in through the account API and opens the page at the path on top; returns it once shown.
     */
    @SafeVarargs
    public static <T> T openAsTeacher(Class<T> type, String path, Pair<String, ?>... extras) throws Exception {
        startServer();
        ProxyActivity activity = launchToLogin();
        login();
        activity.getSupportDelegate().start(Router.RouteNavigator.buildFragment(path, extras));
        return waitForTop(activity, type);
    }

    /** Starts the app logged out, its permissions granted and the agreement accepted, and waits for the login page. */
    public static ProxyActivity launchToLogin() {
        grantPermissions();
        AppConfig.Companion.getInstance().setShowServiceAgreement(false);
        ProxyActivity activity = launch();
        waitUntil(() -> activity.getTopFragment() != null && activity.getTopFragment().getClass().getSimpleName().equals("LoginFragment"));
        return activity;
    }

    /** Logs the teacher (13800000001) in through the account API and keeps the account. */
    public static void login() {
        IAccountApi api = (IAccountApi) ServiceRouter.get("/account/AccountApi");
        // the reply is delivered on the main looper, so wait for it by idling rather than blocking
        java.util.concurrent.atomic.AtomicReference<ApiResult<Account>> result = new java.util.concurrent.atomic.AtomicReference<>();
        api.login("13800000001", "abc123").subscribe(r -> result.set(r.body()));
        waitUntil(() -> result.get() != null);
        AccountManager.getInstance().saveAccount(result.get().getMsg());
    }

    /** Logs in on the login page shown, as a user types it, and returns the home once it is the page shown. */
    public static MainFragment logIn(ProxyActivity activity, String mobile, String password) {
        View login = waitForTop(activity, LoginFragment.class).requireView();
        ((EditText) login.findViewById(R.id.mEtUsername)).setText(mobile);
        ((EditText) login.findViewById(R.id.mEtPassword)).setText(password);
        login.findViewById(R.id.mTvLogin).performClick();
        return waitForTop(activity, MainFragment.class);
    }

    public static ISupportFragment top(ProxyActivity activity) {
        return activity.getTopFragment();
    }

    /** Waits until the top page is of the given class and returns it. */
    public static <T> T waitForTop(ProxyActivity activity, Class<T> type) {
        waitUntil(() -> type.isInstance(activity.getTopFragment()) && ((Fragment) activity.getTopFragment()).getView() != null);
        return type.cast(activity.getTopFragment());
    }

    /** The texts of the shown text views under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Waits until no loading dialog covers the view's window (a user cannot tap through it); returns the view. */
    public static View settled(View view) {
        waitUntil(() -> find(view.getRootView(), "加载中...") == null);
        return view;
    }

    /** Clicks the shown view whose text is the given one. */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no view shows " + text + " in " + texts(root));
        view.performClick();
        idle();
    }

    /** Clicks the nearest clickable view showing the text: the text itself or the row around it. */
    public static void clickRow(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no view shows " + text + " in " + texts(root));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Sets the shown date picker's wheels in order (year, month, day, hour, minute) and confirms it. */
    public static void pickDate(android.app.Activity activity, int... values) {
        View root = activity.getWindow().getDecorView();
        List<android.widget.NumberPicker> wheels = new ArrayList<>();
        wheels(root, wheels);
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        clickText(root, "确定");
    }

    private static void wheels(View view, List<android.widget.NumberPicker> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof android.widget.NumberPicker) out.add((android.widget.NumberPicker) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Clicks the nearest clickable view that holds the shown text (a list row, a panel). */
    public static void clickItem(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no view shows " + text + " in " + texts(root));
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }
}
