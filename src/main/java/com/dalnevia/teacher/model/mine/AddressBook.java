package com.dalnevia.teacher.model.mine;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
        bv = {1, 0, 3},
        d1 = {"\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b)\n\u0002\u0010\u000b\n\u0002\b\u001e\n\u0002\u0010\u0002\n\u0002\b\u0003\u0018\0 X2\u00020\u0001:\u0001XB\u000f\b\u0016\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004B\u0005\u00a2\u0006\u0002\u0010\u0005J\b\u0010S\u001a\u00020\rH\u0016J\u0006\u00104\u001a\u00020\u0007J\u0006\u0010T\u001a\u000207J\u0018\u0010U\u001a\u00020V2\u0006\u0010\u0002\u001a\u00020\u00032\u0006\u0010W\u001a\u00020\rH\u0016R\u001c\u0010\u0006\u001a\u00020\u00078FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\b\u0010\t\"\u0004\b\n\u0010\u000bR\u001a\u0010\f\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000e\u0010\u000f\"\u0004\b\u0010\u0010\u0011R\u001c\u0010\u0012\u001a\u00020\u00078FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0013\u0010\t\"\u0004\b\u0014\u0010\u000bR\u001c\u0010\u0015\u001a\u00020\u00078FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0016\u0010\t\"\u0004\b\u0017\u0010\u000bR\u001a\u0010\u0018\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0019\u0010\u000f\"\u0004\b\u001a\u0010\u0011R\u001c\u0010\u001b\u001a\u00020\u00078FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001c\u0010\t\"\u0004\b\u001d\u0010\u000bR\u001c\u0010\u001e\u001a\u00020\u00078FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001f\u0010\t\"\u0004\b \u0010\u000bR\u001c\u0010!\u001a\u00020\u00078FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\"\u0010\t\"\u0004\b#\u0010\u000bR\u001c\u0010$\u001a\u00020\u00078FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b%\u0010\t\"\u0004\b&\u0010\u000bR\u001c\u0010'\u001a\u00020\u00078FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b(\u0010\t\"\u0004\b)\u0010\u000bR\u001a\u0010*\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b+\u0010\u000f\"\u0004\b,\u0010\u0011R\u001a\u0010-\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b.\u0010\u000f\"\u0004\b/\u0010\u0011R\u001c\u00100\u001a\u00020\u00078FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b1\u0010\t\"\u0004\b2\u0010\u000bR\u001a\u00103\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b4\u0010\u000f\"\u0004\b5\u0010\u0011R\u001a\u00106\u001a\u000207X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b6\u00108\"\u0004\b9\u0010:R\u001a\u0010;\u001a\u000207X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b;\u00108\"\u0004\b<\u0010:R\u001a\u0010=\u001a\u000207X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b=\u00108\"\u0004\b>\u0010:R\u001c\u0010?\u001a\u00020\u00078FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b@\u0010\t\"\u0004\bA\u0010\u000bR\u001c\u0010B\u001a\u00020\u00078FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bC\u0010\t\"\u0004\bD\u0010\u000bR\u001e\u0010E\u001a\u0004\u0018\u00010\rX\u0086\u000e\u00a2\u0006\u0010\n\u0002\u0010J\u001a\u0004\bF\u0010G\"\u0004\bH\u0010IR\u001a\u0010K\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bL\u0010\u000f\"\u0004\bM\u0010\u0011R\u001a\u0010N\u001a\u00020\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bO\u0010\u000f\"\u0004\bP\u0010\u0011R\u001c\u0010Q\u001a\u00020\u00078FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bR\u0010\t\"\u0004\b>\u0010\u000b\u00a8\u0006Y"},
        d2 = {"Lcom/dalnevia/teacher/model/mine/AddressBook;", "Landroid/os/Parcelable;", "parcel", "Landroid/os/Parcel;", "(Landroid/os/Parcel;)V", "()V", "admissionTime", "", "getAdmissionTime", "()Ljava/lang/String;", "setAdmissionTime", "(Ljava/lang/String;)V", "age", "", "getAge", "()I", "setAge", "(I)V", "babyBirthday", "getBabyBirthday", "setBabyBirthday", "babyHeadUrl", "getBabyHeadUrl", "setBabyHeadUrl", "babyId", "getBabyId", "setBabyId", "babyNickName", "getBabyNickName", "setBabyNickName", "babyRealName", "getBabyRealName", "setBabyRealName", "campusName", "getCampusName", "setCampusName", "className", "getClassName", "setClassName", "courseName", "getCourseName", "setCourseName", "evaluateNum", "getEvaluateNum", "setEvaluateNum", "growHandbookNum", "getGrowHandbookNum", "setGrowHandbookNum", "headUrl", "getHeadUrl", "setHeadUrl", "healthStatus", "getHealthStatus", "setHealthStatus", "isDayLife", "", "()Z", "setDayLife", "(Z)V", "isEvaluate", "setEvaluate", "isTemperature", "setTemperature", "mobile", "getMobile", "setMobile", "nickName", "getNickName", "setNickName", "oneSelect", "getOneSelect", "()Ljava/lang/Integer;", "setOneSelect", "(Ljava/lang/Integer;)V", "Ljava/lang/Integer;", "parentId", "getParentId", "setParentId", "sex", "getSex", "setSex", "temperature", "getTemperature", "describeContents", "isMale", "writeToParcel", "", "flags", "CREATOR", "common_model_release"},
        k = 1,
        mv = {1, 1, 16}
)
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

   @Metadata(
           bv = {1, 0, 3},
           d1 = {"\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0011\n\0\n\u0002\u0010\b\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0003J\u0010\u0010\u0004\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0006H\u0016J\u001d\u0010\u0007\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00020\b2\u0006\u0010\t\u001a\u00020\nH\u0016\u00a2\u0006\u0002\u0010\u000b\u00a8\u0006\f"},
           d2 = {"Lcom/dalnevia/teacher/model/mine/AddressBook$CREATOR;", "Landroid/os/Parcelable$Creator;", "Lcom/dalnevia/teacher/model/mine/AddressBook;", "()V", "createFromParcel", "parcel", "Landroid/os/Parcel;", "newArray", "", "size", "", "(I)[Lcom/dalnevia/teacher/model/mine/AddressBook;", "common_model_release"},
           k = 1,
           mv = {1, 1, 16}
   )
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
