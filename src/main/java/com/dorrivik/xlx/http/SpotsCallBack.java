package com.dorrivik.xlx.http;

import android.app.ProgressDialog;
import android.content.Context;

import com.dorrivik.xlx.utils.ToastUtil;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows a progress dialog while the request runs and a toast when it fails to reach the server.
 */
public abstract class SpotsCallBack<T> extends BaseCallback<T> {
    private final ProgressDialog mDialog;

    public SpotsCallBack(Context context) {
        // The context must be able to show a dialog, and construction happens on the main thread.
        mDialog = new ProgressDialog(context);
        mDialog.setMessage("加载中...");
        // Not cancelable, so the dialog stays until onResponse or onFailure.
        mDialog.setCancelable(false);
    }

    @Override
    public void onBeforeRequest(Request request) {
        mDialog.show();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        mDialog.dismiss();
        // onFailure covers only failures to reach the server. HTTP and parse errors arrive through
        // onError.
        ToastUtil.show("网络连接失败，请稍后重试");
    }

    @Override
    public void onResponse(Response response) {
        mDialog.dismiss();
    }
}
