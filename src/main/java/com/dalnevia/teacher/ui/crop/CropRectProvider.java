/*
 * Supplies a new empty RectF as the one-time initial value of ImageCropView's lazy crop-frame
 * rect; the shared INSTANCE is passed to LazyKt.lazy.
 */
package com.dalnevia.teacher.ui.crop;

import android.graphics.RectF;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class CropRectProvider extends Lambda<RectF> implements Function0<RectF> {
	public static final CropRectProvider INSTANCE = new CropRectProvider();

	@Override
	@NotNull
	public final RectF invoke() {
		return new RectF();
	}

	CropRectProvider() {
		super(0);
	}
}
