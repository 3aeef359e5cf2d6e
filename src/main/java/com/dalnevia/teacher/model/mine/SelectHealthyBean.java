/*
 * Plain mutable holder with no logic beyond accessors. Ints and floats are returned as stored. The
 * three string getters turn null or empty into "". The three lists are nullable and passed through
 * unchanged, so callers must null-check them. A setter stores the list reference it is given, and
 * the getter returns that same object.
 */
package com.dalnevia.teacher.model.mine;

import android.text.TextUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SelectHealthyBean {
    public int attendanceStatus;
    @NotNull
    public String babyHeadUrl;
    @NotNull
    public String babyName;
    public int babyMonth;
    @NotNull
    public String parentNickName;
    /**
     * Unlike the strings, this list has no fallback: getThermographyList returns null as is rather
     * than an empty list, and the same holds for diseaseList and babyBodyDataList.
     */
    @Nullable
    public List<ThermographyItemBean> thermographyList;
    @Nullable
    public List<DiseaseItemBean> diseaseList;
    public int healthStatus;
    public int temperatureCount;
    public float hegiht;
    public float weight;
    @Nullable
    public List<HealthyBodyBean> babyBodyDataList;

    public final int getAttendanceStatus() {
        return this.attendanceStatus;
    }

    public final void setAttendanceStatus(int attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    @NotNull
    public final String getBabyHeadUrl() {
        // Example: babyHeadUrl = null and babyHeadUrl = "" both return "", because
        // TextUtils.isEmpty is true for either.
        String value = this.babyHeadUrl;
        if (TextUtils.isEmpty(value)) {
            value = "";
        }

        return value;
    }

    public final void setBabyHeadUrl(@NotNull String babyHeadUrl) {
        this.babyHeadUrl = babyHeadUrl;
    }

    @NotNull
    public final String getBabyName() {
        String value = this.babyName;
        if (TextUtils.isEmpty(value)) {
            value = "";
        }

        return value;
    }

    public final void setBabyName(@NotNull String babyName) {
        this.babyName = babyName;
    }

    public final int getBabyMonth() {
        return this.babyMonth;
    }

    public final void setBabyMonth(int babyMonth) {
        this.babyMonth = babyMonth;
    }

    @NotNull
    public final String getParentNickName() {
        String value = this.parentNickName;
        if (TextUtils.isEmpty(value)) {
            value = "";
        }

        return value;
    }

    public final void setParentNickName(@NotNull String parentNickName) {
        this.parentNickName = parentNickName;
    }

    @Nullable
    public final List<ThermographyItemBean> getThermographyList() {
        return this.thermographyList;
    }

    public final void setThermographyList(@Nullable List<ThermographyItemBean> thermographyList) {
        this.thermographyList = thermographyList;
    }

    @Nullable
    public final List<DiseaseItemBean> getDiseaseList() {
        return this.diseaseList;
    }

    public final void setDiseaseList(@Nullable List<DiseaseItemBean> diseaseList) {
        this.diseaseList = diseaseList;
    }

    public final int getHealthStatus() {
        return this.healthStatus;
    }

    public final void setHealthStatus(int healthStatus) {
        this.healthStatus = healthStatus;
    }

    public final int getTemperatureCount() {
        return this.temperatureCount;
    }

    public final void setTemperatureCount(int temperatureCount) {
        this.temperatureCount = temperatureCount;
    }

    public final float getHegiht() {
        return this.hegiht;
    }

    public final void setHegiht(float hegiht) {
        this.hegiht = hegiht;
    }

    public final float getWeight() {
        return this.weight;
    }

    public final void setWeight(float weight) {
        this.weight = weight;
    }

    @Nullable
    public final List<HealthyBodyBean> getBabyBodyDataList() {
        return this.babyBodyDataList;
    }

    public final void setBabyBodyDataList(@Nullable List<HealthyBodyBean> babyBodyDataList) {
        this.babyBodyDataList = babyBodyDataList;
    }

    public SelectHealthyBean() {
        this.babyHeadUrl = "";
        this.babyName = "";
        this.parentNickName = "";
    }
}
