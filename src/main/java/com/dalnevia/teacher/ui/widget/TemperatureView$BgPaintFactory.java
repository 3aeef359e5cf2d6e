/*
 * Creates the anti-aliased Paint held by TemperatureView's lazy background delegate. The view
 * makes it a fill in its constructor and gives it a gradient shader on the first draw.
 */
package com.dalnevia.teacher.ui.widget;

import android.graphics.Paint;

public final class TemperatureView$BgPaintFactory extends kotlin.jvm.internal.Lambda<android.graphics.Paint> implements kotlin.jvm.functions.Function0<android.graphics.Paint> {
    public static final com.dalnevia.teacher.ui.widget.TemperatureView$BgPaintFactory INSTANCE = new com.dalnevia.teacher.ui.widget.TemperatureView$BgPaintFactory();
    
    public TemperatureView$BgPaintFactory() {
        super(0);
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public final android.graphics.Paint invoke() {
        return new Paint(Paint.ANTI_ALIAS_FLAG);
    }
}
