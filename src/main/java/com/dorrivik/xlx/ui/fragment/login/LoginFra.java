/*
 * Runs the login screen, which offers password login, SMS-code login and WEIXIN login through the
 * Umeng share API, and each path ends by saving the server's apptoken and opening MainActivity.
 * onClick is the single entry for every tappable view: it switches between the password and SMS
 * panels, checks the inputs, and calls one of three request methods that post JSON through
 * OkHttpHelper. WEIXIN login runs in stages: OAuth through umOauthListener, a profile fetch
 * through umAuthListener, then userWxLogin, which either logs in or opens BindPhoneFra. The
 * fragment registers on the default EventBus in initView and unregisters in onDestroy, and a
 * LoginEvent closes the host.
 */
package com.dorrivik.xlx.ui.fragment.login;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.dorrivik.xlx.R;
import com.dorrivik.xlx.bean.LoginEvent;
import com.dorrivik.xlx.bean.ResultBean;
import com.dorrivik.xlx.biz.ActivitySwitcher;
import com.dorrivik.xlx.http.OkHttpHelper;
import com.dorrivik.xlx.http.SpotsCallBack;
import com.dorrivik.xlx.http.Url;
import com.dorrivik.xlx.ui.activity.MainActivity;
import com.dorrivik.xlx.ui.fragment.TitleFragment;
import com.dorrivik.xlx.ui.fragment.system.WebFra;
import com.dorrivik.xlx.utils.Md5;
import com.dorrivik.xlx.utils.PhoneAndPwdUtil;
import com.dorrivik.xlx.utils.SharePrefUtil;
import com.dorrivik.xlx.utils.StringUtil;
import com.dorrivik.xlx.utils.TimerUtil;
import com.dorrivik.xlx.utils.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginFra extends TitleFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.tvMima)
    TextView tvMima;
    @BindView(R.id.viMima)
    View viMima;
    @BindView(R.id.llPassword)
    LinearLayout llPassword;
    @BindView(R.id.tvDuanxin)
    TextView tvDuanxin;
    @BindView(R.id.viDuanxin)
    View viDuanxin;
    @BindView(R.id.llDuanxin)
    LinearLayout llDuanxin;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.llMima)
    LinearLayout llMima;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.llCode)
    LinearLayout llCode;
    @BindView(R.id.tvZhuce)
    TextView tvZhuce;
    @BindView(R.id.tvRest)
    TextView tvRest;
    @BindView(R.id.btLogin)
    Button btLogin;
    @BindView(R.id.imWechat)
    ImageView imWechat;
    @BindView(R.id.imLook)
    ImageView imLook;
    @BindView(R.id.cbAgree)
    CheckBox cbAgree;
    @BindView(R.id.tvFuwu)
    TextView tvFuwu;
    @BindView(R.id.tvYinsi)
    TextView tvYinsi;
    /**
     * Selects what the login button validates and sends. It starts true, so until llDuanxin is
     * tapped the button checks etPassword and calls userPasswdLogin.
     */
    private boolean isPassword = true;//密码登录
    /**
     * True means etPassword is masked. Each imLook tap flips it and picks the matching input type.
     */
    private boolean isChecked = true;//隐藏密码
    private ImmersionBar mImmersionBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The mode is set on the whole host window, and nothing in this class restores it when the
        // fragment goes away.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); //软键盘弹出时平移窗口
        rootView = inflater.inflate(R.layout.fra_login, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Runs from onCreateView after ButterKnife.bind, so every bound view is non-null here. The
     * EventBus registration pairs with the unregister in onDestroy. mShareAPI must be assigned
     * here because umOauthListener reads it once OAuth completes.
     */
    public void initView() {
        act.hideNaviBar();
        act.setFitsSystemWindows(false);
        EventBus.getDefault().register(this);//注册event

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.init();

        mShareAPI = UMShareAPI.get(getActivity());

        llPassword.setOnClickListener(this);
        llDuanxin.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        imLook.setOnClickListener(this);
        imWechat.setOnClickListener(this);
        tvZhuce.setOnClickListener(this);
        tvRest.setOnClickListener(this);
        tvFuwu.setOnClickListener(this);
        tvYinsi.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // A bundle is created for every click, but only the two agreement cases fill it and pass
        // it on.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // The two tab cases mirror each other: the selected tab gets the darker text colour
            // (#222222) and a visible underline. The other tab gets #666666 and an INVISIBLE
            // underline, which keeps its layout space. The reset-password link is shown only in
            // password mode.
            case R.id.llPassword://密码登录
                isPassword = true;
                llMima.setVisibility(View.VISIBLE);
                llCode.setVisibility(View.GONE);
                tvRest.setVisibility(View.VISIBLE);
                tvMima.setTextColor(Color.parseColor("#222222"));
                tvDuanxin.setTextColor(Color.parseColor("#666666"));
                viMima.setVisibility(View.VISIBLE);
                viDuanxin.setVisibility(View.INVISIBLE);
                break;
            case R.id.llDuanxin://短信登录
                isPassword = false;
                llMima.setVisibility(View.GONE);
                llCode.setVisibility(View.VISIBLE);
                tvRest.setVisibility(View.GONE);
                tvMima.setTextColor(Color.parseColor("#666666"));
                tvDuanxin.setTextColor(Color.parseColor("#222222"));
                viMima.setVisibility(View.INVISIBLE);
                viDuanxin.setVisibility(View.VISIBLE);
                break;
            case R.id.btLogin://登录
                // Checks run in a fixed order: empty phone, then phone format, then the empty
                // password or code, and only then the agreement box. The first failure shows a
                // toast and returns before any request is sent.
                if (StringUtil.isEmpty(etPhone.getText().toString())) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                if (!PhoneAndPwdUtil.isPhone(etPhone.getText().toString())) {
                    ToastUtil.show("请输入正确的手机号");
                    return;
                }
                if (isPassword) {
                    if (StringUtil.isEmpty(etPassword.getText().toString())) {
                        ToastUtil.show("请输入密码");
                        return;
                    }
                    // The agreement box is checked after the field checks, so a user with an empty
                    // field sees that message first.
                    if (!cbAgree.isChecked()) {
                        ToastUtil.show("请阅读并同意《用户协议》和《隐私政策》");
                        return;
                    }
                    userPasswdLogin();
                } else {
                    if (StringUtil.isEmpty(etCode.getText().toString())) {
                        ToastUtil.show("请输入短信验证码");
                        return;
                    }
                    if (!cbAgree.isChecked()) {
                        ToastUtil.show("请阅读并同意《用户协议》和《隐私政策》");
                        return;
                    }
                    userCodeLogin();
                }
                break;
            case R.id.imWechat://微信登陆
                if (!isWeixinAvilible(mContext)) {
                    ToastUtil.show("请安装微信客户端");
                    return;
                }
                ToastUtil.show("正在跳转微信登录...");
                UMShareAPI.get(mContext).doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, umOauthListener);
                break;
            // Toggles password visibility in place without leaving the password panel.
            case R.id.imLook:
                isChecked = !isChecked;
                int index = etPassword.getText().length();//保持光标不移动
                // Changing the input type moves the cursor, so the length saved above is restored
                // as the selection. For example, with "abc" typed, index is 3 and the cursor ends
                // up after the "c".
                etPassword.setInputType(isChecked
                        ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                etPassword.setSelection(index);
                break;
            // Sending a code needs only a valid phone number. The agreement box is not checked
            // here, only on login.
            case R.id.tvGetCode://获取验证码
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
            case R.id.tvZhuce://注册
                ActivitySwitcher.startFragment(getActivity(), RegisterFra.class);
                break;
            case R.id.tvRest://重置密码
                ActivitySwitcher.startFragment(getActivity(), RestFra.class);
                break;
            // Both agreement entries open WebFra with a title and a url. The two URLs differ only
            // in the id query value.
            case R.id.tvFuwu://用户协议
                bundle.putString("title", "用户协议");
                bundle.putString("url", Url.WebIP + "/prod-api/display/agreement?id=2");
                ActivitySwitcher.startFragment(getActivity(), WebFra.class, bundle);
                break;
            case R.id.tvYinsi://隐私政策
                bundle.putString("title", "隐私政策");
                bundle.putString("url", Url.WebIP + "/prod-api/display/agreement?id=3");
                ActivitySwitcher.startFragment(getActivity(), WebFra.class, bundle);
                break;
        }
    }

    //密码登录
    private void userPasswdLogin() {
        // Sends the phone and password to Url.userPasswdLogin. On success the returned apptoken is
        // stored under the key "apptoken" and MainActivity replaces this screen.
        Map<String, Object> params = new HashMap();
        params.put("phone", etPhone.getText().toString());
        // The password is passed through Md5.encode before sending and is never sent as typed.
        params.put("passwd", Md5.encode(etPassword.getText().toString()));

        OkHttpHelper.getInstance().post_json(getContext(), Url.userPasswdLogin, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The token is saved before the liveness check, so it is kept even if the page is
                // gone when the response arrives.
                SharePrefUtil.saveString(getContext(), "apptoken", resultBean.apptoken);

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

    //验证码登录
    private void userCodeLogin() {
        // Same flow as userPasswdLogin, but the SMS code is sent as typed in place of a password.
        Map<String, Object> params = new HashMap();
        params.put("phone", etPhone.getText().toString());
        params.put("code", etCode.getText().toString());

        OkHttpHelper.getInstance().post_json(getContext(), Url.userCodeLogin, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                SharePrefUtil.saveString(getContext(), "apptoken", resultBean.apptoken);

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

    //获取验证码
    private void sendSms() {
        // Requests an SMS code for the typed phone number from Url.sendCode.
        Map<String, Object> params = new HashMap();
        params.put("phone", etPhone.getText().toString());

        OkHttpHelper.getInstance().post_json(getContext(), Url.sendCode, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The countdown on tvGetCode starts only after the server reports success. A
                // failed request leaves the button as it was.
                new TimerUtil(tvGetCode).timers();
                ToastUtil.show("验证码已发送，请注意查收");
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Set in initView and used by umOauthListener to fetch the WEIXIN profile after authorisation.
     */
    private UMShareAPI mShareAPI;
    /**
     * Filled from the profile map in umAuthListener.onComplete. openId is read again when an
     * unbound account is sent to BindPhoneFra.
     */
    private String nickname;
    private String icon;
    private String openId;
    private String unionId;



    /**
     * First WEIXIN stage, started by doOauthVerify in onClick. It only logs start, error and
     * cancel, so a failed or cancelled authorisation ends the flow silently.
     */
    private UMAuthListener umOauthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.i("onStart", "onStart: ");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Only a WEIXIN result moves on to the profile fetch, which reports back through
            // umAuthListener.
            if (SHARE_MEDIA.WEIXIN.equals(share_media)) {
                mShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, umAuthListener);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Log.i("onError", "onError: 授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.i("onCancel", "onCancel: 授权取消");
        }
    };

    /**
     * Second stage: receives the profile map and hands the openid to userWxLogin.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.i("onStart", "onStart: ");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The keys "name", "iconurl" and "openid" are read from the map. openId is stored in
            // the field before userWxLogin runs, so the unbound branch there can forward it.
            nickname = map.get("name");
            icon = map.get("iconurl");
            openId = map.get("openid");
            userWxLogin(openId);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    //微信绑定登录
    private void userWxLogin(String wxOpenId) {
        Map<String, Object> params = new HashMap();
        params.put("openid", wxOpenId);

        // Posts the openid to Url.userWxLogin. The response's bindPhone field decides between
        // logging in and going to phone binding.
        OkHttpHelper.getInstance().post_json(getContext(), Url.userWxLogin, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A bindPhone of "1" follows the same token-save-then-navigate path as the other
                // two logins.
                if (resultBean.bindPhone.equals("1")) {//已绑定
                    SharePrefUtil.saveString(getContext(), "apptoken", resultBean.apptoken);

                    if (isAlive()) {//页面还在时才跳转
                        ActivitySwitcher.start(getActivity(), MainActivity.class);
                        act.finishSelf();
                    }
                } else if (isAlive()) {//未绑定
                    Bundle bundle = new Bundle();
                    bundle.putString("openid", openId);
                    ActivitySwitcher.startFragment(getActivity(), BindPhoneFra.class,bundle);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Scans every installed package and compares each package name with the fixed name below. It
     * returns false when the list is null or nothing matches.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // A flags value of 0 asks for basic PackageInfo only, which is enough because only
        // packageName is read.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }



    /**
     * Closes the host when any LoginEvent is posted on the default bus. ThreadMode.MAIN delivers
     * it on the UI thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent msgEvent) {
        act.finishSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initView. Without it, the bus would keep a reference
        // to the destroyed fragment.
        EventBus.getDefault().unregister(this);//解除注册
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every @BindView field back to null, so no code that runs after this may touch the
        // views.
        unbinder.unbind();
    }
}
