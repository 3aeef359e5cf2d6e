/*
 * Static helpers for the student tests, built on TestSupport's waits. They find and fill views by
 * id and tap views and title-bar menu items, idling the main looper after each tap. They also wait
 * on the latest toast, find list rows by their text, wait for a page class to reach the top, and
 * open or go back from pages. The last two read and add rows in the in-process server's lists
 * under the SchoolServer class lock.
 */
package com.dalnevia.teacher.student;

import static com.dalnevia.teacher.TestSupport.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnevia.teacher.R;
import com.dalnevia.teacher.model.mine.AddressBook;
import com.dalnevia.teacher.server.SchoolServer;
import com.dalnevia.teacher.ui.base.ProxyActivity;
import com.dalnevia.teacher.ui.widget.TitleBar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What the students' tests do on a page: type, tap, read toasts, and look at the server's lists. */
final class Ui {
    private Ui() {}

    static <T extends View> T view(Fragment page, int id) {
        // requireView throws if the page has no view yet, and findViewById returns null for an id
        // not in it.
        return page.requireView().findViewById(id);
    }

    /**
     * setText calls the field's text watchers at once, so no idle follows.
     */
    static void type(Fragment page, int id, String text) {
        ((EditText) view(page, id)).setText(text);
    }

    static void click(Fragment page, int id) {
        view(page, id).performClick();
        idle();
    }

    static void menu(Fragment page, int itemId) {
        ((TitleBar) view(page, R.id.mTitleBar)).getToolBar().getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    static void waitToast(String text) {
        // String.valueOf turns a missing toast into "null", so equals never meets null.
        waitUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** The activity's content: pages, dialogs and pickers. */
    static View screen(Fragment page) {
        // Dialogs and pickers hang under the activity's content view rather than under the page's
        // own view.
        return page.requireActivity().findViewById(android.R.id.content);
    }

    /** The list row (the RecyclerView's child) showing the text. */
    static View row(View root, String text) {
        View row = find(root, text);
        // The message lists every text under root, to show what was on screen instead.
        if (row == null) throw new AssertionError("no row shows " + text + " in " + texts(root));
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    /** Taps the view with the id in the list row showing rowText. */
    static void clickInRow(View root, String rowText, int id) {
        row(root, rowText).findViewById(id).performClick();
        idle();
    }

    static <T> T waitTop(Fragment page, Class<T> type) {
        ProxyActivity activity = (ProxyActivity) page.requireActivity();
        try {
            return waitForTop(activity, type);
        } catch (AssertionError e) {
            // The new error names the page on top and the latest toast, for example a validation
            // toast that kept a form open.
            throw new AssertionError("top is " + top(activity) + ", last toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Opens the page at the path on top, as openAsTeacher does. */
    @SafeVarargs
    static <T> T open(Fragment from, Class<T> type, String path, kotlin.Pair<String, ?>... extras) {
        ((ProxyActivity) from.requireActivity()).getSupportDelegate().start(com.dalnevia.teacher.core.router.Router.RouteNavigator.buildFragment(path, extras));
        return waitTop(from, type);
    }

    static <T> T back(Fragment page, Class<T> type) {
        ProxyActivity activity = (ProxyActivity) page.requireActivity();
        activity.onBackPressed();
        // onBackPressed pops the top page, and the wait confirms which page is revealed.
        return waitForTop(activity, type);
    }

    static AddressBook baby(int babyId, String name) {
        AddressBook baby = new AddressBook();
        baby.setBabyId(babyId);
        baby.setBabyRealName(name);
        // parentId is set to the same value as babyId.
        baby.setParentId(babyId);
        return baby;
    }

    /** The server's list, e.g. "babyClocks", filtered by babyId when it is not 0. */
    static List<JsonObject> server(String list, int babyId) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (SchoolServer.class) {
            for (JsonElement e : SchoolServer.db().list(list)) {
                JsonObject o = e.getAsJsonObject();
                // babyId 0 keeps every row, rows without a babyId count only then, and deepCopy
                // keeps later server changes out of the list a test holds.
                if (babyId == 0 || (o.has("babyId") && o.get("babyId").getAsInt() == babyId)) out.add(o.deepCopy());
            }
        }
        return out;
    }

    static void serverAdd(String list, JsonObject o) {
        synchronized (SchoolServer.class) {
            // The object itself is added, not a copy, so later changes to o also change the
            // server's row.
            SchoolServer.db().list(list).add(o);
        }
    }
}
