/*
 * Creates the anti-aliased Paint behind TemperatureView's temperature paint, built once by a lazy
 * delegate. The view's constructor makes it a solid fill, and onDraw uses it to cover the tube
 * above the current level.
 */
package com.dalnevia.teacher.ui.widget;

import android.graphics.Paint;

public final class TemperatureView$TemperaturePaintFactory extends kotlin.jvm.internal.Lambda<android.graphics.Paint> implements kotlin.jvm.functions.Function0<android.graphics.Paint> {
    public static final com.dalnevia.teacher.ui.widget.TemperatureView$TemperaturePaintFactory INSTANCE = new com.dalnevia.teacher.ui.widget.TemperatureView$TemperaturePaintFactory();
    
    public TemperatureView$TemperaturePaintFactory() {
        super(0);
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public final android.graphics.Paint invoke() {
        return new Paint(Paint.ANTI_ALIAS_FLAG);
    }
}
