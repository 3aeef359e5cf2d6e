/*
 * Models one chat-room message between a teacher and a parent: its text, video URL, image size,
 * direction, type, both sides' ids, nicknames and head images, and a sending flag. Public fields
 * hold the raw values, and direction and messageType both start at 1. Getters return "" for null
 * or empty text and a fixed default URL for a missing head image. Text setters reject null through
 * Intrinsics. Equality and hashing depend only on the normalised message text.
 */
package com.dalnevia.teacher.model.message;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 聊天室对象
 */

public final class ChatItem {

    /**
     * 创建时间
     */
    @NotNull
    public String createTime = "";

    /**
     * 老师头像
     */
    @NotNull
    public String teacherHeadUrl = "";

    /**
     * 老师昵称
     */
    @NotNull
    public String teacherNickName = "";

    /**
     * 家长头像
     */
    @NotNull
    public String parentHeadUrl = "";

    /**
     * 家长昵称
     */
    @NotNull
    public String parentNickName = "";

    /**
     * 消息内容
     */
    @NotNull
    public String message = "";

    /**
     * 视频URL
     */
    @NotNull
    public String videoUrl = "";

    /**
     * 图片宽度
     */
    public int imgWidth;

    /**
     * 图片高度
     */
    public int imgHeight;

    /**
     * 消息流向
     */
    public int direction = 1;

    /**
     * 消息类型
     */
    public int messageType = 1;

    /**
     * 老师id
     */
    public int teacherId;

    /**
     * 家长id
     */
    public int parentId;

    /**
     * 是否发送中
     */
    public boolean isSending;

    /**
     * Items with the same message are equal: the server's answer to a sent message finds by it the
     * item shown while sending.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        // Null and objects that are not ChatItem are never equal to this item.
        if (other == null) {
            return false;
        }
        if (!(other instanceof ChatItem)) {
            return false;
        }
        // The comparison goes through getMessage, so a null message and an empty one match. For
        // example, two items with empty messages are equal even if every other field differs.
        if (Intrinsics.areEqual(getMessage(), ((ChatItem) other).getMessage())) {
            return true;
        }
        // This is reached only when the messages differ, and the inherited identity check then
        // decides.
        return super.equals(other);
    }

    @NotNull
    public final String getCreateTime() {
        return TextUtils.isEmpty(createTime) ? "" : createTime;
    }

    public final int getDirection() {
        return direction;
    }

    public final int getImgHeight() {
        return imgHeight;
    }

    public final int getImgWidth() {
        return imgWidth;
    }

    @NotNull
    public final String getMessage() {
        return TextUtils.isEmpty(message) ? "" : message;
    }

    public final int getMessageType() {
        return messageType;
    }

    @NotNull
    public final String getParentHeadUrl() {
        // A missing parent head image falls back to a fixed URL, unlike the nickname getters,
        // which fall back to "".
        return TextUtils.isEmpty(parentHeadUrl) ? "http://pic.example" : parentHeadUrl;
    }

    public final int getParentId() {
        return parentId;
    }

    @NotNull
    public final String getParentNickName() {
        return TextUtils.isEmpty(parentNickName) ? "" : parentNickName;
    }

    @NotNull
    public final String getTeacherHeadUrl() {
        // A missing teacher head image uses the same fixed URL fallback as the parent's.
        return TextUtils.isEmpty(teacherHeadUrl) ? "http://pic.example" : teacherHeadUrl;
    }

    public final int getTeacherId() {
        return teacherId;
    }

    @NotNull
    public final String getTeacherNickName() {
        return TextUtils.isEmpty(teacherNickName) ? "" : teacherNickName;
    }

    @NotNull
    public final String getVideoUrl() {
        return TextUtils.isEmpty(videoUrl) ? "" : videoUrl;
    }

    /**
     * Items equal by their message (see equals), so the hash is the message's.
     */
    @Override
    public int hashCode() {
        // Because the text is normalised first, a null message and an empty one both hash to
        // "".hashCode(), which is 0, matching equals.
        return getMessage().hashCode();
    }

    public final boolean isSending() {
        return isSending;
    }

    public final void setCreateTime(@NotNull String createTime) {
        Intrinsics.checkParameterIsNotNull(createTime, "<set-?>");
        this.createTime = createTime;
    }

    public final void setDirection(int direction) {
        this.direction = direction;
    }

    public final void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public final void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public final void setMessage(@NotNull String message) {
        Intrinsics.checkParameterIsNotNull(message, "<set-?>");
        // Changing the message changes both equals and hashCode, so an item already stored in a
        // hash-based collection is then hashed under the new text.
        this.message = message;
    }

    public final void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public final void setParentHeadUrl(@NotNull String parentHeadUrl) {
        Intrinsics.checkParameterIsNotNull(parentHeadUrl, "<set-?>");
        this.parentHeadUrl = parentHeadUrl;
    }

    public final void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public final void setParentNickName(@NotNull String parentNickName) {
        Intrinsics.checkParameterIsNotNull(parentNickName, "<set-?>");
        this.parentNickName = parentNickName;
    }

    public final void setSending(boolean sending) {
        // The sending flag takes no part in equals or hashCode, so toggling it leaves the item's
        // equality with the server's copy unchanged.
        isSending = sending;
    }

    public final void setTeacherHeadUrl(@NotNull String teacherHeadUrl) {
        Intrinsics.checkParameterIsNotNull(teacherHeadUrl, "<set-?>");
        this.teacherHeadUrl = teacherHeadUrl;
    }

    public final void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public final void setTeacherNickName(@NotNull String teacherNickName) {
        Intrinsics.checkParameterIsNotNull(teacherNickName, "<set-?>");
        this.teacherNickName = teacherNickName;
    }

    public final void setVideoUrl(@NotNull String videoUrl) {
        Intrinsics.checkParameterIsNotNull(videoUrl, "<set-?>");
        this.videoUrl = videoUrl;
    }
}
