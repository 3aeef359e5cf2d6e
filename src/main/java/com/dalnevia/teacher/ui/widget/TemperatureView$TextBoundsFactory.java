/*
 * Creates the Rect held by TemperatureView's lazy text-bounds delegate. onDraw passes it to
 * getTextBounds for each label, then reads its height to place that label's baseline.
 */
package com.dalnevia.teacher.ui.widget;

import android.graphics.Rect;

public final class TemperatureView$TextBoundsFactory extends kotlin.jvm.internal.Lambda<android.graphics.Rect> implements kotlin.jvm.functions.Function0<android.graphics.Rect> {
    public static final com.dalnevia.teacher.ui.widget.TemperatureView$TextBoundsFactory INSTANCE = new com.dalnevia.teacher.ui.widget.TemperatureView$TextBoundsFactory();
    
    public TemperatureView$TextBoundsFactory() {
        super(0);
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public final android.graphics.Rect invoke() {
        return new Rect();
    }
}
