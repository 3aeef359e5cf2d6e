package com.dalnevia.teacher.model.mine;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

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
