package com.dalnevia.teacher.model.mine;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0014\n\u0002\u0010\b\n\u0002\b\b\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\r\n\u0002\u0010\u0002\n\u0002\b\u0003\u0018\0 ?2\u00020\u0001:\u0001?B\u000f\b\u0016\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004B\u0005\u00a2\u0006\u0002\u0010\u0005J\b\u0010;\u001a\u00020\u001cH\u0016J\u0018\u0010<\u001a\u00020=2\u0006\u0010\u0002\u001a\u00020\u00032\u0006\u0010>\u001a\u00020\u001cH\u0016R\u001c\u0010\u0006\u001a\u00020\u00078FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\b\u0010\t\"\u0004\b\n\u0010\u000bR\u001c\u0010\f\u001a\u00020\u00078FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\t\"\u0004\b\u000e\u0010\u000bR\u001c\u0010\u000f\u001a\u00020\u00078FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0010\u0010\t\"\u0004\b\u0011\u0010\u000bR\u001c\u0010\u0012\u001a\u00020\u00078FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0013\u0010\t\"\u0004\b\u0014\u0010\u000bR\u001c\u0010\u0015\u001a\u00020\u00078FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0016\u0010\t\"\u0004\b\u0017\u0010\u000bR\u001c\u0010\u0018\u001a\u00020\u00078FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0019\u0010\t\"\u0004\b\u001a\u0010\u000bR\u001a\u0010\u001b\u001a\u00020\u001cX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001d\u0010\u001e\"\u0004\b\u001f\u0010 R\u001c\u0010!\u001a\u00020\u00078FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\"\u0010\t\"\u0004\b#\u0010\u000bR&\u0010$\u001a\n\u0012\u0004\u0012\u00020&\u0018\u00010%8\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b'\u0010(\"\u0004\b)\u0010*R\u001c\u0010+\u001a\u00020\u00078FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b,\u0010\t\"\u0004\b-\u0010\u000bR\"\u0010.\u001a\n\u0012\u0004\u0012\u00020/\u0018\u00010%X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b0\u0010(\"\u0004\b1\u0010*R\u001a\u00102\u001a\u00020\u001cX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b3\u0010\u001e\"\u0004\b4\u0010 R\u001c\u00105\u001a\u00020\u00078FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b6\u0010\t\"\u0004\b7\u0010\u000bR\u001c\u00108\u001a\u00020\u00078FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b9\u0010\t\"\u0004\b:\u0010\u000b\u00a8\u0006@", d2 = {"Lcom/dalnevia/teacher/model/mine/DailyEvaluation;", "Landroid/os/Parcelable;", "parcel", "Landroid/os/Parcel;", "(Landroid/os/Parcel;)V", "()V", "babyNickName", "", "getBabyNickName", "()Ljava/lang/String;", "setBabyNickName", "(Ljava/lang/String;)V", "babyRealName", "getBabyRealName", "setBabyRealName", "classDay", "getClassDay", "setClassDay", "content", "getContent", "setContent", "coverUrl", "getCoverUrl", "setCoverUrl", "createTime", "getCreateTime", "setCreateTime", "evaluateId", "", "getEvaluateId", "()I", "setEvaluateId", "(I)V", "headUrl", "getHeadUrl", "setHeadUrl", "mediaItems", "", "Lcom/dalnevia/teacher/model/mine/DailyEvaluationImageBean;", "getMediaItems", "()Ljava/util/List;", "setMediaItems", "(Ljava/util/List;)V", "name", "getName", "setName", "replyList", "Lcom/dalnevia/teacher/model/mine/ReplyCommentList;", "getReplyList", "setReplyList", "teacherId", "getTeacherId", "setTeacherId", "teacherNickName", "getTeacherNickName", "setTeacherNickName", "teacherRealName", "getTeacherRealName", "setTeacherRealName", "describeContents", "writeToParcel", "", "flags", "CREATOR", "common_model_release"}, k = 1, mv = {1, 1, 16})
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

    @Metadata(bv = {1, 0, 3}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0011\n\0\n\u0002\u0010\b\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0003J\u0010\u0010\u0004\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0006H\u0016J\u001d\u0010\u0007\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0016\u00a2\u0006\u0002\u0010\u000b\u00a8\u0006\f", d2 = {"Lcom/dalnevia/teacher/model/mine/DailyEvaluation$CREATOR;", "Landroid/os/Parcelable$Creator;", "Lcom/dalnevia/teacher/model/mine/DailyEvaluation;", "()V", "createFromParcel", "parcel", "Landroid/os/Parcel;", "newArray", "", "size", "", "(I)[Lcom/dalnevia/teacher/model/mine/DailyEvaluation;", "common_model_release"}, k = 1, mv = {1, 1, 16})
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
