/*
 * Holds a child's profile fields and two count strings as a Parcelable, so the record can be
 * passed between Android components in a Parcel. writeToParcel writes seven strings, then three
 * ints, then evaluationCount, and the Parcel constructor reads them back in that exact order.
 * Since the format carries no field tags, the two methods must change together. The string getters
 * turn a null or empty field into "", so callers and the parcel never see null.
 */
package com.dalnevia.teacher.model.mine;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;

public final class DailyEvaluationInfo implements android.os.Parcelable
{
	@NotNull
	public String babyBirthday = "";
	@NotNull
	public String campusName = "";
	@NotNull
	public String headurl = "";
	@NotNull
	public String admissionTime = "";
	@NotNull
	public String classname = "";
	@NotNull
	public String babyRealName = "";
	@NotNull
	public String growthHandbookCount = "";
	@NotNull
	public String evaluationCount = "";
	public int age;
	public int sex;
	public int healthStatus;
	
	@Override
	public int describeContents()
	{
		// Returns 0 because no field holds a file descriptor, which is the only special content
		// this flag reports.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Strings are written through the getters, so a null field goes out as "" rather than
		// null.
		dest.writeString(getBabyBirthday());
		dest.writeString(getHeadurl());
		dest.writeString(getCampusName());
		dest.writeString(getBabyRealName());
		dest.writeString(getClassname());
		dest.writeString(getAdmissionTime());
		dest.writeString(getGrowthHandbookCount());
		dest.writeInt(age);
		dest.writeInt(sex);
		dest.writeInt(healthStatus);
		dest.writeString(getEvaluationCount());
		
	}
	
	/**
	 * Android's Parcelable lookup needs a public static field named CREATOR; here it holds an
	 * instance of the nested class of the same name.
	 */
	public static final CREATOR CREATOR = new CREATOR();
	
	// Reads the fields in the same order writeToParcel writes them; null strings become "".
	public DailyEvaluationInfo(Parcel parcel)
	{
		this();
		String value = parcel.readString();
		babyBirthday = value == null ? "" : value;
		
		value = parcel.readString();
		headurl = value == null ? "" : value;
		
		value = parcel.readString();
		campusName = value == null ? "" : value;
		
		value = parcel.readString();
		babyRealName = value == null ? "" : value;
		
		value = parcel.readString();
		classname = value == null ? "" : value;
		
		value = parcel.readString();
		admissionTime = value == null ? "" : value;
		
		value = parcel.readString();
		growthHandbookCount = value == null ? "" : value;
		
		// The three ints sit between growthHandbookCount and evaluationCount, as in writeToParcel;
		// reordering either side shifts every value read after the change.
		age = parcel.readInt();
		
		sex = parcel.readInt();
		
		healthStatus = parcel.readInt();
		
		value = parcel.readString();
		evaluationCount = value == null ? "" : value;
		
	}
	
	/**
	 * Leaves every string as "" and every int as 0.
	 */
	public DailyEvaluationInfo()
	{
	}
	
	public static final class CREATOR implements Parcelable.Creator<DailyEvaluationInfo>
	{
		@NotNull
		@Override
		public DailyEvaluationInfo createFromParcel(@NotNull Parcel parcel)
		{
			return new DailyEvaluationInfo(parcel);
		}
		
		@NotNull
		@Override
		public DailyEvaluationInfo[] newArray(int size)
		{
			// Every element of the returned array starts as null.
			return new DailyEvaluationInfo[size];
		}
		
	}
	
	@NotNull
	public final String getAdmissionTime()
	{
		// TextUtils.isEmpty is true for both null and "", so a null stored through the unchecked
		// setter still comes back as "".
		return TextUtils.isEmpty(admissionTime) ? "" : admissionTime;
	}
	
	public final void setAdmissionTime(@NotNull String admissionTime)
	{
		// Stores the argument as given, with no null check; the getter normalizes on read.
		this.admissionTime = admissionTime;
	}
	
	public final int getAge()
	{
		return age;
	}
	
	public final void setAge(int age)
	{
		this.age = age;
	}
	
	@NotNull
	public final String getBabyBirthday()
	{
		return TextUtils.isEmpty(babyBirthday) ? "" : babyBirthday;
	}
	
	public final void setBabyBirthday(@NotNull String babyBirthday)
	{
		this.babyBirthday = babyBirthday;
	}
	
	@NotNull
	public final String getBabyRealName()
	{
		return TextUtils.isEmpty(babyRealName) ? "" : babyRealName;
	}
	
	public final void setBabyRealName(@NotNull String babyRealName)
	{
		this.babyRealName = babyRealName;
	}
	
	@NotNull
	public final String getCampusName()
	{
		return TextUtils.isEmpty(campusName) ? "" : campusName;
	}
	
	public final void setCampusName(@NotNull String campusName)
	{
		this.campusName = campusName;
	}
	
	@NotNull
	public final String getClassname()
	{
		return TextUtils.isEmpty(classname) ? "" : classname;
	}
	
	public final void setClassname(@NotNull String classname)
	{
		this.classname = classname;
	}
	
	@NotNull
	public final String getEvaluationCount()
	{
		return TextUtils.isEmpty(evaluationCount) ? "" : evaluationCount;
	}
	
	public final void setEvaluationCount(@NotNull String evaluationCount)
	{
		this.evaluationCount = evaluationCount;
	}
	
	@NotNull
	public final String getGrowthHandbookCount()
	{
		return TextUtils.isEmpty(growthHandbookCount) ? "" : growthHandbookCount;
	}
	
	public final void setGrowthHandbookCount(@NotNull String growthHandbookCount)
	{
		this.growthHandbookCount = growthHandbookCount;
	}
	
	@NotNull
	public final String getHeadurl()
	{
		return TextUtils.isEmpty(headurl)?"":headurl;
	}
	
	public final void setHeadurl(@NotNull String headurl)
	{
		this.headurl = headurl;
	}
	
	public final int getHealthStatus()
	{
		// Returned unchanged; no range is enforced on this field, age or sex.
		return healthStatus;
	}
	
	public final void setHealthStatus(int healthStatus)
	{
		this.healthStatus = healthStatus;
	}
	
	public final int getSex()
	{
		return sex;
	}
	
	public final void setSex(int sex)
	{
		this.sex = sex;
	}
	
}
