/*
 * Supplies MediaAdapter's unselected color lazily, boxing the int that Color.parseColor returns
 * for a fixed ARGB string.
 */
package com.dalnevia.teacher.picker.ui;

import android.graphics.Color;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnselectedColorProvider extends Lambda implements Function0 {
   public static final UnselectedColorProvider INSTANCE = new UnselectedColorProvider();

   public UnselectedColorProvider() {
      super(0);
   }

   @Override
   public Object invoke() {
      return this.getUnselectedColor();
   }

   public int getUnselectedColor() {
      // Parsed afresh per call, but the adapter's Lazy keeps the first result.
      return Color.parseColor("#66000000");
   }
}
