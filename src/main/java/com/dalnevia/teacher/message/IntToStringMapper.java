/*
 * A Kotlin one-argument function that turns a boxed number into its decimal string, so addBulletin
 * can join class ids through the shared TO_STRING instance.
 */
package com.dalnevia.teacher.message;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class IntToStringMapper extends Lambda implements Function1 {
  public static final IntToStringMapper TO_STRING = new IntToStringMapper();

  public IntToStringMapper() {
    super(1);
  }

  @NotNull
  public final String format(int value) {
    return String.valueOf(value);
  }

  @Override
  public Object invoke(Object element) {
    // A non-Number element throws ClassCastException, and intValue truncates, so 3L gives "3".
    return format(((Number) element).intValue());
  }
}
