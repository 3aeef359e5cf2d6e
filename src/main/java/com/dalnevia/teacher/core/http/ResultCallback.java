/*
 * OkGo callback base that resolves its body type once in the constructor, converts responses
 * through JsonConvert.parse, and turns each failure into the two-argument onError with display
 * text.
 */
package com.dalnevia.teacher.core.http;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * OkGo 回调：按子类写下的类型参数用 Gson 解析响应；失败（网络、解析或服务端拒绝）回到 onError(e, 说明)
 */
public abstract class ResultCallback<T> extends AbsCallback<T> {
    private final Type mType;

    protected ResultCallback() {
        // Walks up to the class that directly extends ResultCallback and reads its type argument:
        // for B extends A extends ResultCallback<Foo>, it stops at A and gets Foo; a raw direct
        // subclass fails the ParameterizedType cast.
        Class<?> c = getClass();
        while (c.getSuperclass() != ResultCallback.class) c = c.getSuperclass();
        mType = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        return JsonConvert.parse(response, mType);
    }

    @Override
    public void onError(Response<T> response) {
        Throwable e = response.getException();
        onError(e, JsonConvert.message(e));
    }

    public abstract void onError(Throwable e, String msg);
}
