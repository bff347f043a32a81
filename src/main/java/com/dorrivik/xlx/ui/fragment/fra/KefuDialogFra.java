/*
 * Shows a dialog with the kfImg image and the kfPhone number from the server's configuration.
 * onCreateView inflates and binds the layout, then posts an empty request to Url.getSetConfig. The
 * success callback fills imKefu through Glide and tvPhone from resultBean.info, so until the reply
 * arrives both views show what the layout sets.
 */
package com.dorrivik.xlx.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorrivik.xlx.R;
import com.dorrivik.xlx.bean.ResultBean;
import com.dorrivik.xlx.http.BaseCallback;
import com.dorrivik.xlx.http.OkHttpHelper;
import com.dorrivik.xlx.http.Url;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 联系客服：客服二维码与电话，取自运行配置
 */
public class KefuDialogFra extends DialogFragment {

    @BindView(R.id.imKefu)
    ImageView imKefu;
    @BindView(R.id.tvPhone)
    TextView tvPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.dialog_fra_kefu, container, false);
        ButterKnife.bind(this, view);
        // getDialog() is non-null only when the fragment is shown as a dialog, so it must be
        // opened with show(). The transparent window lets the layout's own background give the
        // visible shape.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getSetConfig();
        return view;
    }

    private void getSetConfig() {
        Map<String, Object> map = new HashMap<>();
        OkHttpHelper.getInstance().post_json(getContext(), Url.getSetConfig, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The views are bound before the request starts, so they exist when the reply is
                // handled; the label is put in front of kfPhone.
                Glide.with(imKefu).load(resultBean.info.kfImg).into(imKefu);
                tvPhone.setText("客服电话：" + resultBean.info.kfPhone);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
}
