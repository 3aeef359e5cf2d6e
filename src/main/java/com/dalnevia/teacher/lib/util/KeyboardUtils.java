package com.dalnevia.teacher.lib.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

/** Hides the soft keyboard. */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    /** Hides the keyboard of the fragment's window, if the fragment has a view. */
    public static void hideSoftInput(Fragment fragment) {
        View view = fragment.getView();
        if (view != null) {
            hide(view.getContext(), view);
        }
    }

    /** Hides the keyboard of the activity's focused view (or its window). */
    public static void hideActivitySoftInput(Context context, Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hide(context, view);
    }

    private static void hide(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
