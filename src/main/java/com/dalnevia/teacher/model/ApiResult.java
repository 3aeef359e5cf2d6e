/*
 * Wraps every response. isSuccess is true only for code 200, in which case msg carries the typed
 * payload; otherwise message holds the error text.
 */
package com.dalnevia.teacher.model;

/**
 * 接口返回：code 为 200 时成功，msg 为数据；出错时 message 是服务端给用户看的说明
 */
public class ApiResult<T> {
    private int code;
    private T msg;
    private String message;

    public boolean isSuccess() {
        // Any other code, including 0 from an unset field, counts as failure.
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getMsg() {
        return msg;
    }

    public void setMsg(T msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
