package com.dalnevia.teacher.model.mine;

import android.text.TextUtils;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = { 1, 0, 3 }, d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u000e\n\u0002\u0010\b\n\u0002\b\u001a\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002R\u001c\u0010\u0003\u001a\u00020\u00048FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001c\u0010\t\u001a\u00020\u00048FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\n\u0010\u0006\"\u0004\b\u000b\u0010\bR\u001c\u0010\f\u001a\u00020\u00048FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\u0006\"\u0004\b\u000e\u0010\bR\u001c\u0010\u000f\u001a\u00020\u00048FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0010\u0010\u0006\"\u0004\b\u0011\u0010\bR\u001a\u0010\u0012\u001a\u00020\u0013X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0014\u0010\u0015\"\u0004\b\u0016\u0010\u0017R\u001c\u0010\u0018\u001a\u00020\u00048FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0019\u0010\u0006\"\u0004\b\u001a\u0010\bR\u001c\u0010\u001b\u001a\u00020\u00048FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001c\u0010\u0006\"\u0004\b\u001d\u0010\bR\u001c\u0010\u001e\u001a\u00020\u00048FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001f\u0010\u0006\"\u0004\b \u0010\bR\u001a\u0010!\u001a\u00020\u0013X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\"\u0010\u0015\"\u0004\b#\u0010\u0017R\u001c\u0010$\u001a\u00020\u00048FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b%\u0010\u0006\"\u0004\b&\u0010\bR\u001a\u0010'\u001a\u00020\u0013X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b(\u0010\u0015\"\u0004\b)\u0010\u0017R\u001c\u0010*\u001a\u00020\u00048FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b+\u0010\u0006\"\u0004\b,\u0010\b\u00a8\u0006-"}, d2 = {"Lcom/dalnevia/teacher/model/mine/TaskDetailBean;", "", "()V", "babyRealName", "", "getBabyRealName", "()Ljava/lang/String;", "setBabyRealName", "(Ljava/lang/String;)V", "content", "getContent", "setContent", "createTime", "getCreateTime", "setCreateTime", "doneTime", "getDoneTime", "setDoneTime", "id", "", "getId", "()I", "setId", "(I)V", "parentHeadUrl", "getParentHeadUrl", "setParentHeadUrl", "parentId", "getParentId", "setParentId", "parentNickName", "getParentNickName", "setParentNickName", "state", "getState", "setState", "taskTime", "getTaskTime", "setTaskTime", "teacherId", "getTeacherId", "setTeacherId", "updateTime", "getUpdateTime", "setUpdateTime", "common_model_release"}, k = 1, mv = { 1, 1, 16 })
public final class TaskDetailBean {
  public int id;
  public int state;
  public int teacherId;
  @NotNull
  public String createTime = "";
  @NotNull
  public String parentHeadUrl = "";
  @NotNull
  public String doneTime = "";
  @NotNull
  public String updateTime = "";
  @NotNull
  public String content = "";
  @NotNull
  public String babyRealName = "";
  @NotNull
  public String parentId = "";
  @NotNull
  public String taskTime = "";
  @NotNull
  public String parentNickName = "";

  @NotNull
  public final String getBabyRealName() {
    return TextUtils.isEmpty(this.babyRealName) ? "" : this.babyRealName;
  }
  
  @NotNull
  public final String getContent() {
    return TextUtils.isEmpty(this.content) ? "" : this.content;
  }
  
  @NotNull
  public final String getCreateTime() {
    return TextUtils.isEmpty(this.createTime) ? "" : this.createTime;
  }
  
  @NotNull
  public final String getDoneTime() {
    return TextUtils.isEmpty(this.doneTime) ? "" : this.doneTime;
  }
  
  public final int getId() {
    return this.id;
  }
  
  @NotNull
  public final String getParentHeadUrl() {
    return TextUtils.isEmpty(this.parentHeadUrl) ? "" : this.parentHeadUrl;
  }
  
  @NotNull
  public final String getParentId() {
    return TextUtils.isEmpty(this.parentId) ? "" : this.parentId;
  }
  
  @NotNull
  public final String getParentNickName() {
    return TextUtils.isEmpty(this.parentNickName) ? "" : this.parentNickName;
  }
  
  public final int getState() {
    return this.state;
  }
  
  @NotNull
  public final String getTaskTime() {
    return TextUtils.isEmpty(this.taskTime) ? "" : this.taskTime;
  }
  
  public final int getTeacherId() {
    return this.teacherId;
  }
  
  @NotNull
  public final String getUpdateTime() {
    return TextUtils.isEmpty(this.updateTime) ? "" : this.updateTime;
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
  
  public final void setDoneTime(@NotNull String doneTime) {
    Intrinsics.checkParameterIsNotNull(doneTime, "<set-?>");
    this.doneTime = doneTime;
  }
  
  public final void setId(int id) {
    this.id = id;
  }
  
  public final void setParentHeadUrl(@NotNull String parentHeadUrl) {
    Intrinsics.checkParameterIsNotNull(parentHeadUrl, "<set-?>");
    this.parentHeadUrl = parentHeadUrl;
  }
  
  public final void setParentId(@NotNull String parentId) {
    Intrinsics.checkParameterIsNotNull(parentId, "<set-?>");
    this.parentId = parentId;
  }
  
  public final void setParentNickName(@NotNull String parentNickName) {
    Intrinsics.checkParameterIsNotNull(parentNickName, "<set-?>");
    this.parentNickName = parentNickName;
  }
  
  public final void setState(int state) {
    this.state = state;
  }
  
  public final void setTaskTime(@NotNull String taskTime) {
    Intrinsics.checkParameterIsNotNull(taskTime, "<set-?>");
    this.taskTime = taskTime;
  }
  
  public final void setTeacherId(int teacherId) {
    this.teacherId = teacherId;
  }
  
  public final void setUpdateTime(@NotNull String updateTime) {
    Intrinsics.checkParameterIsNotNull(updateTime, "<set-?>");
    this.updateTime = updateTime;
  }
}
