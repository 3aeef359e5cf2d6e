/*
 * Supplies the overlay color painted over unselected cells once the selection limit is reached,
 * boxed for the adapter's Lazy.
 */
package com.dalnevia.teacher.picker.ui;

import android.graphics.Color;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnableColorProvider extends Lambda implements Function0 {
   public static final UnableColorProvider INSTANCE = new UnableColorProvider();

   public UnableColorProvider() {
      super(0);
   }

   @Override
   public Object invoke() {
      return this.getUnableColor();
   }

   public int getUnableColor() {
      // The cc alpha keeps the white partly see-through.
      return Color.parseColor("#ccffffff");
   }
}
