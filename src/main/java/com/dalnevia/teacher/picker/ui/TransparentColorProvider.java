/*
 * Supplies the overlay color for cells that can still be picked. Invoke returns it boxed, for the
 * adapter's Lazy to unwrap.
 */
package com.dalnevia.teacher.picker.ui;

import android.graphics.Color;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TransparentColorProvider extends Lambda implements Function0 {
   public static final TransparentColorProvider INSTANCE = new TransparentColorProvider();

   public TransparentColorProvider() {
      super(0);
   }

   @Override
   public Object invoke() {
      return this.getTransparentColor();
   }

   public int getTransparentColor() {
      // An all-zero ARGB value has alpha 0, so the overlay hides nothing.
      return Color.parseColor("#00000000");
   }
}
