/*
 * Holds the server's answer to a like toggle; both fields are exposed through getters only.
 */
package com.dalnevia.teacher.model.mine;

/** 点赞或取消后的状态：flag 1 已赞，0 未赞；praiseCount 为现在的赞数 */
public class DynamicPraiseBean {
    private int flag;
    private int praiseCount;

    public int getFlag() {
        return flag;
    }

    public int getPraiseCount() {
        return praiseCount;
    }
}
