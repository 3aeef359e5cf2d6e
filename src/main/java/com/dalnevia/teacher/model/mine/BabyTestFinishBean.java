/*
 * Holds one result record: two int totals, five stage strings, development labels, a chart image
 * string and personal details, each with a getter and setter. String fields start at "". Their
 * getters run TextUtils.isEmpty, so null becomes "" on read while blanks such as " " pass through
 * unchanged. The two ints are stored and returned with no range check. The fields are public, so
 * direct reads skip the null-to-"" step.
 */
package com.dalnevia.teacher.model.mine;

import android.text.TextUtils;

public final class BabyTestFinishBean {
    /**
     * Defaults to 0 until set, so a zero total and a never-set total look the same.
     */
    public int totalScore;
    /**
     * Held as a plain int; nothing in this class interprets or limits it.
     */
    public int totalShowColor;

    /**
     * These are five separate fields rather than an array, so code that walks the stages must name
     * each of stageDevelop1 through stageDevelop5.
     */
    public String stageDevelop1 = "";

    public String stageDevelop2 = "";

    public String stageDevelop3 = "";

    public String stageDevelop4 = "";

    public String stageDevelop5 = "";

    public String monthDay = "";

    public String supernormal = "";

    public String normalDevelop = "";

    public String delayDevelop = "";

    public String sex = "";

    public String userDevelop = "";

    public String chartImage = "";

    public String createTime = "";

    public String name = "";

    public final String getChartImage() {
        // For example, after setChartImage(null) this returns "", and after setChartImage("") it
        // also returns "", so callers cannot tell the two apart.
        return TextUtils.isEmpty(this.chartImage)?"":this.chartImage;
    }

    public final void setChartImage(String chartImage) {
        // No check is made on the argument; a null is stored and is only masked when read through
        // the getter.
        this.chartImage = chartImage;
    }

    public final String getCreateTime() {
        return TextUtils.isEmpty(this.createTime)?"":this.createTime;
    }

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final String getDelayDevelop() {
        return TextUtils.isEmpty(this.delayDevelop)?"":this.delayDevelop;
    }

    public final void setDelayDevelop(String delayDevelop) {
        this.delayDevelop = delayDevelop;
    }

    public final String getMonthDay() {
        return TextUtils.isEmpty(this.monthDay)?"":this.monthDay;
    }

    public final void setMonthDay(String monthDay) {
        this.monthDay = monthDay;
    }

    public final String getName() {
        return TextUtils.isEmpty(this.name)?"":this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getNormalDevelop() {
        return TextUtils.isEmpty(this.normalDevelop)?"":this.normalDevelop;
    }

    public final void setNormalDevelop(String normalDevelop) {
        this.normalDevelop = normalDevelop;
    }

    public final String getSex() {
        return TextUtils.isEmpty(this.sex)?"":this.sex;
    }

    public final void setSex(String sex) {
        this.sex = sex;
    }

    public final String getStageDevelop1() {
        // The same null-to-"" rule applies to each of the five stage getters.
        return TextUtils.isEmpty(this.stageDevelop1)?"":this.stageDevelop1;
    }

    public final void setStageDevelop1(String stageDevelop1) {
        this.stageDevelop1 = stageDevelop1;
    }

    public final String getStageDevelop2() {
        return TextUtils.isEmpty(this.stageDevelop2)?"":this.stageDevelop2;
    }

    public final void setStageDevelop2(String stageDevelop2) {
        this.stageDevelop2 = stageDevelop2;
    }

    public final String getStageDevelop3() {
        return TextUtils.isEmpty(this.stageDevelop3)?"":this.stageDevelop3;
    }

    public final void setStageDevelop3(String stageDevelop3) {
        this.stageDevelop3 = stageDevelop3;
    }

    public final String getStageDevelop4() {
        return TextUtils.isEmpty(this.stageDevelop4)?"":this.stageDevelop4;
    }

    public final void setStageDevelop4(String stageDevelop4) {
        this.stageDevelop4 = stageDevelop4;
    }

    public final String getStageDevelop5() {
        return TextUtils.isEmpty(this.stageDevelop5)?"":this.stageDevelop5;
    }

    public final void setStageDevelop5(String stageDevelop5) {
        this.stageDevelop5 = stageDevelop5;
    }

    public final String getSupernormal() {
        return TextUtils.isEmpty(this.supernormal)?"":this.supernormal;
    }

    public final void setSupernormal(String supernormal) {
        this.supernormal = supernormal;
    }

    public final int getTotalScore() {
        // Returns the stored value unchanged, so any negative value set earlier comes back as it
        // is.
        return this.totalScore;
    }

    public final void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public final int getTotalShowColor() {
        return this.totalShowColor;
    }

    public final void setTotalShowColor(int totalShowColor) {
        this.totalShowColor = totalShowColor;
    }

    public final String getUserDevelop() {
        return TextUtils.isEmpty(this.userDevelop)?"":this.userDevelop;
    }

    public final void setUserDevelop(String userDevelop) {
        this.userDevelop = userDevelop;
    }
}
