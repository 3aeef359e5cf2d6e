/*
 * Holds one attendance-detail record: public int ids and codes, string names and times, and a
 * getter and setter for each field. Each string field starts as "". Each string getter passes the
 * field through TextUtils.isEmpty, so a null stored by a setter or by direct assignment is read
 * back as "". Int getters and setters do no checking, so any value, including zero or a negative,
 * is stored and returned unchanged. Because every field is public, code may also read fields
 * directly, and those reads skip the null-to-"" step that the string getters give.
 */
package com.dalnevia.teacher.model.mine;

import android.text.TextUtils;

public final class AttenceDetailBean {
    /**
     * The int fields default to 0 when never assigned, so nothing here can tell a zero id or code
     * from one that was never set.
     */
    public int attenceId;
    public int leaveType;
    public int parentId;
    public int state;
    public int teacherId;
    public int type;

    /**
     * Starts as "" so a freshly built bean holds no null strings, though a setter or a direct
     * write can store one later.
     */
    public String explain = "";

    public String parentNickName = "";

    public String babyRealName = "";

    public String babyNickName = "";

    public String teacherRealName = "";

    public String teacherNickName = "";

    public String checkTeacherRealName = "";

    public String checkTeacherNickName = "";

    /**
     * Kept as free text; nothing here parses it or checks it against startTime and endTime.
     */
    public String timeInterval = "";

    public String startTime = "";

    public String endTime = "";

    public String createTime = "";

    public String updateTime = "";

    public final int getAttenceId() {
        return this.attenceId;
    }

    public final void setAttenceId(int attenceId) {
        this.attenceId = attenceId;
    }

    public final String getBabyNickName() {
        // TextUtils.isEmpty is true for both null and a length of zero, so null comes back as ""
        // while any other value, even whitespace such as " ", is returned as it is.
        return TextUtils.isEmpty(this.babyNickName)?"":this.babyNickName;
    }

    public final void setBabyNickName(String babyNickName) {
        // Stores the argument with no null check; the getter, not the setter, turns a null into
        // "".
        this.babyNickName = babyNickName;
    }

    public final String getBabyRealName() {
        return TextUtils.isEmpty(this.babyRealName)?"":this.babyRealName;
    }

    public final void setBabyRealName(String babyRealName) {
        this.babyRealName = babyRealName;
    }

    public final String getCheckTeacherNickName() {
        return TextUtils.isEmpty(this.checkTeacherNickName)?"":this.checkTeacherNickName;
    }

    public final void setCheckTeacherNickName(String checkTeacherNickName) {
        this.checkTeacherNickName = checkTeacherNickName;
    }

    public final String getCheckTeacherRealName() {
        return TextUtils.isEmpty(this.checkTeacherRealName)?"":this.checkTeacherRealName;
    }

    public final void setCheckTeacherRealName(String checkTeacherRealName) {
        this.checkTeacherRealName = checkTeacherRealName;
    }

    public final String getCreateTime() {
        return TextUtils.isEmpty(this.createTime)?"":this.createTime;
    }

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final String getEndTime() {
        return TextUtils.isEmpty(this.endTime)?"":this.endTime;
    }

    public final void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public final String getExplain() {
        return TextUtils.isEmpty(this.explain)?"":this.explain;
    }

    public final void setExplain(String explain) {
        this.explain = explain;
    }

    public final int getLeaveType() {
        // Returned exactly as stored; no range of allowed codes is enforced in this class.
        return this.leaveType;
    }

    public final void setLeaveType(int leaveType) {
        this.leaveType = leaveType;
    }

    public final int getParentId() {
        return this.parentId;
    }

    public final void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public final String getParentNickName() {
        return TextUtils.isEmpty(this.parentNickName)?"":this.parentNickName;
    }

    public final void setParentNickName(String parentNickName) {
        this.parentNickName = parentNickName;
    }

    public final String getStartTime() {
        return TextUtils.isEmpty(this.startTime)?"":this.startTime;
    }

    public final void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public final int getState() {
        // Same as the other int getters: whatever was last set is returned, with 0 when nothing
        // was set.
        return this.state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final int getTeacherId() {
        return this.teacherId;
    }

    public final void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public final String getTeacherNickName() {
        return TextUtils.isEmpty(this.teacherNickName)?"":this.teacherNickName;
    }

    public final void setTeacherNickName(String teacherNickName) {
        this.teacherNickName = teacherNickName;
    }

    public final String getTeacherRealName() {
        return TextUtils.isEmpty(this.teacherRealName)?"":this.teacherRealName;
    }

    public final void setTeacherRealName(String teacherRealName) {
        this.teacherRealName = teacherRealName;
    }

    public final String getTimeInterval() {
        return TextUtils.isEmpty(this.timeInterval)?"":this.timeInterval;
    }

    public final void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getUpdateTime() {
        // Uses the same guard as every other string getter here, so a caller that formats the
        // result never receives null.
        return TextUtils.isEmpty(this.updateTime)?"":this.updateTime;
    }

    public final void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
