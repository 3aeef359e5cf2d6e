package com.dalnevia.teacher.lib.ext;

import android.text.Editable;
import android.text.TextUtils;

import com.hjq.toast.ToastUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 表单提交前的检查：缺项时提示并不提交，齐全时把文字交给 block
 */
public final class LeaveSubmitter {
    private LeaveSubmitter() {
    }

    /** 账号与密码都已填写 */
    public static void validate(Editable username, Editable password, Function2<String, String, Unit> block) {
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
            block.invoke(password.toString());
        }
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
}
