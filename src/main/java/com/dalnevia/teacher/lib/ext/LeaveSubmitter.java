/*
 * Checks form inputs before submitting: each method tests its fields in a fixed order, toasts the
 * first missing or wrong one and returns without calling block, or passes the field texts to block
 * when all pass. The four-field work report is the exception and always submits. checkTimes holds
 * the start, end and reason checks shared by the overtime and leave forms.
 */
package com.dalnevia.teacher.lib.ext;

import android.text.Editable;
import android.text.TextUtils;

import com.hjq.toast.ToastUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function4;

/**
 * 表单提交前的检查：缺项时提示并不提交，齐全时把文字交给 block
 */
public final class LeaveSubmitter {
    private LeaveSubmitter() {
    }

    /** 账号与密码都已填写 */
    public static void validate(Editable username, Editable password, Function2<String, String, Unit> block) {
        // TextUtils.isEmpty treats null and zero length as empty, so text of only spaces passes.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.show("请输入账号");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
        } else {
            block.invoke(username.toString(), password.toString());
        }
    }

    /** 新密码已填写两次且一致 */
    public static void checkPassword(Editable password, Editable confirm, Function1<String, Unit> block) {
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入新密码");
        } else if (TextUtils.isEmpty(confirm)) {
            ToastUtils.show("请再次输入新密码");
        } else if (!password.toString().equals(confirm.toString())) {
            ToastUtils.show("两次输入的密码不一致");
        } else {
            // Only the first field's text is passed, as both are equal here.
            block.invoke(password.toString());
        }
    }

    /** 工作日报的四项文字（空的为 ""） */
    public static void submit(Editable finish, Editable unfinish, Editable tomorrow, Editable remark,
                              Function4<String, String, String, String, Unit> block) {
        // String.valueOf turns each Editable, or "" for null, into its text; blank fields still
        // reach block.
        block.invoke(String.valueOf(finish == null ? "" : finish), String.valueOf(unfinish == null ? "" : unfinish),
                String.valueOf(tomorrow == null ? "" : tomorrow), String.valueOf(remark == null ? "" : remark));
    }

    /** 标题与内容都已填写 */
    public static void submit(Editable title, Editable content, Function2<String, String, Unit> block) {
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show("请输入标题");
        } else if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入内容");
        } else {
            block.invoke(title.toString(), content.toString());
        }
    }

    /** 加班：开始、结束时间已选（未选为 -1），原因已填 */
    public static void checkAndSubmit(long start, long end, float days, Editable reason,
                                      Function4<Long, Long, Float, String, Unit> block) {
        // checkTimes has already rejected a null or empty reason, so toString below runs on real
        // text.
        if (checkTimes(start, end, reason, "请输入加班原因")) {
            // days is passed on as given, without a check.
            block.invoke(start, end, days, reason.toString());
        }
    }

    /** 请假：开始、结束时间已选（未选为 -1），原因已填，请假类型已选（未选为 0） */
    public static void submit(long start, long end, float interval, Editable reason, int leaveType,
                              Function5<Long, Long, Float, String, Integer, Unit> block) {
        // Time and reason are checked before the leave type, so with start -1 and type 0 only the
        // start-time toast appears.
        if (!checkTimes(start, end, reason, "请输入请假原因")) {
            return;
        }
        if (leaveType == 0) {
            ToastUtils.show("请选择请假类型");
        } else {
            block.invoke(start, end, interval, reason.toString(), leaveType);
        }
    }

    private static boolean checkTimes(long start, long end, Editable reason, String reasonHint) {
        // Only the sign of each time is tested; -1 marks an unselected time, and end is not
        // compared with start.
        if (start < 0) {
            ToastUtils.show("请选择开始时间");
        } else if (end < 0) {
            ToastUtils.show("请选择结束时间");
        } else if (TextUtils.isEmpty(reason)) {
            ToastUtils.show(reasonHint);
        } else {
            return true;
        }
        // Reached after any toast, so the caller does not submit.
        return false;
    }
}
