/*
 * Warns the user after an edit once the content reaches the 500-character limit. It only shows a
 * toast and never changes the text.
 */
package com.dalnevia.teacher.teacher.evaluation.add;

import android.text.Editable;

import com.hjq.toast.ToastUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

final class ContentLengthLimiter extends Lambda<Unit> implements Function1<Editable, Unit> {
    final static ContentLengthLimiter INSTANCE = new ContentLengthLimiter();

    private ContentLengthLimiter() {
        super(1);
    }

    @Override
    public Unit invoke(Editable editable) {
        onTextChanged(editable);
        return Unit.INSTANCE;
    }

    final void onTextChanged(@Nullable Editable editable) {
        // The check is for exactly 500, so a null editable, or any other length, shows no toast.
        if (editable != null && editable.length() == 500) {
            ToastUtils.show("字数最多为500字!");
        }
    }
}
