/*
 * Parses response bodies with one shared Gson and maps errors to text for the user; ResultCallback
 * uses parse to convert responses and message to report failures, and the into extension shows
 * message on error.
 */
package com.dalnevia.teacher.core.http;

import com.dalnevia.teacher.model.ApiResult;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 把响应体按类型解析；ApiResult 不成功时抛 ApiException，回调与 Observable 都走 onError
 */
public final class JsonConvert {
    private static final Gson GSON = new Gson();

    private JsonConvert() {
    }

    public static <T> T parse(okhttp3.Response response, Type type) throws IOException {
        T body = GSON.fromJson(response.body().string(), type);
        if (body instanceof ApiResult && !((ApiResult<?>) body).isSuccess()) {
            ApiResult<?> result = (ApiResult<?>) body;
            throw new ApiException(result.getCode(), result.getMessage());
        }
        return body;
    }

    /** 给用户看的错误说明 */
    public static String message(Throwable e) {
        // An ApiException with a null message is not an IOException, so it falls through to the
        // generic data text.
        if (e instanceof ApiException && e.getMessage() != null) return e.getMessage();
        if (e instanceof IOException) return "网络连接失败，请稍后重试";
        return "数据异常，请稍后重试";
    }
}
