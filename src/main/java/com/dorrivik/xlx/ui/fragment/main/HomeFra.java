/*
 * Runs a daily two-option quiz screen. It loads a question, records the user's answer on the
 * server, and, unless ads are switched off, can route the answer through a rewarded video that
 * ends in a cash-reward claim. Every network call is asynchronous and chains the next one.
 * onResume fetches the user counters (uadNum, dayAdNum), then the answer statistics (daNum), and
 * also fetches the ad switch isgg. A click either saves the answer at once, or shows a result
 * dialog from which a reward video can be requested; finishing that video saves the answer,
 * fetches the reward and offers a claim. After a successful save the code re-fetches the counters
 * and the next question, so the fields and views come from the server rather than being updated
 * locally.
 */
package com.dorrivik.xlx.ui.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dorrivik.xlx.R;
import com.dorrivik.xlx.bean.ResultBean;
import com.dorrivik.xlx.bean.TTAdManagerHolder;
import com.dorrivik.xlx.http.BaseCallback;
import com.dorrivik.xlx.http.OkHttpHelper;
import com.dorrivik.xlx.http.Url;
import com.dorrivik.xlx.ui.fragment.CachableFrg;
import com.dorrivik.xlx.utils.StringUtil;
import com.dorrivik.xlx.utils.ToastUtil;
import com.dorrivik.xlx.view.DuicuoDialog;
import com.dorrivik.xlx.view.GetMoneyDialog;
import com.dorrivik.xlx.view.GuanggaoDialog;
import com.dorrivik.xlx.view.NormalDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class HomeFra extends CachableFrg implements View.OnClickListener {
    private static final String TAG = "HomeFra";
    @BindView(R.id.viTool)
    View viTool;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.imShili)
    ImageView imShili;
    @BindView(R.id.tvDati)
    TextView tvDati;
    @BindView(R.id.tvZhengque)
    TextView tvZhengque;
    @BindView(R.id.btA)
    Button btA;
    @BindView(R.id.btB)
    Button btB;
    /**
     * Count of answers already given, from getUserDatiInfo. It stays null until that call
     * succeeds, and onClick treats null as "user data not loaded yet".
     */
    private String daNum;
    /**
     * Daily limit from getUserInfo, compared against both daNum and uadNum. All three are numeric
     * strings, parsed with Integer.parseInt at each comparison.
     */
    private String dayAdNum;
    /**
     * Counter from getUserInfo. Once it reaches dayAdNum, the result dialog's ad option shows a
     * notice instead of loading a video.
     */
    private String uadNum;
    private TTAdNative mTTAdNative;
    private AdSlot adSlot;
    /**
     * Answer result ("1" right, "2" wrong) kept across the asynchronous ad load so that
     * onVideoComplete can save it. It is set just before each loadRewardVideoAd call from the
     * result dialogs.
     */
    private String datitype;
    /**
     * One listener instance is reused for every load, so its mAd and mShownAd state carries over
     * from one ad to the next.
     */
    private AdLoadListener mAdLoadListener;
    /**
     * Marks which button holds the right option. getTiMuResult fills these from each option's
     * yesNo flag; both start false until a question arrives.
     */
    private boolean isACorrect = false;
    private boolean isBCorrect = false;
    /**
     * Ad switch from getSetConfig. "0" saves answers directly. Any other value, including this
     * default "1" used before the config arrives, goes through the result dialog with its ad
     * option.
     */
    private String isgg = "1";
    /**
     * Set when the user claims the reward, so the claim dialog's dismiss listener skips its own
     * refresh and leaves it to savelingAdXianj.
     */
    private boolean isLingqu = false;
    /**
     * URL of the question image, kept for the full-screen preview. It is only overwritten when a
     * new question has an image.
     */
    private String image;

    @Override
    protected void initView() {
        // The spacer viTool is sized to the status bar height, read from the platform dimen
        // resource. If that resource is not found, the spacer collapses to 0 height.
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);

        }
        // The cast requires viTool to sit inside a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viTool.getLayoutParams();
        layoutParams.height = statusBarHeight;
        viTool.setLayoutParams(layoutParams);

        // The ad client and the request slot are built once here and reused by every
        // loadRewardVideoAd call, from the dialogs and from the skip handler.
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(getContext());
        mTTAdNative = ttAdManager.createAdNative(getContext());
        //create the parameter of an ad request
        adSlot = new AdSlot.Builder()
                // to set ad-positionID
                .setCodeId("YOUR_AD_CODE_ID")
                // set the request model : PRELOAD(server side initial loading) ,REAL_TIME(real time loading)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        // The listener keeps the Activity because showRewardVideoAd must be called with it.
        mAdLoadListener = new AdLoadListener(getActivity());

        btA.setOnClickListener(this);
        btB.setOnClickListener(this);
        imShili.setOnClickListener(this);

        // Only the question is loaded here; the counters and the ad switch are requested in
        // onResume.
        getTiMuResult();

    }


    @Override
    protected int rootLayout() {
        return R.layout.fra_home;
    }

    @Override
    public void onClick(View v) {
        // Both answer buttons send "1" for the right option and "2" for the wrong one. They send
        // it straight away when isgg is "0", and otherwise after a result dialog.
        switch (v.getId()) {
            case R.id.btA:
                // With ads off, option A saves at once, without waiting for user data and without
                // checking the answer limit.
                if (isgg.equals("0")) {
                    if (isACorrect) {
                        saveUserDatiWithoutAd("1");
                    } else {
                        saveUserDatiWithoutAd("2");
                    }
                } else if (daNum != null) {//用户信息返回后才比较条数
                    if (isACorrect) {
                        // In the result dialog, the left button saves without an ad and the right
                        // button offers a reward video.
                        DuicuoDialog duicuoDialog = new DuicuoDialog(getContext(), "答题成功", false);
                        duicuoDialog.setOnButtonClickListener(new DuicuoDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {
                                saveUserDatiWithoutAd("1");
                            }

                            @Override
                            public void OnRightClick() {
                                // If uadNum has already reached dayAdNum (e.g. both "5"), a notice
                                // replaces the ad. Its confirm button still saves the answer
                                // without an ad as long as daNum is below dayAdNum, e.g. daNum
                                // "3".
                                if (Integer.parseInt(uadNum) >= Integer.parseInt(dayAdNum)) {
                                    NormalDialog normalDialog = new NormalDialog(getContext(), "温馨提示", "今日任务已完成，请明日再来", "确定", "", true);
                                    normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                        @Override
                                        public void OnLeftClick() {

                                        }

                                        @Override
                                        public void OnRightClick() {
                                            if (Integer.parseInt(daNum) < Integer.parseInt(dayAdNum)) {
                                                saveUserDatiWithoutAd("1");
                                            }
                                        }
                                    });
                                    normalDialog.show();

                                } else {
                                    datitype = "1";
                                    // The loaded ad reaches mAdLoadListener, which shows it.
                                    // Nothing is saved until that video completes.
                                    mTTAdNative.loadRewardVideoAd(adSlot, mAdLoadListener);
                                }


                            }
                        });
                        duicuoDialog.show();
                    } else {
                        // Same dialog flow as the right-answer case, except that every save sends
                        // "2".
                        DuicuoDialog duicuoDialog = new DuicuoDialog(getContext(), "答题错误", false);
                        duicuoDialog.setOnButtonClickListener(new DuicuoDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {
                                saveUserDatiWithoutAd("2");
                            }

                            @Override
                            public void OnRightClick() {
                                if (Integer.parseInt(uadNum) >= Integer.parseInt(dayAdNum)) {
                                    NormalDialog normalDialog = new NormalDialog(getContext(), "温馨提示", "今日任务已完成，请明日再来", "确定", "", true);
                                    normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                        @Override
                                        public void OnLeftClick() {

                                        }

                                        @Override
                                        public void OnRightClick() {
                                            if (Integer.parseInt(daNum) < Integer.parseInt(dayAdNum)) {
                                                saveUserDatiWithoutAd("2");
                                            }
                                        }
                                    });

                                    normalDialog.show();

                                } else {
                                    datitype = "2";
                                    mTTAdNative.loadRewardVideoAd(adSlot, mAdLoadListener);
                                }


                            }
                        });

                        duicuoDialog.show();
                    }
                }


                break;
            case R.id.btB:
                if (daNum == null) {
                    break;//用户信息还未返回
                }
                // Option B checks the answer limit first, in both ad modes. With daNum "10" and
                // dayAdNum "10" it only shows a "done for today" notice and returns.
                if (Integer.parseInt(daNum) >= Integer.parseInt(dayAdNum)) {
                    NormalDialog normalDialog = new NormalDialog(getContext(), "温馨提示", "今日答题已完成，请明日再来", "确定", "", true);
                    normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                        @Override
                        public void OnLeftClick() {

                        }

                        @Override
                        public void OnRightClick() {


                        }
                    });

                    normalDialog.show();
                    return;
                }

                // Below the limit, B follows the same two paths as A.
                if (isgg.equals("0")) {
                    if (isBCorrect) {
                        saveUserDatiWithoutAd("1");
                    } else {
                        saveUserDatiWithoutAd("2");
                    }
                } else {
                    if (isBCorrect) {
                        DuicuoDialog dia = new DuicuoDialog(getContext(), "答题成功", false);
                        dia.setOnButtonClickListener(new DuicuoDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {
                                saveUserDatiWithoutAd("1");
                            }

                            @Override
                            public void OnRightClick() {
                                if (Integer.parseInt(uadNum) >= Integer.parseInt(dayAdNum)) {
                                    NormalDialog normalDialog = new NormalDialog(getContext(), "温馨提示", "今日任务已完成，请明日再来", "确定", "", true);
                                    normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                        @Override
                                        public void OnLeftClick() {

                                        }

                                        @Override
                                        public void OnRightClick() {
                                            if (Integer.parseInt(daNum) < Integer.parseInt(dayAdNum)) {
                                                saveUserDatiWithoutAd("1");
                                            }
                                        }
                                    });
                                    normalDialog.show();
                                } else {
                                    datitype = "1";
                                    mTTAdNative.loadRewardVideoAd(adSlot, mAdLoadListener);
                                }
                            }
                        });
                        dia.show();
                    } else {
                        DuicuoDialog duicuoDialog = new DuicuoDialog(getContext(), "答题错误", false);
                        duicuoDialog.setOnButtonClickListener(new DuicuoDialog.OnButtonClick() {
                            @Override
                            public void OnLeftClick() {
                                saveUserDatiWithoutAd("2");
                            }

                            @Override
                            public void OnRightClick() {

                                if (Integer.parseInt(uadNum) >= Integer.parseInt(dayAdNum)) {
                                    NormalDialog normalDialog = new NormalDialog(getContext(), "温馨提示", "今日任务已完成，请明日再来", "确定", "", true);
                                    normalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClick() {
                                        @Override
                                        public void OnLeftClick() {

                                        }

                                        @Override
                                        public void OnRightClick() {
                                            if (Integer.parseInt(daNum) < Integer.parseInt(dayAdNum)) {
                                                saveUserDatiWithoutAd("2");
                                            }
                                        }
                                    });

                                    normalDialog.show();

                                } else {
                                    datitype = "2";
                                    mTTAdNative.loadRewardVideoAd(adSlot, mAdLoadListener);
                                }
                            }
                        });
                        duicuoDialog.show();

                    }
                }


                break;
            case R.id.imShili:
                // Opens the stored image in a full-screen previewer. This is reachable only while
                // imShili is visible, which getTiMuResult allows only when the question has an
                // image.
                ImagePreview.getInstance().setContext(getContext()).setIndex(0).setImage(image).start();
                break;
        }
    }

    /**
     * Fetches the answer statistics and fills the status texts. It is called only from
     * getUserInfo's success, so dayAdNum is already assigned when the progress title is built.
     */
    private void getUserDatiInfo() {
        Map<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.getUserDatiInfo, map, new BaseCallback<ResultBean>() {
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
                tvDati.setText("已答题：" + resultBean.info.daNum + " 已答对：" + resultBean.info.duiNum);
                tvZhengque.setText("正确率：" + resultBean.info.zhenglv + "% 连对：" + resultBean.info.lianNum);
                // Assigning daNum is what lets the dialog paths in onClick run.
                daNum = resultBean.info.daNum;

                // Progress reads as answers given over the daily limit, e.g. 3/10.
                tvTitle.setText("答题进度：" + resultBean.info.daNum + "/" + dayAdNum);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }


    /**
     * 获取题目
     */
    private void getTiMuResult() {
        Map<String, Object> map = new HashMap<>();
        mOkHttpHelper.post_json(getContext(), Url.getTiMuResult, map, new BaseCallback<ResultBean>() {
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
                if (getActivity() == null) {
                    return;//已离开页面
                }
                // Each part of the question is hidden when the server leaves it empty, so the
                // layout only shows what this question actually has.
                if (StringUtil.isEmpty(resultBean.info.title)) {
                    tvContent.setVisibility(View.GONE);
                } else {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(resultBean.info.title);
                }
                if (StringUtil.isEmpty(resultBean.info.img)) {
                    imShili.setVisibility(View.GONE);
                } else {
                    imShili.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(resultBean.info.img).apply(new RequestOptions().dontAnimate()).into(imShili);
                    image = resultBean.info.img;
                }

                // An empty option list means nothing is left to answer: A is hidden and B stays
                // visible as a "done for today" label.
                if (resultBean.info.subs.size() == 0) {
                    btA.setVisibility(View.GONE);
                    btB.setVisibility(View.VISIBLE);
                    btB.setText("今日答题已完成");
                } else {
                    btA.setVisibility(View.VISIBLE);
                    btB.setVisibility(View.VISIBLE);
                    // Options are placed by their text, not their position. The first option goes
                    // to btA if its title contains "A.", else to btB; the second goes to btB if it
                    // contains "B.", else to btA. For subs [("B. x","1"), ("A. y","0")], the first
                    // lands on btB with isBCorrect true and the second on btA with isACorrect
                    // false. A yesNo of "0" marks a wrong option and any other value a right one.
                    // A non-empty list must hold at least two entries, because index 1 is read.
                    if (resultBean.info.subs.get(0).title.contains("A.")) {
                        btA.setText(resultBean.info.subs.get(0).title);
                        if (resultBean.info.subs.get(0).yesNo.equals("0")) {
                            isACorrect = false;
                        } else {
                            isACorrect = true;
                        }
                    } else {
                        btB.setText(resultBean.info.subs.get(0).title);
                        if (resultBean.info.subs.get(0).yesNo.equals("0")) {
                            isBCorrect = false;
                        } else {
                            isBCorrect = true;
                        }
                    }

                    if (resultBean.info.subs.get(1).title.contains("B.")) {
                        btB.setText(resultBean.info.subs.get(1).title);
                        if (resultBean.info.subs.get(1).yesNo.equals("0")) {
                            isBCorrect = false;
                        } else {
                            isBCorrect = true;
                        }
                    } else {
                        btA.setText(resultBean.info.subs.get(1).title);
                        if (resultBean.info.subs.get(1).yesNo.equals("0")) {
                            isACorrect = false;
                        } else {
                            isACorrect = true;
                        }
                    }


                }

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }


    /**
     * 获取用户信息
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
            public void onSuccess(Response response, ResultBean resultBean) {
                // The limit and counter are assigned before getUserDatiInfo is chained, so both
                // are set whenever daNum becomes non-null.
                uadNum = resultBean.info.uadNum;
                dayAdNum = resultBean.info.dayAdNum;
                getUserDatiInfo();

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * 保存答题没有广告
     */
    private void saveUserDatiWithoutAd(String type) {
        // Posts the result type to the same endpoint as saveUserDati. The two differ only in what
        // follows success: here it is a direct refresh.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        mOkHttpHelper.post_json(getContext(), Url.saveUserDati, map, new BaseCallback<ResultBean>() {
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
                // Both refreshes are needed: getUserInfo renews the counters that the click checks
                // rely on, and getTiMuResult loads the next question.
                getUserInfo();
                getTiMuResult();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * 保存答题
     */
    private void saveUserDati(String type) {
        // Called only when a reward video completes. On success it fetches the reward amount
        // instead of refreshing the screen.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        mOkHttpHelper.post_json(getContext(), Url.saveUserDati, map, new BaseCallback<ResultBean>() {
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
                getAdMoney();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }


    /**
     * 获取广告奖励
     */
    private void getAdMoney() {
        // Shows the fetched amount in a claim dialog. The screen refresh waits until the user
        // either claims or closes the dialog.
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
                if (getActivity() == null) {
                    return;//已离开页面
                }
                // Reset for each dialog, so a claim from an earlier dialog cannot suppress this
                // dialog's refresh.
                isLingqu = false;
                GetMoneyDialog dialog = new GetMoneyDialog(getContext(), resultBean.money, true);
                dialog.setOnButtonClickListener(new GetMoneyDialog.OnButtonClick() {
                    @Override
                    public void OnRightClick() {
                        // Set before dismiss() so that the dismiss listener, which runs
                        // afterwards, sees the claim and leaves the refresh to savelingAdXianj.
                        isLingqu = true;
                        savelingAdXianj(resultBean.money);
                        dialog.dismiss();
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Closed without claiming: refresh here, since no further call will do it.
                        if (!isLingqu) {
                            getUserInfo();
                            getTiMuResult();
                        }
                    }
                });
                dialog.show();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });

    }


    /**
     * 领取广告奖励
     */
    private void savelingAdXianj(String money) {
        // Posts the amount exactly as it was received from getAdMoney, then refreshes the counters
        // and the question on success.
        Map<String, Object> map = new HashMap<>();
        map.put("money", money);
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
            public void onSuccess(Response response, ResultBean resultBean) {
                getUserInfo();
                getTiMuResult();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }


    /**
     * Receives rewarded-video load callbacks and shows each newly loaded ad once. mAd holds a
     * loaded ad that has not been shown yet, and mShownAd holds the last ad shown.
     */
    private class AdLoadListener implements TTAdNative.RewardVideoAdListener {
        private final Activity mActivity;
        private TTRewardVideoAd mAd;
        private TTRewardVideoAd mShownAd;

        public AdLoadListener(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onError(int code, String message) {
            // A load failure only shows the message; nothing is saved on this path.
            ToastUtil.show(message);

        }

        @Override
        public void onRewardVideoCached() {
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
            handleAd(rewardVideoAd);
        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
            handleAd(rewardVideoAd);
        }

        public void handleAd(TTRewardVideoAd ad) {
            //预加载的广告先后回调onRewardVideoAdLoad与onRewardVideoCached，已展示的不再展示
            if (mAd != null || ad == mShownAd) {
                return;
            }
            // Trace: a load callback with ad X shows X, leaving mShownAd = X and mAd = null. The
            // later cached callback with X then hits the guard and returns.
            mAd = ad;
            // Each ad gets its own lifecycle listener, and that listener saves the pending answer
            // when the video completes.
            mAd.setRewardAdInteractionListener(new AdLifeListener(mActivity));
            showAd();
        }

        public void showAd() {
            if (mAd == null) {
                ToastUtil.show("当前广告未加载好，请先点击加载广告");
                return;
            }
            mAd.showRewardVideoAd(mActivity);
            // Recording the shown ad and clearing mAd lets the next, different ad pass handleAd's
            // guard while blocking repeats of this one.
            mShownAd = mAd;
            mAd = null;
        }


    }

    /**
     * Reacts to playback of a shown reward video: completing it saves the pending answer, and
     * skipping it offers to watch again.
     */
    private class AdLifeListener implements TTRewardVideoAd.RewardAdInteractionListener {
        private final WeakReference<Context> mContextRef;

        public AdLifeListener(Context context) {
            mContextRef = new WeakReference<>(context);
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
            // datitype still holds the result chosen before the ad was requested.
            saveUserDati(datitype);

        }

        @Override
        public void onVideoError() {
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardAmount, Bundle extraInfo) {

        }

        @Override
        public void onSkippedVideo() {
            // Skipping saves nothing. The dialog's right button requests a fresh ad with the same
            // slot and listener, and datitype keeps the earlier result for when that video
            // completes.
            new GuanggaoDialog(getContext(), false).setOnButtonClickListener(new GuanggaoDialog.OnButtonClick() {
                @Override
                public void OnLeftClick() {
                }

                @Override
                public void OnRightClick() {
                    mTTAdNative.loadRewardVideoAd(adSlot, mAdLoadListener);
                }
            }).show();
        }


    }

    /**
     * 获取运行配置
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
            public void onSuccess(Response response, ResultBean resultBean) {
                // Only isgg is read from the config. Until this call succeeds, the default "1"
                // keeps the dialog-and-ad flow.
                isgg = resultBean.info.isgg;
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen resumes, so the counters and the ad switch are re-read. The
        // two requests are independent and may finish in either order.
        getUserInfo();
        getSetConfig();
    }
}
