/*
 * Creates the single RectF held by TemperatureView's lazy delegate. onDraw sets it in turn to the
 * tube, bulb and cover bounds before adding each of those shapes to the path.
 */
package com.dalnevia.teacher.ui.widget;

import android.graphics.RectF;

public final class TemperatureView$RectFFactory extends kotlin.jvm.internal.Lambda<android.graphics.RectF> implements kotlin.jvm.functions.Function0<android.graphics.RectF> {
    public static final com.dalnevia.teacher.ui.widget.TemperatureView$RectFFactory INSTANCE = new com.dalnevia.teacher.ui.widget.TemperatureView$RectFFactory();
    
    public TemperatureView$RectFFactory() {
        super(0);
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public final android.graphics.RectF invoke() {
        return new RectF();
    }
}
