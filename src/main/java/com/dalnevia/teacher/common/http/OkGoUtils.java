/*
 * Wraps OkGo requests as RxJava Observables. get and post create requests that carry the saved
 * login token as a header. getObservable and postObservable add the optional tag, headers, params,
 * JSON body and cache mode. observe runs the request and emits the parsed Response once. Parsing
 * goes through JsonConvert.parse with the caller's Type. The static mask overloads null out
 * selected arguments and then delegate to the instance methods.
 */
package com.dalnevia.teacher.common.http;

import com.dalnevia.teacher.common.account.AccountManager;
import com.dalnevia.teacher.core.http.JsonConvert;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;

import io.reactivex.Observable;

/**
 * 用 OkGo 发请求：带上登录 token，按 type 解析，结果以 Observable 在主线程发出。
 * 服务端拒绝（ApiResult.code 不是 200）以 ApiException 走 onError，其 message 即服务端说明。
 * 带 int mask 的静态方法是 Kotlin 默认参数的编译形式：mask 的第 i 位表示第 i 个参数取默认值。
 */
public final class OkGoUtils {
    public static final OkGoUtils INSTANCE = new OkGoUtils();

    private OkGoUtils() {
    }

    /** GET，参数放在查询串 */
    public <T> Observable<Response<T>> getObservable(Object tag, String url, Type type, HttpHeaders headers,
                                                     HttpParams params, CacheMode cacheMode) {
        // get already attaches the token. The tag and any non-null optional pieces are layered on
        // top, and null pieces are skipped.
        GetRequest<T> request = get(url);
        request.tag(tag);
        if (headers != null) request.headers(headers);
        if (params != null) request.params(params);
        if (cacheMode != null) request.cacheMode(cacheMode);
        return observe(request, type);
    }

    /** POST，json 不为空时作为 JSON 请求体，否则 params 作为表单 */
    public <T> Observable<Response<T>> postObservable(Object tag, String url, Type type, HttpHeaders headers,
                                                      String json, HttpParams params) {
        // post attaches the token. params are applied before upJson, and each is applied only when
        // non-null.
        PostRequest<T> request = post(url);
        request.tag(tag);
        if (headers != null) request.headers(headers);
        if (params != null) request.params(params);
        if (json != null) request.upJson(json);
        return observe(request, type);
    }

    public static <T> Observable<Response<T>> getObservable(OkGoUtils self, Object tag, String url, Type type,
                                                            HttpHeaders headers, HttpParams params, CacheMode cacheMode,
                                                            int mask, Object marker) {
        // Bit 1 clears tag, 8 clears headers, 16 clears params and 32 clears cacheMode. Bits 2 and
        // 4 (url, type) have no effect, and marker is unused. For example, mask 40 (8 + 32) keeps
        // tag and params but drops headers and cache mode.
        return self.getObservable((mask & 1) != 0 ? null : tag, url, type, (mask & 8) != 0 ? null : headers,
                (mask & 16) != 0 ? null : params, (mask & 32) != 0 ? null : cacheMode);
    }

    public static <T> Observable<Response<T>> postObservable(OkGoUtils self, Object tag, String url, Type type,
                                                             HttpHeaders headers, String json, HttpParams params,
                                                             int mask, Object marker) {
        // Uses the same layout, except that 16 clears json and 32 clears params. For example, mask
        // 16 posts only params, because json becomes null.
        return self.postObservable((mask & 1) != 0 ? null : tag, url, type, (mask & 8) != 0 ? null : headers,
                (mask & 16) != 0 ? null : json, (mask & 32) != 0 ? null : params);
    }

    /** 带 token 请求头的 GET 请求 */
    public <T> GetRequest<T> get(String url) {
        return withToken(OkGo.<T>get(url));
    }

    /** 带 token 请求头的 POST 请求 */
    public <T> PostRequest<T> post(String url) {
        return withToken(OkGo.<T>post(url));
    }

    /** 发送请求，响应按 type 解析后发出一次；失败发出 onError */
    public <T> Observable<Response<T>> observe(final Request<T, ?> request, final Type type) {
        // Nothing is sent until the Observable is subscribed. Each subscription calls execute on
        // the same request object.
        return Observable.create(emitter -> request.execute(new AbsCallback<T>() {
            @Override
            public T convertResponse(okhttp3.Response response) throws Throwable {
                // Runs on the raw OkHttp response. If JsonConvert.parse throws, such as the
                // ApiException for a rejected code, the request ends in onError instead of
                // onSuccess.
                return JsonConvert.parse(response, type);
            }

            @Override
            public void onSuccess(Response<T> response) {
                // A disposed subscriber receives nothing. Otherwise onNext is followed at once by
                // onComplete, so a subscription yields at most one item.
                if (!emitter.isDisposed()) {
                    emitter.onNext(response);
                    emitter.onComplete();
                }
            }

            @Override
            public void onError(Response<T> response) {
                // tryOnError, unlike onError, does not pass the error to the global RxJava handler
                // when the subscriber is already disposed.
                emitter.tryOnError(response.getException());
            }
        }));
    }

    /**
     * The type parameter is the request's own subtype, so headers() returns that subtype without a
     * cast, and get and post can return GetRequest and PostRequest.
     */
    private static <R extends Request<?, R>> R withToken(R request) {
        // The token is read when the request is created, not when it is sent.
        String token = AccountManager.getInstance().getToken();
        // An empty token, as after logout, adds no header at all.
        if (!token.isEmpty()) request.headers("token", token);
        return request;
    }
}
