/*
 * Shows text in a TextView with one run of characters tinted, by wrapping the string in a
 * SpannableString that carries a single foreground color span.
 */
package com.dalnevia.teacher.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import kotlin.ranges.IntRange;

/** 部分着色的文字 */
public final class TextStyleUtils {
    private TextStyleUtils() {
    }

    /** range 的 first 到 last（不含）之间的字用 color */
    public static void setColoredText(TextView view, String text, IntRange range, int color) {
        SpannableString span = new SpannableString(text);
        // With a range of 2..5, characters 2, 3 and 4 are tinted; bounds outside the text make
        // setSpan throw.
        span.setSpan(new ForegroundColorSpan(color), range.getFirst(), range.getLast(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }
}
