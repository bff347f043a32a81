/*
 * A singleton that wraps one OkHttpClient and one Gson. post_json and uploadFile each build a
 * request body and pass it to doRequest. doRequest adds the token header, calls onBeforeRequest on
 * the calling thread and enqueues the call. On OkHttp's worker thread the reply body is read and
 * parsed into the callback's type, then deliver runs on the main looper. deliver always calls
 * onResponse first, then either onError or onSuccess.
 */
package com.dorrivik.xlx.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorrivik.xlx.AppConsts;
import com.dorrivik.xlx.bean.BaseBean;
import com.dorrivik.xlx.utils.SharePrefUtil;
import com.dorrivik.xlx.utils.ToastUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts to the backend with the stored "apptoken" as a header, parses the reply into the
 * callback's type and calls the callback on the main thread.
 */
public class OkHttpHelper {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpHelper mInstance;
    /**
     * A connect taking over 10 s or a read gap over 30 s ends in the onFailure path.
     */
    private final OkHttpClient mHttpClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Gson mGson = new Gson();

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized OkHttpHelper getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpHelper();
        }
        return mInstance;
    }

    public void post_json(Context context, String url, Map<String, Object> params, BaseCallback callback) {
        // The params map is serialized to a JSON object by Gson.
        doRequest(context, url, RequestBody.create(JSON, mGson.toJson(params)), callback);
    }

    /**
     * Each list goes as file parts under its key.
     */
    public void uploadFile(Context context, String url, Map<String, List<File>> files, BaseCallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean empty = true;
        for (Map.Entry<String, List<File>> entry : files.entrySet()) {
            // Each file becomes its own part under the entry's key, with its own file name and an
            // octet-stream type; {"img": [a.png, b.png]} gives two parts named "img".
            for (File file : entry.getValue()) {
                builder.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
                empty = false;
            }
        }
        // OkHttp refuses a multipart body without parts, so nothing to upload goes as an empty body.
        doRequest(context, url, empty ? RequestBody.create(null, new byte[0]) : builder.build(), callback);
    }

    private void doRequest(Context context, String url, RequestBody body, final BaseCallback callback) {
        final Request request = new Request.Builder()
                .url(url)
                .header("apptoken", SharePrefUtil.getString(context, AppConsts.TOKEN, ""))
                .post(body)
                .build();
        // Bound to the main looper, so every callback after onBeforeRequest runs on the UI thread
        // whatever thread called in.
        final Handler handler = new Handler(Looper.getMainLooper());
        // This runs on the calling thread before the call is enqueued.
        callback.onBeforeRequest(request);
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body on the worker thread, so the Response later
                // handed to the callback has no readable body left.
                String json = response.body().string();
                Object bean = null;
                Exception error = null;
                try {
                    // A JSON syntax error is caught and passed along as the error. An empty body
                    // makes Gson return null, which deliver treats as an error.
                    bean = mGson.fromJson(json, callback.mType);
                } catch (RuntimeException e) {
                    error = e;
                }
                // The lambda needs effectively final copies.
                final Object result = bean;
                final Exception e = error;
                handler.post(() -> deliver(response, result, e, callback));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void deliver(Response response, Object bean, Exception e, BaseCallback callback) {
        // This comes first in every case, so SpotsCallBack dismisses its dialog before the outcome
        // is handled.
        callback.onResponse(response);
        if (!response.isSuccessful() || bean == null) {
            callback.onError(response, response.code(), e);
        } else if (bean instanceof BaseBean && !"0".equals(((BaseBean) bean).resultCode)) {
            ToastUtil.show(((BaseBean) bean).resultNote);
            callback.onError(response, response.code(), null);
        } else {
            callback.onSuccess(response, bean);
        }
    }
}
