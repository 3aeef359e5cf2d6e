/*
 * A Kotlin one-argument function that returns its string unchanged, which
 * intelligentIdentifyManualRequest passes as IDENTITY to joinToString so each image URL is joined
 * as it is.
 */
package com.dalnevia.teacher.message;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class StringIdentityMapper extends Lambda<String> implements Function1<String, String> {
  public static final StringIdentityMapper IDENTITY = new StringIdentityMapper();

  public StringIdentityMapper() {
    super(1);
  }

  @Override
  @NotNull
  public final String invoke(@NotNull String it) {
    // A null element fails this check instead of being joined as the text "null".
    Intrinsics.checkParameterIsNotNull(it, "it");
    return it;
  }
}
