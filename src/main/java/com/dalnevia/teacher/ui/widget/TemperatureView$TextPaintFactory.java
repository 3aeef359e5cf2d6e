/*
 * Creates the anti-aliased Paint behind TemperatureView's text paint, built once by a lazy
 * delegate. The constructor then sets its size, color and center alignment, and the label x
 * positions in onDraw rely on that alignment.
 */
package com.dalnevia.teacher.ui.widget;

import android.graphics.Paint;

public final class TemperatureView$TextPaintFactory extends kotlin.jvm.internal.Lambda<android.graphics.Paint> implements kotlin.jvm.functions.Function0<android.graphics.Paint> {
    public static final com.dalnevia.teacher.ui.widget.TemperatureView$TextPaintFactory INSTANCE = new com.dalnevia.teacher.ui.widget.TemperatureView$TextPaintFactory();
    
    public TemperatureView$TextPaintFactory() {
        super(0);
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public final android.graphics.Paint invoke() {
        return new Paint(Paint.ANTI_ALIAS_FLAG);
    }
}
