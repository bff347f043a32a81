/*
 * Reuses the registration form to set a new password. initView changes the password hint and the
 * button text after the parent has attached the listeners. submit sends the same phone, code and
 * hashed password map to Url.userUpdPhone, then shows the server's resultNote and closes the
 * screen on success.
 */
package com.dorrivik.xlx.ui.fragment.login;

import com.dorrivik.xlx.bean.ResultBean;
import com.dorrivik.xlx.http.OkHttpHelper;
import com.dorrivik.xlx.http.SpotsCallBack;
import com.dorrivik.xlx.http.Url;
import com.dorrivik.xlx.utils.ToastUtil;

import java.util.Map;

import okhttp3.Response;

/**
 * 重置密码, or 修改密码 with the argument type "0": the registration form, sent to Url.userUpdPhone.
 */
public class RestFra extends RegisterFra {

    @Override
    protected void initView() {
        super.initView();
        etPassword.setHint("请输入新密码");
        btZhuce.setText("确定");
    }

    @Override
    protected void submit(Map<String, Object> params) {
        OkHttpHelper.getInstance().post_json(getContext(), Url.userUpdPhone, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show(resultBean.resultNote);
                if (isAlive()) {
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
        // Any type other than "0", including a missing one, gives 重置密码; the arguments Bundle
        // itself must exist.
        return "0".equals(getArguments().getString("type")) ? "修改密码" : "重置密码";
    }
}
