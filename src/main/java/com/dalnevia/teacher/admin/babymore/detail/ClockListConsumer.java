/*
 * Forwards a collection of baby attendance entries to the "attendance_clock" LiveEventBus key.
 * BabyAttendanceDetailFragment passes it to ifNotEmpty, which publishes the clocked list through
 * this shared instance.
 */
package com.dalnevia.teacher.admin.babymore.detail;

import com.dalnevia.teacher.model.mine.AdminBabyAttendanceInfoBean;

import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * Stateless shared instance. invoke expects a Collection and passes it to
 * LiveEventBus.get("attendance_clock").post.
 */
public final class ClockListConsumer extends Lambda implements Function1 {
    public static final ClockListConsumer INSTANCE = new ClockListConsumer();

    public final void saveClockList(@NotNull Collection<AdminBabyAttendanceInfoBean> it) {
        // A null argument throws here before any post, so this path never sends null on the bus.
        Intrinsics.checkParameterIsNotNull(it, "it");
        LiveEventBus.get("attendance_clock").post(it);
    }

    @Override
    public Object invoke(Object list) {
        // Any argument that is not a Collection fails this cast with ClassCastException.
        this.saveClockList((Collection) list);
        return Unit.INSTANCE;
    }

    public ClockListConsumer() {
        // Declares an arity of one, matching Function1.
        super(1);
    }
}
