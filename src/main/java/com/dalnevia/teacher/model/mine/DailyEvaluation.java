package com.dalnevia.teacher.model.mine;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DailyEvaluation implements Parcelable {
    public static final CREATOR CREATOR = new CREATOR(null);
    @NotNull
    public String babyNickName = "";
    @NotNull
    public String babyRealName = "";
    @NotNull
    public String classDay = "";
    @NotNull
    public String content = "";
    @NotNull
    public String coverUrl = "";
    @NotNull
    public String createTime = "";
    public int evaluateId;
    @NotNull
    public String headUrl = "";
    @SerializedName("attachList")
    @Nullable
    public List<DailyEvaluationImageBean> mediaItems;
    @NotNull
    public String name = "";
    @Nullable
    public List<ReplyCommentList> replyList;
    public int teacherId;
    @NotNull
    public String teacherNickName = "";
    @NotNull
    public String teacherRealName = "";

    public static final class CREATOR implements Parcelable.Creator<DailyEvaluation> {
        public CREATOR() {
        }

        @Override
        @NotNull
        public DailyEvaluation createFromParcel(@NotNull Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new DailyEvaluation(parcel);
        }

        @Override
        @NotNull
        public DailyEvaluation[] newArray(int size) {
            return new DailyEvaluation[size];
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }

    public DailyEvaluation() {
    }

    @NotNull
    public final String getBabyNickName() {
        return TextUtils.isEmpty(this.babyNickName) ? "" : this.babyNickName;
    }

    @NotNull
    public final String getBabyRealName() {
        return TextUtils.isEmpty(this.babyRealName) ? "" : this.babyRealName;
    }

    @NotNull
    public final String getClassDay() {
        return TextUtils.isEmpty(this.classDay) ? "" : this.classDay;
    }

    @NotNull
    public final String getContent() {
        return TextUtils.isEmpty(this.content) ? "" : this.content;
    }

    @NotNull
    public final String getCoverUrl() {
        return TextUtils.isEmpty(this.coverUrl) ? "" : this.coverUrl;
    }

    @NotNull
    public final String getCreateTime() {
        return TextUtils.isEmpty(this.createTime) ? "" : this.createTime;
    }

    public final int getEvaluateId() {
        return this.evaluateId;
    }

    @NotNull
    public final String getHeadUrl() {
        return TextUtils.isEmpty(this.headUrl) ? "" : this.headUrl;
    }

    @Nullable
    public final List<DailyEvaluationImageBean> getMediaItems() {
        return this.mediaItems;
    }

    @NotNull
    public final String getName() {
        return TextUtils.isEmpty(this.name) ? "" : this.name;
    }

    @Nullable
    public final List<ReplyCommentList> getReplyList() {
        return this.replyList;
    }

    public final int getTeacherId() {
        return this.teacherId;
    }

    @NotNull
    public final String getTeacherNickName() {
        return TextUtils.isEmpty(this.teacherNickName) ? "" : this.teacherNickName;
    }

    @NotNull
    public final String getTeacherRealName() {
        return TextUtils.isEmpty(this.teacherRealName) ? "" : this.teacherRealName;
    }

    public final void setBabyNickName(@NotNull String babyNickName) {
        Intrinsics.checkParameterIsNotNull(babyNickName, "<set-?>");
        this.babyNickName = babyNickName;
    }

    public final void setBabyRealName(@NotNull String babyRealName) {
        Intrinsics.checkParameterIsNotNull(babyRealName, "<set-?>");
        this.babyRealName = babyRealName;
    }

    public final void setClassDay(@NotNull String classDay) {
        Intrinsics.checkParameterIsNotNull(classDay, "<set-?>");
        this.classDay = classDay;
    }

    public final void setContent(@NotNull String content) {
        Intrinsics.checkParameterIsNotNull(content, "<set-?>");
        this.content = content;
    }

    public final void setCoverUrl(@NotNull String coverUrl) {
        Intrinsics.checkParameterIsNotNull(coverUrl, "<set-?>");
        this.coverUrl = coverUrl;
    }

    public final void setCreateTime(@NotNull String createTime) {
        Intrinsics.checkParameterIsNotNull(createTime, "<set-?>");
        this.createTime = createTime;
    }

    public final void setEvaluateId(int evaluateId) {
        this.evaluateId = evaluateId;
    }

    public final void setHeadUrl(@NotNull String headUrl) {
        Intrinsics.checkParameterIsNotNull(headUrl, "<set-?>");
        this.headUrl = headUrl;
    }

    public final void setMediaItems(@Nullable List<DailyEvaluationImageBean> mediaItems) {
        this.mediaItems = mediaItems;
    }

    public final void setName(@NotNull String name) {
        Intrinsics.checkParameterIsNotNull(name, "<set-?>");
        this.name = name;
    }

    public final void setReplyList(@Nullable List<ReplyCommentList> replyList) {
        this.replyList = replyList;
    }

    public final void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public final void setTeacherNickName(@NotNull String teacherNickName) {
        Intrinsics.checkParameterIsNotNull(teacherNickName, "<set-?>");
        this.teacherNickName = teacherNickName;
    }

    public final void setTeacherRealName(@NotNull String teacherRealName) {
        Intrinsics.checkParameterIsNotNull(teacherRealName, "<set-?>");
        this.teacherRealName = teacherRealName;
    }

    @Override
    public int describeContents(

    ) {
        return 0;
    }

    // Write order has to match the read order of the Parcel constructor.
    @Override
    public void writeToParcel(@NotNull Parcel parcel,int flags){
        Intrinsics.checkParameterIsNotNull(parcel,"parcel");
        parcel.writeString(getClassDay());
        parcel.writeString(getCreateTime());
        parcel.writeString(getHeadUrl());
        parcel.writeString(getContent());
        parcel.writeString(getName());
        parcel.writeString(getTeacherNickName());
        parcel.writeString(getTeacherRealName());
        parcel.writeString(getBabyRealName());
        parcel.writeString(getBabyNickName());
        parcel.writeString(getCoverUrl());
        parcel.writeInt(this.evaluateId);
        parcel.writeInt(this.teacherId);
        parcel.writeTypedList(this.mediaItems);
        parcel.writeTypedList(this.replyList);
    }

    public DailyEvaluation(@NotNull Parcel parcel){
        this();
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        String classDayValue = parcel.readString();
        this.classDay = classDayValue == null ? "" : classDayValue;
        String createTimeValue = parcel.readString();
        this.createTime = createTimeValue == null ? "" : createTimeValue;
        String headUrlValue = parcel.readString();
        this.headUrl = headUrlValue == null ? "" : headUrlValue;
        String contentValue = parcel.readString();
        this.content = contentValue == null ? "" : contentValue;
        String nameValue = parcel.readString();
        this.name = nameValue == null ? "" : nameValue;
        String teacherNickNameValue = parcel.readString();
        this.teacherNickName = teacherNickNameValue == null ? "" : teacherNickNameValue;
        String teacherRealNameValue = parcel.readString();
        this.teacherRealName = teacherRealNameValue == null ? "" : teacherRealNameValue;
        String babyRealNameValue = parcel.readString();
        this.babyRealName = babyRealNameValue == null ? "" : babyRealNameValue;
        String babyNickNameValue = parcel.readString();
        this.babyNickName = babyNickNameValue == null ? "" : babyNickNameValue;
        String coverUrlValue = parcel.readString();
        this.coverUrl = coverUrlValue == null ? "" : coverUrlValue;
        this.evaluateId = parcel.readInt();
        this.teacherId = parcel.readInt();
        this.mediaItems = parcel.createTypedArrayList(DailyEvaluationImageBean.CREATOR);
        this.replyList = parcel.createTypedArrayList(ReplyCommentList.CREATOR);
    }
}
