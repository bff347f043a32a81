/*
 * Lets the user change the account phone number on one screen. tvGetCode posts the number to
 * Url.sendCode and starts a 60-second countdown on that view. btSave posts the same number with
 * the typed SMS code to Url.editUserPhone and finishes the host on success. Both buttons go
 * through one onClick, which checks the number first, so saving also needs a valid phone.
 */
package com.dorrivik.xlx.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.xlx.R;
import com.dorrivik.xlx.bean.ResultBean;
import com.dorrivik.xlx.http.SpotsCallBack;
import com.dorrivik.xlx.http.Url;
import com.dorrivik.xlx.ui.fragment.TitleFragment;
import com.dorrivik.xlx.utils.PhoneAndPwdUtil;
import com.dorrivik.xlx.utils.StringUtil;
import com.dorrivik.xlx.utils.TimerUtil;
import com.dorrivik.xlx.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 修改手机号：新手机号 + 短信验证码
 */
public class EditPhoneFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.btSave)
    Button btSave;
    /**
     * Holds the handle returned by ButterKnife.bind; its unbind() nulls the four view fields.
     */
    Unbinder unbinder;

    @Override
    public String getTitleName() {
        return "修改手机号";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_edit_phone, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        tvGetCode.setOnClickListener(this);
        btSave.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The number is not trimmed, so a stray space makes it fail isPhone. isPhone wants exactly
        // 11 digits starting with 1 and then 3-9, so a 10-digit entry or one starting 12 is
        // rejected.
        String phone = etPhone.getText().toString();
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (!PhoneAndPwdUtil.isPhone(phone)) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        // One map serves both requests: "phone" is always put, and "code" is added only for save.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        switch (v.getId()) {
            case R.id.tvGetCode:
                mOkHttpHelper.post_json(getContext(), Url.sendCode, params, new SpotsCallBack<ResultBean>(getContext()) {
                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        // The countdown starts only after the server accepts the request, and it
                        // keeps tvGetCode disabled until it ends.
                        new TimerUtil(tvGetCode).timers();
                        ToastUtil.show("验证码已发送，请注意查收");
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
                break;
            case R.id.btSave:
                if (StringUtil.isEmpty(etCode.getText().toString())) {
                    ToastUtil.show("请输入短信验证码");
                    return;
                }
                params.put("code", etCode.getText().toString());
                mOkHttpHelper.post_json(getContext(), Url.editUserPhone, params, new SpotsCallBack<ResultBean>(getContext()) {
                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        ToastUtil.show("修改成功");
                        // The toast shows in any case, but finishSelf runs only while isAlive()
                        // holds, since the reply can arrive after the screen is gone.
                        if (isAlive()) {
                            act.finishSelf();
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
                break;
        }
    }
}
