/*
 * Carries the data for one daily-life upload for a baby: id and name, sleep start, end and hours,
 * free text, two int selections, a status and a type. The static fromDayLifeCacheBean passes
 * straight to the shared Companion instance, which creates a new bean and fills it from a
 * DayLifeCacheBean through its getters and this class's setters. The conversion copies every field
 * except select and status, so those keep their defaults of 0 and "" until set. String getters
 * turn a null or empty field into "".
 */
package com.dalnevia.teacher.model.mine;

import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DayLifeUploadBean {

    /**
     * Created once when the class is initialised; the static factory below depends on it being
     * present.
     */
    public static final Companion Companion = new Companion();

    public int babyId;
    @NotNull
    public String babyRealName = "";

    @NotNull
    public String endSleepTime = "";
    /**
     * 描述
     */
    @NotNull
    public String otherText = "";
    /**
     * The cache conversion never sets this, so a converted bean reports 0 here.
     */
    public int select;
    /**
     * 睡眠时长
     */
    @NotNull
    public String sleepHours = "";
    @NotNull
    public String startSleepTime = "";
    /**
     * Unlike select, this value is copied from the cache bean during conversion.
     */
    public int selectValue;

    /**
     * Not filled by the cache conversion; stays "" unless the caller sets it.
     */
    @NotNull
    public String status = "";

    public int type;

    /**
     * Nullable 表示 参数可以为空
     */
    @Nullable
    public static final DayLifeUploadBean fromDayLifeCacheBean(@Nullable DayLifeCacheBean cacheBean) {
        // For example, a null cache bean yields null, and a non-null one yields a new bean with
        // eight fields copied.
        return Companion.fromDayLifeCacheBean(cacheBean);
    }


    /**
     * Leaves babyId, select, selectValue and type at 0, and all string fields at "".
     */
    public DayLifeUploadBean() {
    }

    public final int getBabyId() {
        return babyId;
    }

    public final void setBabyId(int babyId) {
        this.babyId = babyId;
    }

    @NotNull
    public final String getBabyRealName() {
        String babyRealName = this.babyRealName;
        // A null or zero-length name becomes "", so callers never see null even if the field was
        // assigned null directly.
        if (TextUtils.isEmpty(babyRealName))
            babyRealName = "";
        return babyRealName;
    }

    public final void setBabyRealName(@NotNull String babyRealName) {
        this.babyRealName = babyRealName;
    }

    @NotNull
    public final String getEndSleepTime() {
        String endSleepTime = this.endSleepTime;
        if (TextUtils.isEmpty(endSleepTime))
            endSleepTime = "";
        return endSleepTime;
    }

    public final void setEndSleepTime(@NotNull String endSleepTime) {
        this.endSleepTime = endSleepTime;
    }

    @NotNull
    public final String getOtherText() {
        String otherText = this.otherText;
        if (TextUtils.isEmpty(otherText))
            otherText = "";
        return otherText;
    }

    public final void setOtherText(@NotNull String otherText) {
        this.otherText = otherText;
    }

    public final int getSelect() {
        return select;
    }

    public final void setSelect(int select) {
        this.select = select;
    }

    public final int getSelectValue() {
        return selectValue;
    }

    public final void setSelectValue(int selectValue) {
        this.selectValue = selectValue;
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

    @NotNull
    public final String getStartSleepTime() {
        String startSleepTime = this.startSleepTime;
        if (TextUtils.isEmpty(startSleepTime))
            startSleepTime = "";
        return startSleepTime;
    }

    public final void setStartSleepTime(@NotNull String startSleepTime) {
        this.startSleepTime = startSleepTime;
    }

    @NotNull
    public final String getStatus() {
        String status = this.status;
        if (TextUtils.isEmpty(status))
            status = "";
        return status;
    }

    public final void setStatus(@NotNull String status) {
        this.status = status;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public static final class Companion {

        public Companion() {
        }

        /**
         * Copies the cached values into a new upload bean; returns null for a null cache bean.
         */
        @Nullable
        public final DayLifeUploadBean fromDayLifeCacheBean(@Nullable DayLifeCacheBean cacheBean) {
            // Returning early keeps the copy steps below from calling getters on a null reference.
            if (cacheBean == null) {
                return null;
            }
            // A fresh bean is built on every call, so later changes to it do not affect the cache
            // bean.
            DayLifeUploadBean bean = new DayLifeUploadBean();
            bean.setBabyId(cacheBean.getBabyId());
            // String values go in through plain setters, so whatever the cache getter returns is
            // stored as is; this bean's getters turn null into "" when it is read back.
            bean.setBabyRealName(cacheBean.getBabyRealName());
            bean.setEndSleepTime(cacheBean.getEndSleepTime());
            bean.setSleepHours(cacheBean.getSleepHours());
            bean.setStartSleepTime(cacheBean.getStartSleepTime());
            // select and status are skipped here, so a converted bean has select 0 and status ""
            // until the caller sets them.
            bean.setSelectValue(cacheBean.getSelectValue());
            bean.setOtherText(cacheBean.getOtherText());
            bean.setType(cacheBean.getType());
            return bean;
        }
    }
}
