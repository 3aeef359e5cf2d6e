/*
 * Supplies the anti-aliased Paint for TemperatureView's arrow. The shared INSTANCE is handed to a
 * Kotlin lazy delegate, which calls invoke once on first access; the view's constructor then sets
 * the color and fill style.
 */
package com.dalnevia.teacher.ui.widget;

import android.graphics.Paint;

public final class TemperatureView$ArrowPaintFactory extends kotlin.jvm.internal.Lambda<android.graphics.Paint> implements kotlin.jvm.functions.Function0<android.graphics.Paint> {
    public static final com.dalnevia.teacher.ui.widget.TemperatureView$ArrowPaintFactory INSTANCE = new com.dalnevia.teacher.ui.widget.TemperatureView$ArrowPaintFactory();
    
    public TemperatureView$ArrowPaintFactory() {
        super(0);
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public final android.graphics.Paint invoke() {
        return new Paint(Paint.ANTI_ALIAS_FLAG);
    }
}
