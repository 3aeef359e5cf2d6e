// Stand-in for OkGo (not served here): a request being built; execute(callback) sends it through OkHttp and calls back on the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected CacheMode cacheMode;
    protected int retryCount;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();

    /** Starts from OkGo's common params, headers, retry count and cache mode. */
    public Request(String url) {
        OkGo okGo = OkGo.getInstance();
        this.url = url;
        this.cacheMode = okGo.getCacheMode();
        this.retryCount = okGo.getRetryCount();
        params.put(okGo.getCommonParams());
        headers.put(okGo.getCommonHeaders());
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, long value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, double value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, boolean value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public HttpParams getParams() {
        return params;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    /** The OkHttp request this builder describes. */
    public abstract okhttp3.Request generateRequest();

    /** URL (with the text params as query when paramsInQuery), headers and tag. */
    protected okhttp3.Request.Builder requestBuilder(boolean paramsInQuery) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (paramsInQuery) {
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String value : e.getValue()) urlBuilder.addQueryParameter(e.getKey(), value);
            }
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(urlBuilder.build()).tag(tag);
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) builder.header(e.getKey(), e.getValue());
        return builder;
    }

    /** Sends the request on the calling thread (retrying network failures) and returns the raw response. */
    public okhttp3.Response execute() throws IOException {
        for (int retries = retryCount; ; retries--) {
            try {
                return OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).execute();
            } catch (IOException e) {
                if (retries <= 0) throw e;
            }
        }
    }

    /**
     * onStart now; then, off the main thread, the call and callback.convertResponse; then onSuccess or
     * onError, and onFinish, on the main thread. A status outside 2xx is an error.
     */
    public void execute(Callback<T> callback) {
        callback.onStart(this);
        // cacheMode is never read on this path, so nothing is answered from a cache or stored in
        // one, unlike OkGo, whose cache modes can do both.
        enqueue(callback, retryCount);
    }

    private void enqueue(final Callback<T> callback, final int retriesLeft) {
        OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any IOException is retried here while retriesLeft lasts; OkGo retries only a
                // SocketTimeoutException.
                if (retriesLeft > 0 && !call.isCanceled()) {
                    enqueue(callback, retriesLeft - 1);
                } else {
                    deliver(callback, Response.<T>error(false, call, null, e));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> response;
                try {
                    // Every status outside 2xx becomes an error before convertResponse runs; OkGo
                    // fails only 404 and codes of 500 and up, and hands other statuses such as 401
                    // to convertResponse.
                    if (!raw.isSuccessful()) throw new IOException("HTTP " + raw.code() + " " + raw.message());
                    response = Response.success(false, callback.convertResponse(raw), call, raw);
                } catch (Throwable t) {
                    response = Response.error(false, call, raw, t);
                } finally {
                    raw.close();
                }
                deliver(callback, response);
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (response.isSuccessful()) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
