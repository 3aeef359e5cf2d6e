/*
 * Supplies a new empty RectF on each call; ImageCropLayout uses the shared instance to lazily
 * create its max crop rect.
 */
package com.dalnevia.teacher.ui.crop;

import android.graphics.RectF;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class RectFSupplier extends Lambda<RectF> implements Function0<RectF> {
    public static final RectFSupplier INSTANCE = new RectFSupplier();

    public RectFSupplier() {
        super(0);
    }

    @NotNull
    public final RectF invoke() {
        return new RectF();
    }
}
