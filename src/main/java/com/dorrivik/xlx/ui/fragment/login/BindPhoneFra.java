/*
 * Binds a phone number to the account named by an openid passed in the fragment arguments. The
 * user enters a phone number and asks for an SMS code through sendSms, then submits phone, code
 * and openid through userBindPhone. onClick checks the inputs before either request is sent. On a
 * successful bind the returned apptoken is saved, login events are posted on EventBus and, while
 * the fragment is alive, MainActivity is opened and the hosting activity finishes.
 */
package com.dorrivik.xlx.ui.fragment.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.xlx.R;
import com.dorrivik.xlx.bean.LoginEvent;
import com.dorrivik.xlx.bean.NormalEvent;
import com.dorrivik.xlx.bean.ResultBean;
import com.dorrivik.xlx.biz.ActivitySwitcher;
import com.dorrivik.xlx.http.OkHttpHelper;
import com.dorrivik.xlx.http.SpotsCallBack;
import com.dorrivik.xlx.http.Url;
import com.dorrivik.xlx.ui.activity.MainActivity;
import com.dorrivik.xlx.ui.fragment.TitleFragment;
import com.dorrivik.xlx.utils.PhoneAndPwdUtil;
import com.dorrivik.xlx.utils.SharePrefUtil;
import com.dorrivik.xlx.utils.StringUtil;
import com.dorrivik.xlx.utils.TimerUtil;
import com.dorrivik.xlx.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机绑定
 *
 */

public class BindPhoneFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.llCode)
    LinearLayout llCode;
    @BindView(R.id.btSave)
    Button btSave;
    Unbinder unbinder;
    /**
     * Read once from the arguments in initView and sent unchanged with the bind request.
     */
    private String openid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_bind_phone, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();

        return rootView;
    }

    private void initView() {
        // The fragment must be started with an arguments Bundle holding an "openid" string; this
        // line dereferences it directly.
        Bundle bundle = getArguments();
        openid = bundle.getString("openid");

        tvGetCode.setOnClickListener(this);
        btSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvGetCode:
                // The code request needs only a non-empty, valid phone number; the save path below
                // repeats both checks and also requires a code.
                if (StringUtil.isEmpty(etPhone.getText().toString())) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                if (!PhoneAndPwdUtil.isPhone(etPhone.getText().toString())) {
                    ToastUtil.show("请输入正确的手机号");
                    return;
                }

                sendSms();
                break;
            case R.id.btSave:
                if (StringUtil.isEmpty(etPhone.getText().toString())) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                if (!PhoneAndPwdUtil.isPhone(etPhone.getText().toString())) {
                    ToastUtil.show("请输入正确的手机号");
                    return;
                }
                if (StringUtil.isEmpty(etCode.getText().toString())) {
                    ToastUtil.show("请输入短信验证码");
                    return;
                }
                userBindPhone();
                break;
        }
    }

    @Override
    public String getTitleName() {
        return "手机号";
    }

    /**
     * 获取验证码
     */
    private void sendSms() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Only the phone number is sent; the code goes to this number.
        params.put("phone", etPhone.getText().toString());

        OkHttpHelper.getInstance().post_json(getContext(), Url.sendCode, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean baseBean) {
                // The TimerUtil on tvGetCode is started only after the server accepts the request,
                // so a failed send leaves that view untouched.
                new TimerUtil(tvGetCode).timers();
                ToastUtil.show("验证码已发送，请注意查收");
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 手机号绑定
     */
    private void userBindPhone() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", etPhone.getText().toString());
        params.put("code", etCode.getText().toString());
        // Ties the phone and code to the account that opened this screen.
        params.put("openid", openid);


        OkHttpHelper.getInstance().post_json(getContext(), Url.userBindPhone, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean baseBean) {
                // The token is stored before either event is posted, and the storing and posting
                // happen even if the page has already closed.
                SharePrefUtil.saveString(getContext(), "apptoken", baseBean.apptoken);//录用户信息
                EventBus.getDefault().post(new NormalEvent(NormalEvent.LOGIN));
                EventBus.getDefault().post(new LoginEvent(0));
                if (isAlive()) {//页面还在时才跳转
                    ActivitySwitcher.start(getActivity(), MainActivity.class);
                    act.finishSelf();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
}
