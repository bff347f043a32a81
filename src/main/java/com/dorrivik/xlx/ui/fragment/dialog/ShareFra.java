/*
 * A dialog anchored to the bottom of the screen, with three share targets and a cancel button.
 * Each target shares a web link, AppConsts.SHAREURL with AppConsts.SHAREDES as its description, to
 * the chosen SHARE_MEDIA platform through ShareAction; the outcome is reported with a toast. Every
 * button, cancel included, dismisses the dialog. onResume styles the window with a transparent
 * background, bottom gravity, the screen width and the ani_bottom animation.
 */
package com.dorrivik.xlx.ui.fragment.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.xlx.AppConsts;
import com.dorrivik.xlx.R;
import com.dorrivik.xlx.utils.AppUtil;
import com.dorrivik.xlx.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享到微信、朋友圈、QQ，底部弹出
 */
public class ShareFra extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.llWx)
    LinearLayout llWx;
    @BindView(R.id.llPyq)
    LinearLayout llPyq;
    @BindView(R.id.llQQ)
    LinearLayout llQQ;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    /**
     * Views are bound by ButterKnife in onCreateView, and the returned Unbinder is kept here.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The title feature is removed before the dialog receives its content, which a window
        // requires.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the root's layout size is not applied; the width is set in
        // onResume instead.
        View frView = inflater.inflate(R.layout.dialog_fra_share, null);
        unbinder = ButterKnife.bind(this, frView);
        llWx.setOnClickListener(this);
        llPyq.setOnClickListener(this);
        llQQ.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        return frView;
    }

    @Override
    public void onClick(View v) {
        // tvCancel matches no case and only reaches the dismiss below.
        switch (v.getId()) {
            case R.id.llWx:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.llPyq:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.llQQ:
                share(SHARE_MEDIA.QQ);
                break;
        }
        // Dismisses right after the share starts; the toasts come later from the listener.
        dismiss();
    }

    private void share(SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(AppConsts.SHAREURL);
        web.setDescription(AppConsts.SHAREDES);
        // The host activity is the share's context, and each outcome shows its own toast.
        new ShareAction(getActivity()).setPlatform(platform).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtil.show("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtil.show("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtil.show("分享已取消");
            }
        }).share();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the styling is applied again whenever the dialog comes back.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.ani_bottom);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        // The window width comes from AppUtil.getScreenWidth for the current context.
        windowParams.width = AppUtil.getScreenWidth(getContext());
        window.setAttributes(windowParams);
    }
}
