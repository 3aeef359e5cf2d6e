/*
 * Holds seven values, six strings and one int id, and moves them across an Android Parcel. The
 * Parcel constructor and writeToParcel must keep the same field order: year, monthDay, time,
 * clazzName, clazzId, timeInfo, maxTime. A Parcel stores no field names, so adding or reordering a
 * field means changing both methods. The nested CREATOR class, reached through the static CREATOR
 * field, rebuilds instances by calling the Parcel constructor. Null strings become "" on read, on
 * write and in each string getter.
 */
package com.dalnevia.teacher.model.mine;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;

public final class HistroyTimeNameBean implements Parcelable {
    @NotNull
    public String year = "";
    @NotNull
    public String monthDay = "";
    @NotNull
    public String time = "";
    @NotNull
    public String clazzName = "";
    public int clazzId;
    @NotNull
    public String timeInfo = "";
    @NotNull
    public String maxTime = "";

    public HistroyTimeNameBean(@NotNull Parcel parcel) {
        this();
        String year = parcel.readString();
        if (year == null) {
            year = "";
        }

        this.year = year;
        String monthDay = parcel.readString();
        if (monthDay == null) {
            monthDay = "";
        }

        this.monthDay = monthDay;
        String time = parcel.readString();
        if (time == null) {
            time = "";
        }

        this.time = time;
        String clazzName = parcel.readString();
        if (clazzName == null) {
            clazzName = "";
        }

        this.clazzName = clazzName;
        // The only non-string value; it sits fifth, between clazzName and timeInfo, matching
        // writeInt in writeToParcel.
        this.clazzId = parcel.readInt();
        String timeInfo = parcel.readString();
        if (timeInfo == null) {
            timeInfo = "";
        }

        this.timeInfo = timeInfo;
        String maxTime = parcel.readString();
        if (maxTime == null) {
            maxTime = "";
        }

        this.maxTime = maxTime;
    }

    /**
     * The fields are public and can be set to null directly. TextUtils.isEmpty is true for both
     * null and "", so year = null yields "" here, and so does every other string getter.
     */
    @NotNull
    public final String getYear() {
        String value = this.year;
        if (TextUtils.isEmpty(value)) {
            value = "";
        }

        return value;
    }

    public final void setYear(@NotNull String year) {
        this.year = year;
    }

    @NotNull
    public final String getMonthDay() {
        String value = this.monthDay;
        if (TextUtils.isEmpty(value)) {
            value = "";
        }

        return value;
    }

    public final void setMonthDay(@NotNull String monthDay) {
        this.monthDay = monthDay;
    }

    @NotNull
    public final String getTime() {
        String value = this.time;
        if (TextUtils.isEmpty(value)) {
            value = "";
        }

        return value;
    }

    public final void setTime(@NotNull String time) {
        this.time = time;
    }

    @NotNull
    public final String getClazzName() {
        String value = this.clazzName;
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public final void setClazzName(@NotNull String clazzName) {
        this.clazzName = clazzName;
    }

    public final int getClazzId() {
        return this.clazzId;
    }

    public final void setClazzId(int clazzId) {
        this.clazzId = clazzId;
    }

    @NotNull
    public final String getTimeInfo() {
        String value = this.timeInfo;
        if (TextUtils.isEmpty(value)) {
            value = "";
        }

        return value;
    }

    public final void setTimeInfo(@NotNull String timeInfo) {
        this.timeInfo = timeInfo;
    }

    @NotNull
    public final String getMaxTime() {
        String value = this.maxTime;
        if (TextUtils.isEmpty(value)) {
            value = "";
        }

        return value;
    }

    public final void setMaxTime(@NotNull String maxTime) {
        this.maxTime = maxTime;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    @NotNull
    public String toString() {
        // Built from the getters, so null fields print as empty text; each result ends with a
        // newline.
        return "year = " + this.getYear() + " ,monthDay = " + this.getMonthDay() + " ,time = " + this.getTime() + " , className = " + this.getClazzName() + " , classId = " + this.clazzId + " , timeInfo = " + this.getTimeInfo() + ", maxTime = " + this.getMaxTime() + "\n";
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        // year and monthDay are null-checked inline while the rest go through their getters; both
        // forms write "" for null.
        String year = this.year;
        if (year == null) {
            year = "";
        }

        parcel.writeString(year);
        String monthDay = this.monthDay;
        if (monthDay == null) {
            monthDay = "";
        }

        parcel.writeString(monthDay);
        parcel.writeString(this.getTime());
        parcel.writeString(this.getClazzName());
        parcel.writeInt(this.clazzId);
        parcel.writeString(this.getTimeInfo());
        parcel.writeString(this.getMaxTime());
    }

    public HistroyTimeNameBean() {
    }
  /**
   * When Android unparcels it finds this through the static CREATOR field below; Java allows the
   * class and field to share the name because types and fields are separate namespaces.
   */
  public static final class CREATOR implements android.os.Parcelable.Creator<com.dalnevia.teacher.model.mine.HistroyTimeNameBean> {
        @Override
        @NotNull
        public com.dalnevia.teacher.model.mine.HistroyTimeNameBean createFromParcel(@NotNull Parcel parcel) {
            return new com.dalnevia.teacher.model.mine.HistroyTimeNameBean(parcel);
        }

        @Override
        @NotNull
        public com.dalnevia.teacher.model.mine.HistroyTimeNameBean[] newArray(int size) {
            return new com.dalnevia.teacher.model.mine.HistroyTimeNameBean[size];
        }
    }
    /**
     * Must stay public, static and named CREATOR, since Android looks up that field to rebuild the
     * bean.
     */
    public static final HistroyTimeNameBean.CREATOR CREATOR = new HistroyTimeNameBean.CREATOR();
}
