/*
 * Unchecked exception that keeps the server's result code beside its message, so callers can
 * branch on getCode.
 */
package com.dalnevia.teacher.core.http;

/**
 * 服务端拒绝了请求（ApiResult.code 不是 200），message 是服务端的说明
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
