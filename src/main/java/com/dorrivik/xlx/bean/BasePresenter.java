/*
 * Keeps a model, a view and a Context in public fields. Subclasses see null in these fields until
 * setMV and setContext have been called.
 */
package com.dorrivik.xlx.bean;

import android.content.Context;

import com.dorrivik.xlx.utils.IPresenter;

/**
 * M: 具体的 Model对象
 * V: 具体的 view 对象
 */
public abstract class BasePresenter<M,V> implements IPresenter{
    private static final String TAG = "BasePresenter";
    public M mModel;
    public V mView;
    public Context mContext;

    public void setMV(M model, V view) {
        mModel = model;
        mView = view;
    }
    public void setContext(Context context) {
        mContext = context;
    }
}
