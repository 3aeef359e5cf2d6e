package com.dalnevia.teacher.teachertab;

import static com.dalnevia.teacher.TestSupport.waitUntil;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dalnevia.teacher.TestSupport;
import com.dalnevia.teacher.ui.base.ProxyActivity;
import java.util.List;
import org.robolectric.shadows.ShadowToast;

/** Small steps the teacher-tab tests share: typing, clicking by id, toasts, dialogs and list rows. */
final class Tab {
    private Tab() {}

    private static ProxyActivity last;

    /** The page's activity; still the same one after the page has been closed. */
    static ProxyActivity act(Fragment f) {
        if (f.getActivity() != null) last = (ProxyActivity) f.getActivity();
        return last;
    }

    /** A URL on the server stand-in the app talks to. */
    static String url(String path) {
        return com.dalnevia.teacher.common.config.ServerConfig.getBaseUrl() + path;
    }

    static View decor(Fragment f) {
        return act(f).getWindow().getDecorView();
    }

    static void type(Fragment f, int id, String text) {
        ((TextView) f.requireView().findViewById(id)).setText(text);
    }

    static void click(Fragment f, int id) {
        act(f);
        f.requireView().findViewById(id).performClick();
        TestSupport.idle();
    }

    static String text(Fragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    static void waitToast(String text) {
        waitUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Waits for a dialog showing message and taps its confirm button. */
    static void confirm(Fragment f, String message) {
        waitUntil(() -> TestSupport.find(decor(f), message) != null);
        TestSupport.clickText(decor(f), "确定");
    }

    static <T> T waitTop(Fragment f, Class<T> type) {
        return TestSupport.waitForTop(act(f), type);
    }

    /** The shown texts of the list's rows once it has count rows. */
    static List<String> rows(Fragment f, int listId, int count) {
        RecyclerView list = f.requireView().findViewById(listId);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return TestSupport.texts(list);
    }

    /** Changes the saved account, then opens the page at path on top of f. */
    @SafeVarargs
    static <T> T open(Fragment f, Class<T> type, String path, java.util.function.Consumer<com.dalnevia.teacher.model.mine.Account> change,
                      kotlin.Pair<String, ?>... extras) {
        com.dalnevia.teacher.model.mine.Account account = com.dalnevia.teacher.common.account.AccountManager.getInstance().getAccount();
        change.accept(account);
        com.dalnevia.teacher.common.account.AccountManager.getInstance().saveAccount(account);
        Object top = act(f).getTopFragment();
        act(f).getSupportDelegate().start(com.dalnevia.teacher.core.router.Router.RouteNavigator.buildFragment(path, extras));
        waitUntil(() -> act(f).getTopFragment() != top);
        return TestSupport.waitForTop(act(f), type);
    }

    static View row(Fragment f, int listId, int index) {
        return ((RecyclerView) f.requireView().findViewById(listId)).getChildAt(index);
    }
}
