package com.dalnevia.teacher.model.mine;

/**
 * 幼儿某天（yyyy-MM-dd）的出勤：status 1 已打卡，2 请假，3 未打卡
 */
public class ClockStatus {
    public String date = "";
    public int status;
}
