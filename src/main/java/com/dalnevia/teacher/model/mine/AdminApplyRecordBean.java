/*
 * Describes one leave or overtime application and makes it Parcelable by writing its whole JSON
 * form as one string and parsing it back. The creator helper is shared with subclasses so each one
 * can restore its own class.
 */
package com.dalnevia.teacher.model.mine;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/**
 * 一条请假或加班申请：type 1 请假（leaveType 1 事假、2 病假）、2 加班；state 1 待审批、2 未通过、3 已通过。
 * 教师的申请 teacher* 为申请人；幼儿的请假由家长提交（parentNickName、babyRealName）
 */
public class AdminApplyRecordBean implements Parcelable {
    /**
     * One shared instance serves every write and every read.
     */
    private static final Gson GSON = new Gson();

    public int id;
    public int type;
    public int leaveType;
    public int state;
    public String startTime = "";
    public String endTime = "";
    public String timeInterval = "";
    public String explain = "";
    public String teacherRealName = "";
    public String teacherNickName = "";
    public String parentNickName = "";
    public String babyRealName = "";

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getParentNickName() {
        return parentNickName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes every public field at once, so new fields are parcelled without changing this
        // method.
        dest.writeString(GSON.toJson(this));
    }

    /** 按 JSON 读回 type 类的对象 */
    static <T> Creator<T> creator(Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                // Parses into the class given to creator, so a subclass's CREATOR rebuilds the
                // subclass rather than this class.
                return GSON.fromJson(source.readString(), type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                // Builds an array of the real runtime type, which a generic T[] cannot create by
                // itself.
                return (T[]) Array.newInstance(type, size);
            }
        };
    }

    /**
     * Serves AdminApplyRecordBean itself; each subclass declares its own CREATOR through creator.
     */
    public static final Creator<AdminApplyRecordBean> CREATOR = creator(AdminApplyRecordBean.class);
}
