/*
 * Holds one baby's entry for a day-life category: ids, selection numbers, a type, sleep start, end
 * and hours, free text and a status. Setters store values as given, and each string getter returns
 * "" when its field is null or empty, because TextUtils.isEmpty treats both the same.
 * fromSelectDayLifeBean copies a SelectDayLifeBean into a new instance and gives null for null
 * input; DayLifeCache passes these beans on for upload conversion.
 */
package com.dalnevia.teacher.model.mine;

import android.text.TextUtils;

import kotlin.jvm.JvmStatic;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DayLifeCacheBean implements Serializable {

   public int babyId;
   /**
    * Has its own setter, so it can later differ from selectValue even though conversion starts
    * both equal.
    */
   public int select;
   public int selectValue;
   public int type;
   /**
    * These defaults can still be replaced by null through a setter or deserialization, since the
    * annotations are not checked at runtime; the getters cover that case.
    */
   @NotNull
   public String endSleepTime = "";
   @NotNull public String otherText = "";
   @NotNull public String sleepHours = "";
   @NotNull public String startSleepTime = "";
   @NotNull public String babyRealName = "";
   @NotNull public String status = "";

   public final int getBabyId() {
      return this.babyId;
   }

   public final void setBabyId(int babyId) {
      this.babyId = babyId;
   }

   /**
    * Example: a null or "" field both read back as "", so callers never receive null.
    */
   @NotNull
   public final String getBabyRealName() {
      if (!TextUtils.isEmpty(babyRealName)) {
         return this.babyRealName;
      } else {
         return "";
      }
   }

   /**
    * Stores the value unchanged; normalizing happens only when reading.
    */
   public final void setBabyRealName(@NotNull String babyRealName) {

      this.babyRealName = babyRealName;
   }

   @NotNull
   public final String getEndSleepTime() {
      if (!TextUtils.isEmpty(endSleepTime)) {
         return this.endSleepTime;
      }
        return "";
   }

   public final void setEndSleepTime(@NotNull String endSleepTime) {

      this.endSleepTime = endSleepTime;
   }

   @NotNull
   public final String getOtherText() {
      if (!TextUtils.isEmpty(otherText)) {
          return this.otherText;
      }
        return "";
   }

   public final void setOtherText(@NotNull String otherText) {

      this.otherText = otherText;
   }

   public final int getSelect() {
      return this.select;
   }

   public final void setSelect(int select) {
      this.select = select;
   }

   public final int getSelectValue() {
      return this.selectValue;
   }

   public final void setSelectValue(int selectValue) {
      this.selectValue = selectValue;
   }

   @NotNull
   public final String getSleepHours() {
      if (!TextUtils.isEmpty(sleepHours)) {
        return this.sleepHours;
      }
        return "";
    }

   public final void setSleepHours(@NotNull String sleepHours) {

      this.sleepHours = sleepHours;
   }

   @NotNull
   public final String getStartSleepTime() {
      if (!TextUtils.isEmpty(startSleepTime)) {
            return this.startSleepTime;
        }
        return "";
   }

   public final void setStartSleepTime(@NotNull String startSleepTime) {

      this.startSleepTime = startSleepTime;
   }

   @NotNull
   public final String getStatus() {
      if (!TextUtils.isEmpty(status)) {
         return this.status;
      }
      return "";
    }

   public final void setStatus(@NotNull String status) {

      this.status = status;
   }

   public final int getType() {
      return this.type;
   }

   public final void setType(int type) {
      this.type = type;
   }

   @JvmStatic
   @Nullable
   public static final DayLifeCacheBean fromSelectDayLifeBean(@Nullable SelectDayLifeBean selectDayLifeBean) {
      // Delegates to the shared Companion instance.
      return Companion.fromSelectDayLifeBean(selectDayLifeBean);
   }

   public static final class Companion {
       public Companion() {
       }

       @JvmStatic
      @Nullable
       public final DayLifeCacheBean fromSelectDayLifeBean(@Nullable SelectDayLifeBean selectDayLifeBean) {
           // Null input returns null instead of an empty bean, so callers must check the result.
           if (selectDayLifeBean != null) {
               DayLifeCacheBean lifeCacheBean = new DayLifeCacheBean();

               lifeCacheBean.setBabyId(selectDayLifeBean.getBabyId());
               // Strings are copied through the source's getters, and whatever they return is
               // stored as is.
               lifeCacheBean.setBabyRealName(selectDayLifeBean.getBabyRealName());
               lifeCacheBean.setEndSleepTime(selectDayLifeBean.getEndSleepTime());
               lifeCacheBean.setSleepHours(selectDayLifeBean.getSleepHours());
               lifeCacheBean.setStartSleepTime(selectDayLifeBean.getStartSleepTime());
               lifeCacheBean.setSelectValue(selectDayLifeBean.getSelectValue());
               lifeCacheBean.setOtherText(selectDayLifeBean.getOtherText());
               lifeCacheBean.setType(selectDayLifeBean.getType());
               // select mirrors the selected value
               lifeCacheBean.setSelect(selectDayLifeBean.getSelectValue());
               return lifeCacheBean;
            }

        return null;
   }
}

   public static final Companion Companion = new Companion();
}
