/*
 * Holds one notice-bulletin entry in plain public fields, with getters that smooth out missing
 * values. The three text getters turn null or empty into "", and the unread-count getter maps any
 * count of zero or below to -1. Text setters reject null through Intrinsics, while the int setters
 * store any value.
 */
package com.dalnevia.teacher.model.message;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 通知电子报
 */
public final class BulletinItem {

    /**
     * 时间
     */
    @NotNull
    public String bulletinTime = "";

    /**
     * 标题
     */
    @NotNull
    public String bulletinTitle = "";

    /**
     * 内容
     */
    @NotNull
    public String bulletinContent = "";

    /**
     * 状态
     */
    public int bulletinStatus;

    /**
     * 未读数量
     */
    public int bulletinUnreadNum;

    @NotNull
    public final String getBulletinContent() {
        // TextUtils.isEmpty is also true for null, so a null written straight into the public
        // field still reads as "".
        return TextUtils.isEmpty(bulletinContent) ? "" : bulletinContent;
    }

    public final int getBulletinStatus() {
        return bulletinStatus;
    }

    @NotNull
    public final String getBulletinTime() {
        return TextUtils.isEmpty(bulletinTime) ? "" : bulletinTime;
    }

    @NotNull
    public final String getBulletinTitle() {
        return TextUtils.isEmpty(bulletinTitle) ? "" : bulletinTitle;
    }

    public final int getBulletinUnreadNum() {
        // Counts of zero or below collapse to a single -1: for example, 0 and -3 both give -1,
        // while 5 gives 5.
        return bulletinUnreadNum <= 0 ? -1 : bulletinUnreadNum;
    }

    public final void setBulletinContent(@NotNull String bulletinContent) {
        Intrinsics.checkParameterIsNotNull(bulletinContent, "<set-?>");
        this.bulletinContent = bulletinContent;
    }

    public final void setBulletinStatus(int bulletinStatus) {
        this.bulletinStatus = bulletinStatus;
    }

    public final void setBulletinTime(@NotNull String bulletinTime) {
        Intrinsics.checkParameterIsNotNull(bulletinTime, "<set-?>");
        this.bulletinTime = bulletinTime;
    }

    public final void setBulletinTitle(@NotNull String bulletinTitle) {
        Intrinsics.checkParameterIsNotNull(bulletinTitle, "<set-?>");
        this.bulletinTitle = bulletinTitle;
    }

    public final void setBulletinUnreadNum(int bulletinUnreadNum) {
        this.bulletinUnreadNum = bulletinUnreadNum;
    }
}
