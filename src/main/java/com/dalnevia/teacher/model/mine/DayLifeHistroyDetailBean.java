/*
 * Holds one child's daily-life history record as strings: class, name, creation time, dinner,
 * drinking water, defecation and sleep hours. Every field starts as an empty string and can be
 * written directly or through its setter. Each getter returns the field unless it is null or has
 * length zero, in which case it returns a new empty string. Callers therefore always receive a
 * non-null string, even if a field was set to null.
 */
package com.dalnevia.teacher.model.mine;

import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;

public final class DayLifeHistroyDetailBean {

    /**
     * The empty-string initial values mean a freshly built instance already returns "" from every
     * getter before any setter runs.
     */
    @NotNull
    public String havingDinner = "";

    @NotNull
    public String createTime = "";
    @NotNull
    public String drinkingWater = "";
    @NotNull
    public String defecation = "";
    @NotNull
    public String clazzName = "";
    @NotNull
    public String babyName = "";
    @NotNull
    public String sleepHours = "";


    @NotNull
    public final String getBabyName() {
        // The field is copied into a local so that the check and the return see the same value;
        // TextUtils.isEmpty treats both null and "" as empty.
        String babyName = this.babyName;
        if (TextUtils.isEmpty(babyName))
            babyName = "";
        return babyName;
    }

    public final void setBabyName(@NotNull String babyName) {
        // The value is stored unchanged with no null check at runtime, so a null lands in the
        // field and only the getter hides it.
        this.babyName = babyName;
    }

    @NotNull
    public final String getClazzName() {
        String clazzName = this.clazzName;
        if (TextUtils.isEmpty(clazzName))
            clazzName = "";
        return clazzName;
    }

    public final void setClazzName(@NotNull String clazzName) {
        this.clazzName = clazzName;
    }

    @NotNull
    public final String getCreateTime() {
        String createTime = this.createTime;
        if (TextUtils.isEmpty(createTime))
            createTime = "";
        return createTime;
    }

    public final void setCreateTime(@NotNull String createTime) {
        this.createTime = createTime;
    }

    @NotNull
    public final String getDefecation() {
        String defecation = this.defecation;
        if (TextUtils.isEmpty(defecation))
            defecation = "";
        return defecation;
    }


    public final void setDefecation(@NotNull String defecation) {
        this.defecation = defecation;
    }

    @NotNull
    public final String getDrinkingWater() {
        String drinkingWater = this.drinkingWater;
        if (TextUtils.isEmpty(drinkingWater))
            drinkingWater = "";
        return drinkingWater;
    }

    public final void setDrinkingWater(@NotNull String drinkingWater) {
        this.drinkingWater = drinkingWater;
    }

    @NotNull
    public final String getHavingDinner() {
        String havingDinner = this.havingDinner;
        if (TextUtils.isEmpty(havingDinner))
            havingDinner = "";
        return havingDinner;
    }

    public final void setHavingDinner(@NotNull String havingDinner) {
        this.havingDinner = havingDinner;
    }

    @NotNull
    public final String getSleepHours() {
        String sleepHours = this.sleepHours;
        if (TextUtils.isEmpty(sleepHours))
            sleepHours = "";
        return sleepHours;
    }

    public final void setSleepHours(@NotNull String sleepHours) {
        this.sleepHours = sleepHours;
    }
}
