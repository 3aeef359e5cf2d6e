/*
 * Opens a TimePickerBuilder dialog from the pickerview library with an initial date, an allowed
 * range and a set of visible fields, and passes the picked Date to a Kotlin callback. Every
 * overload funnels into the six-argument showDatePicker.
 */
package com.dalnevia.teacher.common.utils;

import android.content.Context;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 日期选择：selected 为打开时的日期，start 到 end 为可选范围，type 为显示的年月日时分秒
 */
public final class DatePickerHelper {
    private DatePickerHelper() {
    }

    public static void showDatePicker(Context context, Calendar selected, Calendar start, Calendar end, boolean[] type,
                                      Function1<? super Date, Unit> onPick) {
        // The picker's view argument v is dropped, and only the date reaches onPick.
        new TimePickerBuilder(context, (date, v) -> onPick.invoke(date))
                .setType(type).setDate(selected).setRangDate(start, end).build().show();
    }

    /** 选年月日 */
    public static void showDatePicker(Context context, Calendar selected, Calendar start, Calendar end,
                                      Function1<? super Date, Unit> onPick) {
        // The flags follow the order year, month, day, hour, minute, second, so this array shows
        // the date fields only.
        showDatePicker(context, selected, start, end, new boolean[]{true, true, true, false, false, false}, onPick);
    }

    /** 时间选择：start 到 end 为可选范围，selected 为打开时的时间 */
    public static void showTimePicker(Context context, Calendar start, Calendar selected, Calendar end, boolean[] type,
                                      Function1<? super Date, Unit> onPick) {
        // This overload takes start before selected, and the arguments are put back in
        // showDatePicker's order here.
        showDatePicker(context, selected, start, end, type, onPick);
    }

    /** Kotlin 默认参数的编译形式：mask 第 4 位表示 type 取默认（年月日） */
    public static void showDatePicker$default(Context context, Calendar selected, Calendar start, Calendar end,
                                              boolean[] type, Function1<? super Date, Unit> onPick, int mask, Object marker) {
        // Only bit 16 is checked. Other bits and marker are ignored, so for example mask 16 shows
        // year, month and day whatever type holds.
        showDatePicker(context, selected, start, end,
                (mask & 16) != 0 ? new boolean[]{true, true, true, false, false, false} : type, onPick);
    }
}
