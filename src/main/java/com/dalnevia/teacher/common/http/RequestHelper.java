/*
 * Dispatches a request by method name to OkGoUtils. Only the exact string "POST" sends a POST,
 * with params as a form and no JSON body. Anything else, including null or a lowercase "post",
 * becomes a GET with params in the query and no cache mode.
 */
package com.dalnevia.teacher.common.http;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;

import io.reactivex.Observable;

/**
 * 按方法（默认 GET）发请求的入口，交给 OkGoUtils。
 * request$default 是 Kotlin 默认参数的编译形式：mask 的第 i 位表示第 i 个参数取默认值。
 */
public final class RequestHelper {
    public static final RequestHelper INSTANCE = new RequestHelper();

    private RequestHelper() {
    }

    /** method 为 "GET" 或 "POST"（POST 时 params 作为表单） */
    public <T> Observable<Response<T>> request(String method, String url, Type type, HttpHeaders headers,
                                               HttpParams params, Object tag) {
        if ("POST".equals(method)) {
            return OkGoUtils.INSTANCE.postObservable(tag, url, type, headers, null, params);
        }
        return OkGoUtils.INSTANCE.getObservable(tag, url, type, headers, params, null);
    }

    public static <T> Observable<Response<T>> request$default(RequestHelper self, String method, String url, Type type,
                                                              HttpHeaders headers, HttpParams params, Object tag,
                                                              int mask, Object marker) {
        // Bit 1 turns method into "GET", 8 clears headers, 16 clears params and 32 clears tag. For
        // example, mask 1 with method "POST" still issues a GET.
        return self.request((mask & 1) != 0 ? "GET" : method, url, type, (mask & 8) != 0 ? null : headers,
                (mask & 16) != 0 ? null : params, (mask & 32) != 0 ? null : tag);
    }
}
