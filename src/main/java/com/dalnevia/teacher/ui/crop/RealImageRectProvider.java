/*
 * Supplies a new empty RectF as the one-time initial value of ImageCropView's lazy scale-1
 * reference rect; the shared INSTANCE is passed to LazyKt.lazy.
 */
package com.dalnevia.teacher.ui.crop;

import android.graphics.RectF;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class RealImageRectProvider extends Lambda<RectF> implements Function0<RectF> {
   public static final RealImageRectProvider INSTANCE = new RealImageRectProvider();

   @Override
   @NotNull
   public final RectF invoke() {
      return new RectF();
   }

   RealImageRectProvider() {
      super(0);
   }
}
