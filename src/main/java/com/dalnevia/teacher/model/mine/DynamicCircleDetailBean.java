/*
 * Read-only detail of one class-circle post. Its private fields have getters but no setters, so
 * only code that writes fields directly, such as reflection-based JSON parsing, can fill them.
 */
package com.dalnevia.teacher.model.mine;

import java.util.List;

/** 一条班级圈动态的详情：dynamicType 1 图片，2 视频 */
public class DynamicCircleDetailBean {
    private String headUrl;
    private String realName;
    private String createTime;
    private String content;
    private int praiseCount;
    private boolean isPraise;
    private int dynamicType;
    /**
     * Null when nothing fills it, so check before iterating.
     */
    private List<String> dynamicUrl;
    private String videoCover;
    private boolean isOneself;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getRealName() {
        return realName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this bean.
     */
    public List<String> getDynamicUrl() {
        return dynamicUrl;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public boolean isOneself() {
        return isOneself;
    }
}
