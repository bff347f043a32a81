/*
 * Runs a daily task page where the user watches rewarded video ads and is paid for each video that
 * finishes. On creation it sets up one ad loader, slot and load listener. It also loads an
 * agreement page into the WebView and fetches the user's completed and allowed ad counts. Those
 * counts are kept as strings in uadNum and dayAdNum and decide the button's label. A button tap
 * loads a video only while the completed count is below the daily count. AdLoadListener shows each
 * loaded ad once, and AdLifeListener calls getAdMoney when the video completes. The reward dialog
 * then either posts the claimed amount through savelingAdXianj or, if closed unclaimed, refreshes
 * the counts through getUserInfoAfterReward, which offers another video while the limit is not
 * reached.
 */
package com.dorrivik.xlx.ui.fragment.fra;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dorrivik.xlx.R;
import com.dorrivik.xlx.bean.ResultBean;
import com.dorrivik.xlx.bean.TTAdManagerHolder;
import com.dorrivik.xlx.http.BaseCallback;
import com.dorrivik.xlx.http.Url;
import com.dorrivik.xlx.ui.fragment.TitleFragment;
import com.dorrivik.xlx.utils.ToastUtil;
import com.dorrivik.xlx.view.GetMoneyDialog;
import com.dorrivik.xlx.view.GuanggaoDialog;
import com.dorrivik.xlx.view.NormalDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 任务中心，看广告赚取收益
 */
public class RenwuFra extends TitleFragment implements View.OnClickListener {

    /**
     * Handle returned by ButterKnife.bind; its unbind, in RenwuFra_ViewBinding, sets the five
     * bound view fields back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvMeitian)
    TextView tvMeitian;
    @BindView(R.id.tvYiwancheng)
    TextView tvYiwancheng;
    @BindView(R.id.btState)
    Button btState;
    @BindView(R.id.webview)
    WebView webview;
    private static final String TAG = "RenwuFra";
    private TTAdNative mTTAdNative;
    private AdSlot adSlot;
    private AdLoadListener mAdLoadListener;
    /**
     * Both counts are stored as text and parsed with Integer.parseInt at every comparison. They
     * stay null until a user-info request succeeds, and onClick treats null as not loaded yet.
     */
    private String uadNum;//当前用户的广告任务完成条数
    private String dayAdNum;//当前用户每天的广告任务条数
    /**
     * Set true only by the reward dialog's claim button. The dismiss listener reads it so the
     * counts are refreshed once, by savelingAdXianj's success path when claimed, or directly when
     * the dialog is closed without claiming.
     */
    private boolean isLingqu=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_renwu, container, false);
        // Binding must happen before initView, which uses webview and btState right away.
        unbinder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "任务中心";
    }

    private void initView() {
        TTAdManager ttAdManager = TTAdManagerHolder.get();

        //request permission for sdk, you can ignore this if requested in other place
        TTAdManagerHolder.get().requestPermissionIfNecessary(getContext());

        //create TTAdNative
        mTTAdNative = ttAdManager.createAdNative(getContext());

        //create adslot
        String adCode = "YOUR_AD_CODE_ID";
        // This one slot is reused by every later loadRewardVideoAd call: the button, the skip
        // dialog and the continue dialog.
        adSlot = new AdSlot.Builder()
                .setCodeId(adCode)
                .setAdLoadType(TTAdLoadType.PRELOAD)//推荐使用，用于标注此次的广告请求用途为预加载（当做缓存）还是实时加载，方便后续为开发者优化相关策略
                .build();

        //create ad listener and adLoad callback
        mAdLoadListener = new AdLoadListener(getActivity());

        webview.loadUrl(Url.WebIP+"/prod-api/display/agreement?id=1");


        // The click listener is attached right after this asynchronous request, so taps that
        // arrive before the response are dropped by the null check in onClick.
        getUserInfo();
        btState.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btState:
                // Checking uadNum alone is enough, because both counts are assigned together in
                // the same success callback.
                if (uadNum == null) {
                    break;//用户信息还未返回
                }
                // Example: uadNum "5" and dayAdNum "5" give 5 >= 5, so the finished notice is
                // shown instead of a video. Text that is not an integer makes Integer.parseInt
                // throw NumberFormatException.
                if (Integer.parseInt(uadNum)>=Integer.parseInt(dayAdNum)){
                    // Informational dialog only: its single confirm button has an empty handler.
                    new NormalDialog(getContext(),"温馨提示","今日任务已完成，请明日再来", "确定","",
                            true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                        }

                        @Override
                        public void OnLeftClick() {

                        }
                    }).show();
                }else {
                    mTTAdNative.loadRewardVideoAd(adSlot, mAdLoadListener);
                }

                break;

        }


    }


    /**
     * Receives load results for rewarded videos and makes sure each ad object is shown at most
     * once, even though a preloaded ad arrives through two callbacks.
     */
    private class AdLoadListener implements TTAdNative.RewardVideoAdListener {
        /**
         * Ad waiting to be shown; it is cleared as soon as showAd hands it to the SDK.
         */
        private TTRewardVideoAd mAd;
        /**
         * Last ad shown, kept so that a repeated callback for the same object is ignored.
         */
        private TTRewardVideoAd mShownAd;
        private final Activity mActivity;

        public AdLoadListener(Activity activity) {
            this.mActivity = activity;
        }

        @Override
        public void onError(int code, String message) {
            // Load failures only show the SDK's message; no retry is made.
            ToastUtil.show(message);
        }


        /**
         * The no-argument cached callback is ignored; the overload that passes the ad does the
         * work.
         */
        @Override
        public void onRewardVideoCached() {

        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            handleAd(ad);
        }

        /**
         * 视频广告缓存成功
         */
        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            handleAd(ad);
        }

        /**
         * Trace: ad A arrives through onRewardVideoAdLoad. mAd is null and A differs from
         * mShownAd, so A is stored and shown, and mShownAd becomes A. Later onRewardVideoCached(A)
         * matches mShownAd and returns.
         */
        public void handleAd(TTRewardVideoAd ad) {
            //预加载的广告先后回调onRewardVideoAdLoad与onRewardVideoCached，已展示的不再展示
            if (mAd != null || ad == mShownAd) {
                return;
            }
            mAd = ad;
            // The interaction listener is attached before showing so that video completion reaches
            // AdLifeListener and triggers the reward request.
            mAd.setRewardAdInteractionListener(new AdLifeListener(mActivity));
            showAd();
        }

        public void showAd() {
            // Through handleAd, mAd is always set just before this call, so the message appears
            // only when showAd is called without a pending ad.
            if (mAd == null) {
                ToastUtil.show("当前广告未加载好，请先点击加载广告");
                return;
            }

            mAd.showRewardVideoAd(mActivity);
            // The ad is recorded as shown and the pending slot is cleared, so the next load can be
            // accepted by handleAd.
            mShownAd = mAd;
            mAd = null;
        }
    }

    /**
     * Reacts to playback events of a shown video. Only completion and skipping do anything; the
     * other callbacks are empty.
     */
    private class AdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {

        private final WeakReference<Context> mContextRef;

        public AdLifeListener(Context context) {
            this.mContextRef = new WeakReference<>(context);
        }

        @Override
        public void onAdShow() {

        }

        @Override
        public void onAdVideoBarClick() {

        }

        @Override
        public void onAdClose() {

        }

        @Override
        public void onVideoComplete() {

            // The reward request is sent on video completion. The reward-verify and reward-arrived
            // callbacks below are empty and are not used for this.
            getAdMoney();


        }

        @Override
        public void onVideoError() {

        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

        }

        @Override
        public void onSkippedVideo() {
            // When a video is skipped, this dialog's right button loads a fresh video with the
            // same slot and listener; its left button does nothing.
            new GuanggaoDialog(getContext(),false).setOnButtonClickListener(new GuanggaoDialog.OnButtonClick() {
                @Override
                public void OnRightClick() {
                    mTTAdNative.loadRewardVideoAd(adSlot, mAdLoadListener);

                }

                @Override
                public void OnLeftClick() {

                }
            }).show();
        }
    }

    /**
     * Posts an empty body, so the server decides the reward. On success it shows the amount in a
     * dialog that controls what happens next.
     */
    private void getAdMoney() {
        Map<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.getAdMoney, map, new BaseCallback<ResultBean>() {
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
                // The response can arrive after the user has left the page; in that case no dialog
                // is built on a detached context.
                if (!isAlive()) {
                    return;//已离开页面
                }
                // Reset for each new reward dialog, so a claim from an earlier dialog does not
                // suppress this dialog's refresh.
                isLingqu=false;
                GetMoneyDialog getMoneyDialog = new GetMoneyDialog(getContext(), resultBean.money, true);
                getMoneyDialog.setOnButtonClickListener(new GetMoneyDialog.OnButtonClick() {
                    @Override
                    public void OnRightClick() {
                        // This must be set before dismiss() on the next lines, because dismiss()
                        // fires the dismiss listener, which reads the flag.
                        isLingqu=true;
                        savelingAdXianj(resultBean.money);
                        getMoneyDialog.dismiss();

                    }
                });
                getMoneyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // An unclaimed dialog refreshes the counts directly. A claimed one leaves
                        // the refresh to savelingAdXianj's success callback, so it happens only
                        // once.
                        if (!isLingqu){
                            getUserInfoAfterReward();
                        }

                    }
                });
                getMoneyDialog.show();

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Sends the amount from the reward response back as the "money" field. Only a successful
     * response triggers the count refresh and the offer of another video.
     */
    private void savelingAdXianj(String money) {
        Map<String, Object> map = new HashMap<>();
        map.put("money",money);
        mOkHttpHelper.post_json(getContext(), Url.savelingAdXianj, map, new BaseCallback<ResultBean>() {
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
                getUserInfoAfterReward();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    /**
     * First load of the counts when the page opens. It fills the labels and the button state but
     * never shows the continue prompt.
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
                uadNum=bean.info.uadNum;
                dayAdNum =bean.info.dayAdNum;
                tvMeitian.setText("每天可完成"+bean.info.dayAdNum+"条");
                tvYiwancheng.setText("已完成"+bean.info.uadNum+"/"+bean.info.dayAdNum);

                // Example: uadNum "3" and dayAdNum "5" give 3 < 5, so the button reads 赚现金 in red.
                // At "5"/"5" it turns grey and reads 已完成.
                if (Integer.parseInt(bean.info.uadNum)>=Integer.parseInt(bean.info.dayAdNum)){
                    btState.setText("已完成");
                    btState.setTextColor(Color.parseColor("#333333"));
                }else {
                    btState.setText("赚现金");
                    btState.setTextColor(Color.parseColor("#FE3D29"));
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }
    /**
     * Runs the same request as getUserInfo, with two differences: it first checks that the page is
     * still alive, and while the limit is not reached it asks whether to watch another video.
     */
    private void getUserInfoAfterReward() {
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
                if (!isAlive()) {
                    return;//已离开页面
                }
                uadNum=bean.info.uadNum;
                dayAdNum =bean.info.dayAdNum;
                tvMeitian.setText("每天可完成"+bean.info.dayAdNum+"条");
                tvYiwancheng.setText("已完成"+bean.info.uadNum+"/"+bean.info.dayAdNum);

                if (Integer.parseInt(bean.info.uadNum)>=Integer.parseInt(bean.info.dayAdNum)){
                    btState.setText("已完成");
                    btState.setTextColor(Color.parseColor("#333333"));
                }else {
                    btState.setText("赚现金");
                    btState.setTextColor(Color.parseColor("#FE3D29"));

                    // The right button loads another video with the shared slot and listener; the
                    // left button simply closes the prompt.
                    new NormalDialog(getContext(),"温馨提示","恭喜您已经获得奖励，是否要继续观看视频，再得超值奖励", "继续观看","坚持退出",
                            true).setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnRightClick() {
                            mTTAdNative.loadRewardVideoAd(adSlot, mAdLoadListener);
                        }

                        @Override
                        public void OnLeftClick() {

                        }
                    }).show();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


}
