/*
 * One child's attendance for a day: the month's normal days, that day's readings and the leaves
 * covering it. Both lists may be null.
 */
package com.dalnevia.teacher.model.mine;

import java.util.List;

/**
 * 幼儿某天的考勤：所在月的出勤天数，当天的测温与覆盖当天的请假
 */
public class TimeCardStatisticsDetail {
    public String babyName = "";
    public int normalAttenceDays;
    public List<ThermographyItemBean> thermographyList;
    public List<AttendanceInfo> attenceList;

    public int getNormalAttenceDays() {
        return normalAttenceDays;
    }

    public List<ThermographyItemBean> getThermographyList() {
        return thermographyList;
    }
}
