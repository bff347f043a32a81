/*
 * Registers an account from phone, SMS code and password, and is the base class of RestFra.
 * onCreateView binds the views and calls initView, which subclasses extend. onClick checks the
 * phone for both buttons, then either sendSms asks for a code or the form is checked and handed to
 * submit, the step RestFra replaces. The password is sent as its MD5 hex, and onDestroyView
 * releases the bindings.
 */
package com.dorrivik.xlx.ui.fragment.login;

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
import com.dorrivik.xlx.biz.ActivitySwitcher;
import com.dorrivik.xlx.http.OkHttpHelper;
import com.dorrivik.xlx.http.SpotsCallBack;
import com.dorrivik.xlx.http.Url;
import com.dorrivik.xlx.ui.fragment.TitleFragment;
import com.dorrivik.xlx.utils.Md5;
import com.dorrivik.xlx.utils.PhoneAndPwdUtil;
import com.dorrivik.xlx.utils.StringUtil;
import com.dorrivik.xlx.utils.TimerUtil;
import com.dorrivik.xlx.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 注册: phone, SMS code and password, sent to Url.userRegistration. RestFra sends the same form to
 * reset the password.
 */
public class RegisterFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.btZhuce)
    Button btZhuce;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_register, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // initView runs after bind, so overrides such as RestFra's can use the bound views.
        initView();
        return rootView;
    }

    protected void initView() {
        tvGetCode.setOnClickListener(this);
        btZhuce.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // These checks come before the switch, so both the code button and the submit button need
        // a valid 11-digit number first.
        if (StringUtil.isEmpty(etPhone.getText().toString())) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (!PhoneAndPwdUtil.isPhone(etPhone.getText().toString())) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        switch (view.getId()) {
            case R.id.tvGetCode:
                sendSms();
                break;
            case R.id.btZhuce:
                if (StringUtil.isEmpty(etCode.getText().toString())) {
                    ToastUtil.show("请输入短信验证码");
                    return;
                }
                if (StringUtil.isEmpty(etPassword.getText().toString())) {
                    // The hint doubles as the error text, so RestFra's "请输入新密码" hint becomes its
                    // message; this needs the layout to give etPassword a hint.
                    ToastUtil.show(etPassword.getHint().toString());
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("phone", etPhone.getText().toString());
                params.put("code", etCode.getText().toString());
                // Md5.encode returns 32 lowercase hex digits, so a password of any length is sent
                // as a 32-character string.
                params.put("passwd", Md5.encode(etPassword.getText().toString()));
                submit(params);
                break;
        }
    }

    private void sendSms() {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", etPhone.getText().toString());

        OkHttpHelper.getInstance().post_json(getContext(), Url.sendCode, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The countdown starts only on success, and it keeps tvGetCode disabled for 60
                // seconds so no new code can be requested in that time.
                new TimerUtil(tvGetCode).timers();
                ToastUtil.show("验证码已发送，请注意查收");
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Protected so that RestFra can send the same map to another URL; the map holds "phone",
     * "code" and the hashed "passwd".
     */
    protected void submit(Map<String, Object> params) {
        OkHttpHelper.getInstance().post_json(getContext(), Url.userRegistration, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (isAlive()) {//页面还在时才跳转
                    ActivitySwitcher.startFragment(getActivity(), RegistOkFra.class);
                    act.finishSelf();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public String getTitleName() {
        return "注册";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the five view fields; a second call would throw from the
        // binding.
        unbinder.unbind();
    }
}
