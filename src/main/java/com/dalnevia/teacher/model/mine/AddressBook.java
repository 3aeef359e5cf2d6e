package com.dalnevia.teacher.model.mine;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AddressBook implements Parcelable {
   @NotNull
   public String babyNickName = "";
   @NotNull
   public String babyRealName = "";
   @NotNull
   public String nickName = "";
   @NotNull
   public String babyHeadUrl = "";
   @NotNull
   public String campusName = "";
   @NotNull
   public String courseName = "";
   @NotNull
   public String babyBirthday = "";
   @NotNull
   public String className = "";
   @NotNull
   public String admissionTime = "";
   @NotNull
   public String headUrl = "";
   @NotNull
   public String mobile = "";
   public int age;
   public int growHandbookNum;
   public int evaluateNum;
   public int parentId;
   public int babyId;
   @Nullable
   public Integer oneSelect;
   public int healthStatus;
   public int sex = 1;
   @NotNull
   public String temperature = "";
   public boolean isDayLife;
   public boolean isEvaluate;
   public boolean isTemperature;
   public static final AddressBook.CREATOR CREATOR = new AddressBook.CREATOR((DefaultConstructorMarker)null);

   @NotNull
   public final String getBabyNickName() {
      return TextUtils.isEmpty(this.babyNickName) ? "" : this.babyNickName;
   }

   public final void setBabyNickName(@NotNull String babyNickName) {
      Intrinsics.checkParameterIsNotNull(babyNickName, "<set-?>");
      this.babyNickName = babyNickName;
   }

   @NotNull
   public final String getBabyRealName() {
      return TextUtils.isEmpty(this.babyRealName) ? "" : this.babyRealName;
   }

   public final void setBabyRealName(@NotNull String babyRealName) {
      Intrinsics.checkParameterIsNotNull(babyRealName, "<set-?>");
      this.babyRealName = babyRealName;
   }

   @NotNull
   public final String getNickName() {
      return TextUtils.isEmpty(this.nickName) ? "" : this.nickName;
   }

   public final void setNickName(@NotNull String nickName) {
      Intrinsics.checkParameterIsNotNull(nickName, "<set-?>");
      this.nickName = nickName;
   }

   @NotNull
   public final String getBabyHeadUrl() {
      return TextUtils.isEmpty(this.babyHeadUrl) ? "http://images.example" : this.babyHeadUrl;
   }

   public final void setBabyHeadUrl(@NotNull String babyHeadUrl) {
      Intrinsics.checkParameterIsNotNull(babyHeadUrl, "<set-?>");
      this.babyHeadUrl = babyHeadUrl;
   }

   @NotNull
   public final String getCampusName() {
      return TextUtils.isEmpty(this.campusName) ? "" : this.campusName;
   }

   public final void setCampusName(@NotNull String campusName) {
      Intrinsics.checkParameterIsNotNull(campusName, "<set-?>");
      this.campusName = campusName;
   }

   @NotNull
   public final String getCourseName() {
      return TextUtils.isEmpty(this.courseName) ? "未知" : this.courseName;
   }

   public final void setCourseName(@NotNull String courseName) {
      Intrinsics.checkParameterIsNotNull(courseName, "<set-?>");
      this.courseName = courseName;
   }

   @NotNull
   public final String getBabyBirthday() {
      return TextUtils.isEmpty(this.babyBirthday) ? "" : this.babyBirthday;
   }

   public final void setBabyBirthday(@NotNull String babyBirthday) {
      Intrinsics.checkParameterIsNotNull(babyBirthday, "<set-?>");
      this.babyBirthday = babyBirthday;
   }

   @NotNull
   public final String getClassName() {
      return TextUtils.isEmpty(this.className) ? "" : this.className;
   }

   public final void setClassName(@NotNull String className) {
      Intrinsics.checkParameterIsNotNull(className, "<set-?>");
      this.className = className;
   }

   @NotNull
   public final String getAdmissionTime() {
      return TextUtils.isEmpty(this.admissionTime) ? "" : this.admissionTime;
   }

   public final void setAdmissionTime(@NotNull String admissionTime) {
      Intrinsics.checkParameterIsNotNull(admissionTime, "<set-?>");
      this.admissionTime = admissionTime;
   }

   @NotNull
   public final String getHeadUrl() {
      return TextUtils.isEmpty(this.headUrl) ? "http://images.example" : this.headUrl;
   }

   public final void setHeadUrl(@NotNull String headUrl) {
      Intrinsics.checkParameterIsNotNull(headUrl, "<set-?>");
      this.headUrl = headUrl;
   }

   @NotNull
   public final String getMobile() {
      return TextUtils.isEmpty(this.mobile) ? "" : this.mobile;
   }

   public final void setMobile(@NotNull String mobile) {
      Intrinsics.checkParameterIsNotNull(mobile, "<set-?>");
      this.mobile = mobile;
   }

   public final int getAge() {
      return this.age;
   }

   public final void setAge(int age) {
      this.age = age;
   }

   public final int getGrowHandbookNum() {
      return this.growHandbookNum;
   }

   public final void setGrowHandbookNum(int growHandbookNum) {
      this.growHandbookNum = growHandbookNum;
   }

   public final int getEvaluateNum() {
      return this.evaluateNum;
   }

   public final void setEvaluateNum(int evaluateNum) {
      this.evaluateNum = evaluateNum;
   }

   public final int getParentId() {
      return this.parentId;
   }

   public final void setParentId(int parentId) {
      this.parentId = parentId;
   }

   public final int getBabyId() {
      return this.babyId;
   }

   public final void setBabyId(int babyId) {
      this.babyId = babyId;
   }

   @Nullable
   public final Integer getOneSelect() {
      return this.oneSelect;
   }

   public final void setOneSelect(@Nullable Integer oneSelect) {
      this.oneSelect = oneSelect;
   }

   public final int getHealthStatus() {
      return this.healthStatus;
   }

   public final void setHealthStatus(int healthStatus) {
      this.healthStatus = healthStatus;
   }

   @NotNull
   public final String getHealthStatusText() {
      String text;
      switch(this.healthStatus) {
      case 1:
         text = "病退";
         break;
      case 2:
      default:
         text = "健康";
         break;
      case 3:
         text = "微恙";
      }

      return text;
   }

   public final int getSex() {
      return this.sex;
   }

   public final void setSex(int sex) {
      this.sex = sex;
   }

   public final boolean isMale() {
      boolean male = false;
      if(this.sex == 1) {
         male = true;
      }

      return male;
   }

   @NotNull
   public final String getTemperature() {
      return TextUtils.isEmpty(this.temperature) ? "" : this.temperature;
   }

   public final void setTemperature(@NotNull String temperature) {
      Intrinsics.checkParameterIsNotNull(temperature, "<set-?>");
      this.temperature = temperature;
   }

   public final boolean isTemperature() {
      return this.isTemperature;
   }

   public final void setTemperature(boolean isTemperature) {
      this.isTemperature = isTemperature;
   }

   public final boolean isEvaluate() {
      return this.isEvaluate;
   }

   public final void setEvaluate(boolean isEvaluate) {
      this.isEvaluate = isEvaluate;
   }

   public final boolean isDayLife() {
      return this.isDayLife;
   }

   public final void setDayLife(boolean isDayLife) {
      this.isDayLife = isDayLife;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(@NotNull Parcel parcel, int flags) {
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      parcel.writeString(this.getBabyNickName());
      parcel.writeString(this.getBabyRealName());
      parcel.writeString(this.getNickName());
      parcel.writeString(this.getBabyHeadUrl());
      parcel.writeString(this.getCampusName());
      parcel.writeString(this.getBabyBirthday());
      parcel.writeString(this.getClassName());
      parcel.writeString(this.getCourseName());
      parcel.writeString(this.getAdmissionTime());
      parcel.writeString(this.getHeadUrl());
      parcel.writeString(this.getMobile());
      parcel.writeString(this.getTemperature());
      parcel.writeInt(this.age);
      parcel.writeInt(this.growHandbookNum);
      parcel.writeInt(this.evaluateNum);
      parcel.writeInt(this.parentId);
      parcel.writeInt(this.babyId);
      parcel.writeInt(this.healthStatus);
      parcel.writeInt(this.sex);
      parcel.writeValue(this.oneSelect);
      parcel.writeByte((byte) (this.isDayLife ? 1 : 0));
      parcel.writeByte((byte) (this.isEvaluate ? 1 : 0));
      parcel.writeByte((byte) (this.isTemperature ? 1 : 0));
   }

   public AddressBook(@NotNull Parcel parcel) {
      this();
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      // Fields are read in the same order writeToParcel writes them.
      String read = parcel.readString();
      String value;
      if(read == null) {
         value = "";
      } else {
         value = read;
      }

      this.babyNickName = value;
      read = parcel.readString();
      if(read == null) {
         value = "";
      } else {
         value = read;
      }

      this.babyRealName = value;
      read = parcel.readString();
      if(read == null) {
         value = "";
      } else {
         value = read;
      }

      this.nickName = value;
      read = parcel.readString();
      if(read == null) {
         value = "";
      } else {
         value = read;
      }

      this.babyHeadUrl = value;
      read = parcel.readString();
      if(read == null) {
         value = "";
      } else {
         value = read;
      }

      this.campusName = value;
      read = parcel.readString();
      if(read == null) {
         value = "";
      } else {
         value = read;
      }

      this.babyBirthday = value;
      read = parcel.readString();
      if(read == null) {
         value = "";
      } else {
         value = read;
      }

      this.className = value;
      read = parcel.readString();
      if(read == null) {
         value = "";
      } else {
         value = read;
      }

      this.courseName = value;
      read = parcel.readString();
      if(read == null) {
         value = "";
      } else {
         value = read;
      }

      this.admissionTime = value;
      read = parcel.readString();
      if(read == null) {
         value = "";
      } else {
         value = read;
      }

      this.headUrl = value;
      read = parcel.readString();
      if(read == null) {
         value = "";
      } else {
         value = read;
      }

      this.mobile = value;
      read = parcel.readString();
      if(read == null) {
         value = "";
      } else {
         value = read;
      }

      this.temperature = value;
      this.age = parcel.readInt();
      this.growHandbookNum = parcel.readInt();
      this.evaluateNum = parcel.readInt();
      this.parentId = parcel.readInt();
      this.babyId = parcel.readInt();
      this.healthStatus = parcel.readInt();
      this.sex = parcel.readInt();
      this.oneSelect = (Integer) parcel.readValue(Integer.class.getClassLoader());
      this.isDayLife = parcel.readByte() != 0;
      this.isEvaluate = parcel.readByte() != 0;
      this.isTemperature = parcel.readByte() != 0;
   }

   public AddressBook() {
   }

   public static final class CREATOR implements Parcelable.Creator<AddressBook> {
      public CREATOR() {
      }

      @Override
      @NotNull
      public AddressBook createFromParcel(@NotNull Parcel parcel) {
         Intrinsics.checkParameterIsNotNull(parcel, "parcel");
         return new AddressBook(parcel);
      }

      @Override
      @NotNull
      public AddressBook[] newArray(int size) {
         return new AddressBook[size];
      }

      public CREATOR(DefaultConstructorMarker marker) {
         this();
      }
   }
}
