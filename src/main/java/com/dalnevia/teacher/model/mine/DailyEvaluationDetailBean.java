/*
 * Holds one daily evaluation record: integer ids and counters, text fields, and three lists of
 * nested items. Every field is public and also has a getter and setter. String getters turn a null
 * or empty field into "", so callers get a non-null string even when the field was set to null
 * directly. List getters return the field unchanged, which may be null. String setters reject
 * null, list setters accept it, and no method depends on another or on call order.
 */
package com.dalnevia.teacher.model.mine;

import android.text.TextUtils;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DailyEvaluationDetailBean {

    /**
     * Integer fields are 0 until set, and no setter checks their range or sign.
     */
    public int babyId;
    public int evaluateId;
    public int healthStatus;
    public int readCount;

    /**
     * String fields start as "" but are public, so code can skip the setters and store null here;
     * the getters turn that back into "".
     */
    @NotNull
    public String babyNickName = "";
    @NotNull
    public String defecation = "";
    @NotNull
    public String drinkingWater = "";

    @Nullable
    public List<ReplyCommentList> replyList = CollectionsKt.emptyList();
    @Nullable
    public List<DailyEvaluationImageBean> attachList = CollectionsKt.emptyList();
    @NotNull
    public String babyRealName = "";
    @NotNull
    public String content = "";
    @NotNull
    public String sleep = "";
    @NotNull
    public String havingDinner = "";
    @NotNull
    public String endSleepTime = "";
    @NotNull
    public String teacherNickName = "";
    @NotNull
    public String createTime = "";
    @Nullable
    public List<ThermographyItemBean> thermographyList = CollectionsKt.emptyList();
    @NotNull
    public String teacherRealName = "";
    @NotNull
    public String babyHeadUrl = "";
    @NotNull
    public String startSleepTime = "";

    @Nullable
    public final List<DailyEvaluationImageBean> getAttachList() {
        // Returns the stored reference as is; after setAttachList(null) this is null, so callers
        // must check before iterating.
        return attachList;
    }

    @NotNull
    public final String getBabyHeadUrl() {
        // TextUtils.isEmpty is true for null and for length 0, so a null or "" babyHeadUrl both
        // yield "". Any other value, even a single space " ", is returned unchanged.
        return TextUtils.isEmpty(babyHeadUrl) ? "" : babyHeadUrl;
    }

    public final int getBabyId() {
        return babyId;
    }

    @NotNull
    public final String getBabyNickName() {
        return TextUtils.isEmpty(babyNickName) ? "" : babyNickName;
    }

    @NotNull
    public final String getBabyRealName() {
        return TextUtils.isEmpty(babyRealName) ? "" : babyRealName;
    }

    @NotNull
    public final String getContent() {
        return TextUtils.isEmpty(content) ? "" : content;
    }

    @NotNull
    public final String getCreateTime() {
        return TextUtils.isEmpty(createTime) ? "" : createTime;
    }

    @NotNull
    public final String getDefecation() {
        return TextUtils.isEmpty(defecation) ? "" : defecation;
    }

    @NotNull
    public final String getDrinkingWater() {
        return TextUtils.isEmpty(drinkingWater) ? "" : drinkingWater;
    }

    @NotNull
    public final String getEndSleepTime() {
        return TextUtils.isEmpty(endSleepTime) ? "" : endSleepTime;
    }

    public final int getEvaluateId() {
        return evaluateId;
    }

    @NotNull
    public final String getHavingDinner() {
        return TextUtils.isEmpty(havingDinner) ? "" : havingDinner;
    }

    public final int getHealthStatus() {
        return healthStatus;
    }

    public final int getReadCount() {
        return readCount;
    }

    @Nullable
    public final List<ReplyCommentList> getReplyList() {
        // May be null when a null list was stored via setReplyList or the public field, unlike the
        // string getters, which never return null.
        return replyList;
    }

    @NotNull
    public final String getSleep() {
        return TextUtils.isEmpty(sleep) ? "" : sleep;
    }

    @NotNull
    public final String getStartSleepTime() {
        return TextUtils.isEmpty(startSleepTime) ? "" : startSleepTime;
    }

    @NotNull
    public final String getTeacherNickName() {
        return TextUtils.isEmpty(teacherNickName) ? "" : teacherNickName;
    }

    @NotNull
    public final String getTeacherRealName() {
        return TextUtils.isEmpty(teacherRealName) ? "" : teacherRealName;
    }

    @Nullable
    public final List<ThermographyItemBean> getThermographyList() {
        // Same null rule as the other list getters: the field is returned without replacing null
        // by an empty list.
        return thermographyList;
    }

    /**
     * Null is accepted and stored. The list is kept by reference, so later changes the caller
     * makes to it show through getAttachList.
     */
    public final void setAttachList(@Nullable List<DailyEvaluationImageBean> attachList) {
        this.attachList = attachList;
    }

    public final void setBabyHeadUrl(@NotNull String babyHeadUrl) {
        // checkParameterIsNotNull throws when given null before the assignment runs, so the field
        // keeps its previous value. Every string setter here follows this pattern.
        Intrinsics.checkParameterIsNotNull(babyHeadUrl, "<set-?>");
        this.babyHeadUrl = babyHeadUrl;
    }

    /**
     * Any int is stored, including 0 and negatives.
     */
    public final void setBabyId(int babyId) {
        this.babyId = babyId;
    }

    public final void setBabyNickName(@NotNull String babyNickName) {
        Intrinsics.checkParameterIsNotNull(babyNickName, "<set-?>");
        this.babyNickName = babyNickName;
    }

    public final void setBabyRealName(@NotNull String babyRealName) {
        Intrinsics.checkParameterIsNotNull(babyRealName, "<set-?>");
        this.babyRealName = babyRealName;
    }

    public final void setContent(@NotNull String content) {
        Intrinsics.checkParameterIsNotNull(content, "<set-?>");
        this.content = content;
    }

    public final void setCreateTime(@NotNull String createTime) {
        Intrinsics.checkParameterIsNotNull(createTime, "<set-?>");
        this.createTime = createTime;
    }

    public final void setDefecation(@NotNull String defecation) {
        Intrinsics.checkParameterIsNotNull(defecation, "<set-?>");
        this.defecation = defecation;
    }

    public final void setDrinkingWater(@NotNull String drinkingWater) {
        Intrinsics.checkParameterIsNotNull(drinkingWater, "<set-?>");
        this.drinkingWater = drinkingWater;
    }

    public final void setEndSleepTime(@NotNull String endSleepTime) {
        Intrinsics.checkParameterIsNotNull(endSleepTime, "<set-?>");
        this.endSleepTime = endSleepTime;
    }

    public final void setEvaluateId(int evaluateId) {
        this.evaluateId = evaluateId;
    }

    public final void setHavingDinner(@NotNull String havingDinner) {
        Intrinsics.checkParameterIsNotNull(havingDinner, "<set-?>");
        this.havingDinner = havingDinner;
    }

    /**
     * The value is stored without checking it against any known set of statuses.
     */
    public final void setHealthStatus(int healthStatus) {
        this.healthStatus = healthStatus;
    }

    /**
     * The count is stored as given; nothing here increments it or rejects negatives.
     */
    public final void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    /**
     * Like setAttachList, this accepts null and stores the caller's list without copying it.
     */
    public final void setReplyList(@Nullable List<ReplyCommentList> replyList) {
        this.replyList = replyList;
    }

    public final void setSleep(@NotNull String sleep) {
        Intrinsics.checkParameterIsNotNull(sleep, "<set-?>");
        this.sleep = sleep;
    }

    /**
     * Both sleep-time fields are free text. Nothing checks their format or that the start time
     * comes before the end time.
     */
    public final void setStartSleepTime(@NotNull String startSleepTime) {
        Intrinsics.checkParameterIsNotNull(startSleepTime, "<set-?>");
        this.startSleepTime = startSleepTime;
    }

    public final void setTeacherNickName(@NotNull String teacherNickName) {
        Intrinsics.checkParameterIsNotNull(teacherNickName, "<set-?>");
        this.teacherNickName = teacherNickName;
    }

    public final void setTeacherRealName(@NotNull String teacherRealName) {
        Intrinsics.checkParameterIsNotNull(teacherRealName, "<set-?>");
        this.teacherRealName = teacherRealName;
    }

    /**
     * Accepts null, after which getThermographyList returns null rather than an empty list.
     */
    public final void setThermographyList(@Nullable List<ThermographyItemBean> thermographyList) {
        this.thermographyList = thermographyList;
    }
}
