/*
 * Acts as a text-change callback that shows a toast hint when the edited text reaches a fixed
 * length.
 */
package com.dalnevia.teacher.teacher.evaluation.edit;

import android.text.Editable;

import com.hjq.toast.ToastUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

public final class LengthLimitWatcher extends Lambda implements Function1 {
    /**
     * One stateless instance is shared by every content field that registers it.
     */
    public static final LengthLimitWatcher instance = new LengthLimitWatcher();

    // Shows a hint once the text reaches 490 characters
    public final void checkMaxLength(@Nullable Editable s) {
        // The check is equality, so typing from 489 to 490 characters shows the hint, but pasting
        // straight past 490 does not.
        if (s != null && s.length() == 490) {
            ToastUtils.show("还可以输入10个字!");
        }

    }

    @Override
    public Object invoke(Object editable) {
        this.checkMaxLength((Editable) editable);
        return Unit.INSTANCE;
    }

    public LengthLimitWatcher() {
        // The arity of 1 matches the single Editable argument.
        super(1);
    }
}
