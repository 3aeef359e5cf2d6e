/*
 * Adds only its own CREATOR, so a parcel restores an AttendanceInfo rather than the parent class.
 */
package com.dalnevia.teacher.model.mine;

/**
 * 审批列表与幼儿考勤日历中的一条申请；详情页按申请记录（AdminApplyRecordBean）读它
 */
public class AttendanceInfo extends AdminApplyRecordBean {
    public static final Creator<AttendanceInfo> CREATOR = creator(AttendanceInfo.class);
}
