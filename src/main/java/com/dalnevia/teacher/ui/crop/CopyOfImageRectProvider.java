/*
 * Supplies a new empty RectF as the one-time initial value of the lazy backup copy of the image
 * rect in ImageCropView; the shared INSTANCE is passed to LazyKt.lazy.
 */
package com.dalnevia.teacher.ui.crop;

import android.graphics.RectF;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class CopyOfImageRectProvider extends Lambda<RectF> implements Function0<RectF> {
   public static final CopyOfImageRectProvider INSTANCE = new CopyOfImageRectProvider();

   @Override
   @NotNull
   public final RectF invoke() {
      return new RectF();
   }

   CopyOfImageRectProvider() {
      super(0);
   }
}
