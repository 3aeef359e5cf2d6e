/*
 * Creates the single Path held by TemperatureView's lazy delegate. onDraw resets and reuses it for
 * the tube and bulb, the cover and the arrow, so no new path is built per frame.
 */
package com.dalnevia.teacher.ui.widget;

import android.graphics.Path;

public final class TemperatureView$PathFactory extends kotlin.jvm.internal.Lambda<android.graphics.Path> implements kotlin.jvm.functions.Function0<android.graphics.Path> {
    public static final com.dalnevia.teacher.ui.widget.TemperatureView$PathFactory INSTANCE = new com.dalnevia.teacher.ui.widget.TemperatureView$PathFactory();
    
    public TemperatureView$PathFactory() {
        super(0);
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public final android.graphics.Path invoke() {
        return new Path();
    }
}
