/*
 * Supplies MediaAdapter's selected color lazily: invoke boxes the parsed int, and the adapter
 * unwraps it through Number.intValue.
 */
package com.dalnevia.teacher.picker.ui;

import android.graphics.Color;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SelectedColorProvider extends Lambda implements Function0 {
   public static final SelectedColorProvider INSTANCE = new SelectedColorProvider();

   public SelectedColorProvider() {
      super(0);
   }

   @Override
   public Object invoke() {
      return this.getSelectedColor();
   }

   public int getSelectedColor() {
      // Parsed on every call, but the Lazy wrapper calls this once per adapter.
      return Color.parseColor("#54CCC4");
   }
}
