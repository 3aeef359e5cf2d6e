/*
 * One child's clock-in row with class, time and entry temperature; the strings default to empty.
 */
package com.dalnevia.teacher.model.mine;

/**
 * 一个幼儿一天的打卡：clockTime 为空即未打卡，temperature 为入园体温
 */
public class TimeCardStatisticsInfo {
    public int babyId;
    public String babyName = "";
    public String className = "";
    public String clockTime = "";
    public float temperature;
}
