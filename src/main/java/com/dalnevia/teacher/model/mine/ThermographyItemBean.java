/*
 * One temperature reading for a child. Its fields are public and also exposed through getters, and
 * createTime defaults to empty text.
 */
package com.dalnevia.teacher.model.mine;

/**
 * 幼儿一次测温：number 1 为入园（即打卡），createTime 为 yyyy-MM-dd HH:mm:ss
 */
public class ThermographyItemBean {
    public int babyId;
    public int number;
    public float temperature;
    public String createTime = "";

    public int getBabyId() {
        return babyId;
    }

    public int getNumber() {
        return number;
    }

    public float getTemperature() {
        return temperature;
    }

    public String getCreateTime() {
        return createTime;
    }
}
