/*
 * Lazy initializer for MediaAdapter's options: each invoke returns the shared PickerOptions
 * instance.
 */
package com.dalnevia.teacher.picker.ui;

import com.dalnevia.teacher.picker.PickerOptions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class PickerOptionsProvider extends Lambda<PickerOptions> implements Function0<PickerOptions> {
   public static final PickerOptionsProvider INSTANCE = new PickerOptionsProvider();

   @Override
   @NotNull
   public final PickerOptions invoke() {
      return PickerOptions.Companion.getInstance();
   }

   public PickerOptionsProvider() {
      // The 0 is the lambda's arity, matching Function0's parameterless invoke.
      super(0);
   }
}
