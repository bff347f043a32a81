/*
 * Form that adds a bank card, or edits one when a DataListBean arrives under the "bean" argument.
 * In edit mode the fields are prefilled and the bean's id is sent, and in add mode no id is sent.
 * The code button checks the phone and asks the server to send an SMS code, then starts a
 * countdown on that button. The confirm button checks every field in a fixed order, stops at the
 * first problem with a toast, and posts the form. On success the host is closed when still alive,
 * so the list screen reloads in its onResume.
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
import com.dorrivik.xlx.bean.DataListBean;
import com.dorrivik.xlx.bean.ResultBean;
import com.dorrivik.xlx.http.OkHttpHelper;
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

public class AddBankFra extends TitleFragment implements View.OnClickListener {


    @BindView(R.id.etBank)
    EditText etBank;
    @BindView(R.id.etBankCode)
    EditText etBankCode;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etShenfenCode)
    EditText etShenfenCode;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etYzm)
    EditText etYzm;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.btOk)
    Button btOk;

    /**
     * Replaced in initView by the "bean" argument, which may be null; null means add mode.
     */
    private DataListBean bean = new DataListBean();
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_addbank, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // getArguments() must not be null here, even in add mode, or this line throws.
        bean = (DataListBean) getArguments().getSerializable("bean");
        if (bean != null) {
            etBank.setText(bean.bankname);
            etBankCode.setText(bean.cardno);
            etName.setText(bean.cardname);
            etShenfenCode.setText(bean.idcard);
            etPhone.setText(bean.phone);

        }

        tvGetCode.setOnClickListener(this);
        btOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvGetCode:

                // Empty is checked before format, so a blank field gets the prompt for the
                // bank-reserved phone rather than the invalid-number message.
                if (StringUtil.isEmpty(etPhone.getText().toString())) {
                    ToastUtil.show("银行预留手机号");
                    return;
                }
                if (!PhoneAndPwdUtil.isPhone(etPhone.getText().toString())) {
                    ToastUtil.show("请输入正确的手机号");
                    return;
                }
                // Nothing on this path disables the button, so each valid tap sends another
                // request.
                sendSms();
                break;
            case R.id.btOk:

                // Checked in screen order (bank, card number, holder, ID number, phone, code), and
                // only the first failure is shown.
                if (StringUtil.isEmpty(etBank.getText().toString())) {
                    ToastUtil.show("请输入开户行");
                    return;
                }
                if (StringUtil.isEmpty(etBankCode.getText().toString())) {
                    ToastUtil.show("请输入卡号");
                    return;
                }
                if (StringUtil.isEmpty(etName.getText().toString())) {
                    ToastUtil.show("请输入持卡人");
                    return;
                }
                if (StringUtil.isEmpty(etShenfenCode.getText().toString())) {
                    ToastUtil.show("请输入身份证号");
                    return;
                }
                if (StringUtil.isEmpty(etPhone.getText().toString())) {
                    ToastUtil.show("银行预留手机号");
                    return;
                }
                if (!PhoneAndPwdUtil.isPhone(etPhone.getText().toString())) {
                    ToastUtil.show("请输入正确的手机号");
                    return;
                }
                if (StringUtil.isEmpty(etYzm.getText().toString())) {
                    ToastUtil.show("请输入验证码");
                    return;
                }

                saveUserBankInfo();
                break;
        }
    }

    private void saveUserBankInfo() {

        Map<String, Object> param = new HashMap<>();
        // The id is sent only in edit mode.
        if (bean != null) {
            param.put("id", bean.id);
        }
        param.put("bankname", etBank.getText().toString());
        param.put("cardno", etBankCode.getText().toString());
        param.put("cardname", etName.getText().toString());
        param.put("idcard", etShenfenCode.getText().toString());
        param.put("phone", etPhone.getText().toString());
        // The SMS code typed by the user goes to the server along with the card data.
        param.put("code", etYzm.getText().toString());
        OkHttpHelper.getInstance().post_json(getContext(), Url.saveUserBankInfo, param, new SpotsCallBack<ResultBean>(getContext()) {


            @Override
            public void onSuccess(Response response, ResultBean bean) {
                ToastUtil.show(bean.resultNote);
                // Closes the screen after success so the list, which reloads in onResume, shows
                // the change. Nothing to close when the screen is already gone.
                if (isAlive()) {
                    act.finishSelf();
                }
            }


            // Failures are not handled here: no toast is shown and the screen stays open.
            @Override
            public void onError(Response response, int code, Exception e) {

            }


        });

    }

    private void sendSms() {


        Map<String, Object> param = new HashMap<>();
        param.put("phone", etPhone.getText().toString());

        OkHttpHelper.getInstance().post_json(getContext(), Url.sendCode, param, new SpotsCallBack<ResultBean>(getContext()) {


            @Override
            public void onSuccess(Response response, ResultBean bean) {

                // The countdown starts only after the server has accepted the request, so a failed
                // request leaves the button as it was.
                new TimerUtil(tvGetCode).timers();
                ToastUtil.show("验证码已发送，请注意查收");

            }


            // Failures are not handled here, so no countdown starts.
            @Override
            public void onError(Response response, int code, Exception e) {

            }


        });

    }


    /**
     * Title text taken from the TitleFragment hook.
     */
    @Override
    public String getTitleName() {
        return "添加银行卡";
    }
}
