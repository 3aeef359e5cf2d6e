/*
 * Returns true only for a non-null sequence of length above zero, so null and "" give false while
 * " " gives true.
 */
package com.dalnevia.teacher.model.mine;

import org.jetbrains.annotations.Nullable;

public final class DayLifeClazzCacheKt {

   public static final boolean isNotEmptyStr(@Nullable CharSequence sequence) {
      boolean result = false;
      boolean notEmpty;
       if (sequence != null && sequence.length() > 0) {
           notEmpty = true;
       } else {
           notEmpty = false;
       }

       if (notEmpty) {
           result = true;
       }

       return result;
   }
}
