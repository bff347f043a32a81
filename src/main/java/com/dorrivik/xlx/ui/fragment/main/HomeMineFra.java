/*
 * Builds the account tab of the home screen, which shows the user's profile and balance and routes
 * taps to the wallet, task, invite, password, agreement and support screens. initView sizes the
 * status-bar spacer, caches the installed version code and registers this fragment as the single
 * click listener for every tappable view. Each onResume re-fetches the user info and a server
 * config whose flags hide or show the earnings, wallet and task rows. The version row posts a
 * version check, and when the server's number is higher it builds and shows a full-screen popup
 * whose agree button downloads the new APK with a progress dialog. Logout and account cancellation
 * both clear the stored "apptoken", post a LOGOUT event and open the login screen.
 */
package com.dorrivik.xlx.ui.fragment.main;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.UpdateConfig;
import com.king.app.updater.callback.UpdateCallback;
import com.king.app.updater.http.OkHttpManager;
import com.dorrivik.xlx.R;
import com.dorrivik.xlx.bean.NormalEvent;
import com.dorrivik.xlx.bean.ResultBean;
import com.dorrivik.xlx.biz.ActivitySwitcher;
import com.dorrivik.xlx.http.BaseCallback;
import com.dorrivik.xlx.http.OkHttpHelper;
import com.dorrivik.xlx.http.SpotsCallBack;
import com.dorrivik.xlx.http.Url;
import com.dorrivik.xlx.ui.activity.InviteActivity;
import com.dorrivik.xlx.ui.fragment.CachableFrg;
import com.dorrivik.xlx.ui.fragment.fra.KefuDialogFra;
import com.dorrivik.xlx.ui.fragment.fra.RenwuFra;
import com.dorrivik.xlx.ui.fragment.fra.UserFra;
import com.dorrivik.xlx.ui.fragment.fra.WalletFra;
import com.dorrivik.xlx.ui.fragment.login.LoginFra;
import com.dorrivik.xlx.ui.fragment.login.RestFra;
import com.dorrivik.xlx.ui.fragment.system.WebFra;
import com.dorrivik.xlx.utils.AppUtils;
import com.dorrivik.xlx.utils.SharePrefUtil;
import com.dorrivik.xlx.utils.ToastUtil;
import com.dorrivik.xlx.view.NormalDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页-我的
 */
public class HomeMineFra extends CachableFrg implements View.OnClickListener {

    @BindView(R.id.riIcon)
    RoundedImageView riIcon;

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;

    @BindView(R.id.llUser)
    LinearLayout llUser;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvShouyi)
    TextView tvShouyi;
    @BindView(R.id.llInvite)
    LinearLayout llInvite;
    @BindView(R.id.llRenwu)
    LinearLayout llRenwu;
    @BindView(R.id.llQianbao)
    LinearLayout llQianbao;
    @BindView(R.id.tvKefu)
    TextView tvKefu;
    @BindView(R.id.tvPassword)
    TextView tvPassword;

    @BindView(R.id.tvBanben)
    TextView tvBanben;
    @BindView(R.id.llBanben)
    LinearLayout llBanben;
    @BindView(R.id.btLogout)
    Button btLogout;
    @BindView(R.id.viTool)
    View viTool;

    @BindView(R.id.llShouyi)
    LinearLayout llShouyi;
    @BindView(R.id.tvYonghu)
    TextView tvYonghu;
    @BindView(R.id.tvYinsi)
    TextView tvYinsi;
    @BindView(R.id.tvZhuxiao)
    TextView tvZhuxiao;

    /**
     * Root of the update popup's content; assigned only inside initUpdatePopup, so it is null
     * until the first version check finds a newer build.
     */
    private LinearLayout ll_sell;
    /**
     * Replaced with a new instance on every successful check that finds a newer version, so only
     * the latest popup is referenced here.
     */
    private PopupWindow popupWindow;
    private AppUpdater mAppUpdater;
    /**
     * Filled from the user-info response and forwarded to the invite screen; before the first
     * successful response it is null, and the invite screen receives null.
     */
    private String phone;
    /**
     * Installed version code; the version check compares it against the server's number.
     */
    private int verCode;

    @Override
    protected int rootLayout() {
        return R.layout.fra_mine;
    }

    @Override
    protected void initView() {

        // The system "status_bar_height" dimen is looked up by name; if the lookup returns 0 the
        // height stays 0 and the spacer collapses.
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            statusBarHeight = getResources()
                    .getDimensionPixelSize(resourceId);
        }
        // Sizing the spacer to the status bar pushes the page content below the system bar. The
        // cast assumes viTool sits inside a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viTool.getLayoutParams();
        params.height = statusBarHeight;
        viTool.setLayoutParams(params);

        PackageManager packageManager = getActivity().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stored for versionUpdate, which compares it with the server's integer version number.
        verCode = packageInfo.versionCode;

        // Shows the version name with a "V" prefix, for example "V1.2.0".
        tvBanben.setText("V" + AppUtils.getVersionName(getContext()));

        // The rows and buttons all share this fragment as their listener, and onClick dispatches
        // on the view id.
        llUser.setOnClickListener(this);
        tvShouyi.setOnClickListener(this);
        llInvite.setOnClickListener(this);
        llRenwu.setOnClickListener(this);
        llQianbao.setOnClickListener(this);
        tvKefu.setOnClickListener(this);
        tvPassword.setOnClickListener(this);
        llBanben.setOnClickListener(this);
        btLogout.setOnClickListener(this);
        tvYonghu.setOnClickListener(this);
        tvYinsi.setOnClickListener(this);
        tvZhuxiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A single Bundle is created per click; only the cases that pass arguments fill it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.llUser:
                ActivitySwitcher.startFragment(getActivity(), UserFra.class);
                break;
            // The earnings label and the wallet row fall through to the same wallet screen. That
            // label stays tappable even when getSetConfig hides the wallet row.
            case R.id.tvShouyi:
            case R.id.llQianbao:
                ActivitySwitcher.startFragment(getActivity(), WalletFra.class);
                break;
            case R.id.llInvite:
                bundle.putString("phone", phone);
                ActivitySwitcher.start(getActivity(), InviteActivity.class, bundle);
                break;
            case R.id.llRenwu:
                ActivitySwitcher.startFragment(getActivity(), RenwuFra.class);
                break;
            case R.id.tvKefu:
                KefuDialogFra fra = new KefuDialogFra();
                // Shown with an empty tag, so it cannot later be looked up by tag.
                fra.show(getFragmentManager(), "");
                break;
            case R.id.tvPassword:
                // RestFra receives type "0" as a string argument.
                bundle.putString("type", "0");
                ActivitySwitcher.startFragment(getActivity(), RestFra.class, bundle);
                break;
            case R.id.llBanben: //版本更新

                // Sends a version check request and may show the update popup; see versionUpdate.
                versionUpdate();
                break;
            case R.id.btLogout:
                new NormalDialog(getContext(), "温馨提示", "确定要退出登录吗？", "取消", "确定", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnLeftClick() {
                        //登出返回登录页
                        SharePrefUtil.saveString(getContext(), "apptoken", "");
                        // Order matters: the token is cleared first so that listeners of the
                        // LOGOUT event already see a logged-out state, and only then is the login
                        // screen opened.
                        EventBus.getDefault().post(new NormalEvent(NormalEvent.LOGOUT));
                        ActivitySwitcher.startFragment(getActivity(), LoginFra.class, new Bundle());
                    }

                    @Override
                    public void OnRightClick() {

                    }
                }).show();
                break;
            case R.id.tvYonghu:
                bundle.putString("title", "用户协议");
                // Both agreement pages share the WebFra screen and the same base address, and
                // differ only in the title and the id query parameter.
                bundle.putString("url", Url.WebIP + "/prod-api/display/agreement?id=2");
                ActivitySwitcher.startFragment(getActivity(), WebFra.class, bundle);
                break;
            case R.id.tvYinsi:
                bundle.putString("title", "隐私政策");
                bundle.putString("url", Url.WebIP + "/prod-api/display/agreement?id=3");
                ActivitySwitcher.startFragment(getActivity(), WebFra.class, bundle);
                break;
            case R.id.tvZhuxiao:
                new NormalDialog(getContext(), "温馨提示", "在帐号发起注销申请后的15个工作日内，您如果不想注销账号，再次登录即可自动取消注销，在注销账号的期间，你将无法正常使用本软件，注销后代表着你放弃本软件的相关使用权益，如同意注销请点击“确定注销”，如不同意注销点击“取消注销”，15个工作日后我们会注销您的账号", "确定注销", "取消注销", true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                    @Override
                    public void OnLeftClick() {

                    }

                    @Override
                    public void OnRightClick() {
                        // Account cancellation happens only after the server call succeeds; see
                        // logoffUser.
                        logoffUser();
                    }
                }).show();
                break;
        }
    }

    /**
     * Posts an empty body to the version endpoint. The response's number is parsed as an integer
     * and compared with verCode. For example, installed 3 and server "5" gives 3 < 5, so the popup
     * is built and shown; server "3" gives the up-to-date toast. An empty onError leaves a failed
     * check without any feedback on this screen.
     */
    private void versionUpdate() {
        final HashMap<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.versionUpdate, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (verCode < Integer.parseInt(resultBean.number)) {
                    // Must run before the next two lines, because it assigns both ll_sell and
                    // popupWindow, which they use.
                    initUpdatePopup(resultBean.url, resultBean.content, resultBean.version);
                    //显示更新弹窗
                    ll_sell.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_come_in));
                    // Anchored to the fragment's root view at the top with a 10-pixel vertical
                    // offset. The popup fills the parent, so the offset only shifts it slightly.
                    popupWindow.showAtLocation(rootView, Gravity.TOP, 0, 10);
                } else {
                    ToastUtil.show("当前已是最新版本！");
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Fetches the profile and balance with an empty request body. Every callback hook other than
     * onSuccess is empty, so a failed fetch leaves the previous values on screen.
     */
    private void getUserInfo() {
        final HashMap<String, Object> map = new HashMap<>();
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
            public void onSuccess(Response response, ResultBean resultBean) {
                // The response can arrive after the fragment has left its activity, and Glide.with
                // and the view updates below need a live activity.
                if (getActivity() == null) {
                    return;//已离开页面
                }
                // The default head image is shown both while loading and when the URL fails to
                // load.
                Glide.with(getActivity())
                        .load(resultBean.info.headImg)
                        .apply(new RequestOptions()
                                .dontAnimate()
                                .error(R.mipmap.ic_head)
                                .placeholder(R.mipmap.ic_head))
                        .into(riIcon);
                tvName.setText(resultBean.info.nickName);
                tvPhone.setText(resultBean.info.phone);
                phone = resultBean.info.phone;
                // The balance is shown with a yuan suffix, for example 12.5 becomes "12.5元".
                tvMoney.setText(resultBean.info.balance + "元");
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Reads server switches for three rows. Each flag hides its row when it equals "0", and any
     * other value shows it. Calling equals on the flag string throws if the field is missing.
     * Empty callbacks leave the rows as they were on failure.
     */
    private void getSetConfig() {
        final HashMap<String, Object> map = new HashMap<>();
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

                if (resultBean.info.issy.equals("0")) {
                    llShouyi.setVisibility(View.GONE);
                } else {
                    llShouyi.setVisibility(View.VISIBLE);
                }
                if (resultBean.info.isqb.equals("0")) {
                    llQianbao.setVisibility(View.GONE);
                } else {
                    llQianbao.setVisibility(View.VISIBLE);
                }
                if (resultBean.info.isrw.equals("0")) {
                    llRenwu.setVisibility(View.GONE);
                } else {
                    llRenwu.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Sends the cancellation request. Only on success does it repeat the logout sequence: clear
     * the token, post LOGOUT, then open the login screen. Nothing happens on error.
     */
    private void logoffUser() {
        final HashMap<String, Object> map = new HashMap<>();
        OkHttpHelper.getInstance().post_json(getContext(), Url.logoffUser, map, new SpotsCallBack<ResultBean>(getContext()) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                //登出返回登录页
                SharePrefUtil.saveString(getContext(), "apptoken", "");
                EventBus.getDefault().post(new NormalEvent(NormalEvent.LOGOUT));
                ActivitySwitcher.startFragment(getActivity(), LoginFra.class, new Bundle());
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Builds a new update popup each time it is called, for the given APK URL, changelog text and
     * version label, and dims the activity window to 0.6 alpha. The dismiss listener restores it
     * to 1, so every way of closing the popup undims the screen.
     */
    public void initUpdatePopup(String apkurl, String content, String version) {
        popupWindow = new PopupWindow(getActivity());

        // Keeps the soft keyboard hidden while the popup is up.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        //设置背景颜色变暗
        lp.alpha = 0.6f;
        getActivity().getWindow().setAttributes(lp);


        final View view = getLayoutInflater().inflate(R.layout.popup_tanchuang, null);
        //宽高铺满父容器
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        // Setting a background drawable lets the outside-touch and back-key settings below take
        // effect on older platform versions, so the popup can be dismissed by touching outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // With clipping off, the popup can extend over the status bar area.
        popupWindow.setClippingEnabled(false);

        popupWindow.setFocusable(true);

        //pop以外地区能触摸
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        ll_sell = view.findViewById(R.id.ll_sell);
        TextView tv_agree = view.findViewById(R.id.tv_agree);
        TextView tv_disAgree = view.findViewById(R.id.tv_disAgree);
        RoundedImageView image = view.findViewById(R.id.image);

        //点击不同意按钮的点击事件
        tv_disAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_sell.clearAnimation();
            }
        });
        //点击同意按钮的点击事件
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_sell.clearAnimation();

                // The dialog is non-cancelable, with a 0 to 100 horizontal bar. It is shown in
                // onStart and dismissed on finish, error or cancel, so the user cannot leave it
                // while a download is running.
                ProgressDialog progress = new ProgressDialog(getContext());
                progress.setTitle(content);
                progress.setMessage(version);
                progress.setIcon(R.mipmap.logo);
                progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progress.setIndeterminate(false);
                progress.setMax(100);
                progress.setCancelable(false);
                progress.setProgressDrawable(getResources().getDrawable(R.drawable.load_msg_progress));

                UpdateConfig updateConfig = new UpdateConfig();
                updateConfig.setUrl(apkurl);

                mAppUpdater = new AppUpdater(getContext(), updateConfig)
                        .setHttpManager(OkHttpManager.getInstance())
                        .setUpdateCallback(new UpdateCallback() {
                            @Override
                            public void onDownloading(boolean isDownloading) {
                                // Called with true when a download is already in progress, so a
                                // second tap only shows a toast.
                                if (isDownloading) {
                                    ToastUtil.show("已经在下载中,请勿重复下载。");
                                }
                            }

                            @Override
                            public void onStart(String url) {
                                progress.show();
                            }

                            @Override
                            public void onProgress(long downloaded, long total, boolean isChange) {
                                if (isChange) {
                                    // Converts bytes into a percentage, for example 512 of 2048
                                    // bytes gives 0.25 × 100 = 25. This runs only when the updater
                                    // reports that the value has changed.
                                    int current = Math.round(downloaded * 1.0f / total * 100);
                                    progress.setProgress(current);
                                }
                            }

                            @Override
                            public void onFinish(File file) {
                                progress.dismiss();
                            }

                            @Override
                            public void onError(Exception e) {
                                progress.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                progress.dismiss();
                            }
                        });
                mAppUpdater.start();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.6 dim set in initUpdatePopup, whichever button or outside touch
                // closed the popup.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Runs on every return to this tab, so changes made in the profile or wallet screens show up
     * without a manual refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserInfo();
        getSetConfig();
    }

}
