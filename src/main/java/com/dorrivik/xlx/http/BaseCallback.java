package com.dorrivik.xlx.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback of OkHttpHelper, called on the main thread. T is read from the subclass's generic
 * superclass (e.g. new BaseCallback&lt;ResultBean&gt;() {...}) and the reply is parsed into it.
 */
public abstract class BaseCallback<T> {
    final Type mType;

    public BaseCallback() {
        // Only the direct superclass's first type argument is read. A raw subclass makes this cast
        // throw.
        mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public abstract void onBeforeRequest(Request request);

    public abstract void onFailure(Request request, Exception e);

    public abstract void onResponse(Response response);

    public abstract void onSuccess(Response response, T t);

    public abstract void onError(Response response, int code, Exception e);
}
