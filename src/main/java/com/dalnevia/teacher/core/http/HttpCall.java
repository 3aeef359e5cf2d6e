/*
 * Holds a built OkGo request until a callback is supplied; enqueue then starts it by calling the
 * request's execute.
 */
package com.dalnevia.teacher.core.http;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.base.Request;

/**
 * 一个待发送的请求，enqueue 时异步发送，结果回到主线程的回调
 */
public final class HttpCall<T> {
    private final Request<T, ?> mRequest;

    public HttpCall(Request<T, ?> request) {
        mRequest = request;
    }

    public void enqueue(Callback<T> callback) {
        mRequest.execute(callback);
    }
}
