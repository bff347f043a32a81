/*
 * Runs a withdrawal page where the user enters an amount, picks a bank card as the payout method
 * and submits. initView wires the three clickable views and fetches the minimum amount into
 * manMoney. onResume fetches the balance each time the page comes back to the front, so both
 * fields start as null and are filled asynchronously. Picking a method opens TixianTypeDialogFra
 * and then BankListFra for a result, which onActivityResult turns into the shown bank name and
 * bankId. Submitting checks the input locally before applyUsertixian posts bankId and the amount.
 */
package com.dorrivik.xlx.ui.fragment.fra;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.xlx.R;
import com.dorrivik.xlx.bean.DataListBean;
import com.dorrivik.xlx.bean.ResultBean;
import com.dorrivik.xlx.biz.ActivitySwitcher;
import com.dorrivik.xlx.http.BaseCallback;
import com.dorrivik.xlx.http.OkHttpHelper;
import com.dorrivik.xlx.http.SpotsCallBack;
import com.dorrivik.xlx.http.Url;
import com.dorrivik.xlx.ui.fragment.TitleFragment;
import com.dorrivik.xlx.utils.StringUtil;
import com.dorrivik.xlx.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 可用余额提现
 */
public class TixianFra extends TitleFragment implements View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.tvYue)
    TextView tvYue;
    @BindView(R.id.tvGuize)
    TextView tvGuize;
    @BindView(R.id.etTixian)
    EditText etTixian;
    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.tvFangshi)
    TextView tvFangshi;
    @BindView(R.id.llFangshi)
    LinearLayout llFangshi;
    @BindView(R.id.btTixian)
    Button btTixian;


    /**
     * Assigned only in onActivityResult; it stays null until a bank card has been chosen.
     */
    private String bankId;
    /**
     * Minimum withdrawal amount as text. While it is null the local minimum check is skipped.
     */
    private String manMoney;
    /**
     * Latest balance text from getUserInfo; the fill-all action does nothing until it arrives.
     */
    private String balance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_tixian, container, false);
        unbinder = ButterKnife.bind(this, rootView);


        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "提现";
    }

    private void initView() {
        tvAll.setOnClickListener(this);
        llFangshi.setOnClickListener(this);
        btTixian.setOnClickListener(this);

        getSetConfig();
    }

    @Override
    public void onClick(View v) {
        // A new bundle for each click; the dialog callback captures it and fills it later.
        Bundle bundle = new Bundle();

        switch (v.getId()) {

            case R.id.tvAll:
                if (balance == null) {
                    break;//余额还未返回
                }
                etTixian.setText(balance);
                // The cursor goes after the last character. Example: a balance of "12.50" sets the
                // selection to 5.
                etTixian.setSelection(balance.length());
                break;

            case R.id.llFangshi:
                // In the shown dialog the confirm button always reports 银行卡, so this path always
                // opens BankListFra. Request code 111 must match the check in onActivityResult.
                new TixianTypeDialogFra().setData(new TixianTypeDialogFra.OnItemClick() {
                    @Override
                    public void onItemClick(String s) {
                        switch (s) {

                            case "银行卡":
                                bundle.putString("type", "0");
                                ActivitySwitcher.startFrgForResult(getActivity(), BankListFra.class, bundle, 111);
                                break;

                        }
                    }
                }).show(getFragmentManager(), "");
                break;

            case R.id.btTixian:
                // A lone "." is rejected here because Double.parseDouble would throw on it in the
                // next check.
                if (StringUtil.isEmpty(etTixian.getText().toString()) || etTixian.getText().toString().equals(".")) {
                    ToastUtil.show("请输入提现金额");
                } else if (manMoney != null && Double.parseDouble(etTixian.getText().toString()) < Double.parseDouble(manMoney)) {//规则未返回时由服务器判断
                    ToastUtil.show("满" + manMoney + "元方可提现");
                } else if (StringUtil.isEmpty(tvFangshi.getText().toString())) {
                    ToastUtil.show("请选择提现方式");
                } else {

                    applyUsertixian();
                }
                break;

        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result with request code 111 and result code 333 is read. It is expected to carry
        // a DataListBean under "bean".
        if (requestCode == 111 && resultCode == 333) {
            DataListBean bean = (DataListBean) data.getSerializableExtra("bean");

            tvFangshi.setText(bean.bankname);
            bankId = bean.id;
        }
    }

private void applyUsertixian() {
    Map<String, Object> map = new HashMap<>();
    map.put("bankId", bankId);
    map.put("money", etTixian.getText().toString());
    // SpotsCallBack takes the context; only the success and error callbacks are overridden here.
    OkHttpHelper.getInstance().post_json(getContext(), Url.applyUsertixian, map, new SpotsCallBack<ResultBean>(getContext()) {
        @Override
        public void onSuccess(Response response, ResultBean bean) {

            // The server's result note is shown first. The page closes only if the fragment is
            // still alive when the response arrives.
            ToastUtil.show(bean.resultNote);
            if (isAlive()) {
                act.finishSelf();
            }

        }

        @Override
        public void onError(Response response, int code, Exception e) {

        }
    });
}

/**
 * Called from onResume, so the balance is read again whenever the page returns, for example after
 * BankListFra closes.
 */
private void getUserInfo() {
    Map<String, Object> map = new HashMap<>();
    mOkHttpHelper.post_json(getContext(), Url.getUserInfo, map, new BaseCallback<ResultBean>() {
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
        public void onSuccess(Response response, ResultBean bean) {
            tvYue.setText("¥" + bean.info.balance);
            balance = bean.info.balance;
        }

        @Override
        public void onError(Response response, int code, Exception e) {

        }
    });
}

/**
 * Runs once from initView; the rule text and manMoney come from the same response.
 */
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
        public void onSuccess(Response response, ResultBean bean) {
            tvGuize.setText("提现规则：满" + bean.info.manMoney + "元方可提现");

            manMoney = bean.info.manMoney;
        }

        @Override
        public void onError(Response response, int code, Exception e) {

        }
    });
}


@Override
public void onResume() {
    super.onResume();
    // This is the only place in this class that loads the balance, so the balance label stays
    // blank until the first resume completes its request.
    getUserInfo();

}
}
