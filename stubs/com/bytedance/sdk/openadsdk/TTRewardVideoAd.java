// Stand-in for the Pangle ad SDK's TTRewardVideoAd: showing it puts up a plain dialog in place of
// the video, where it is watched to the end (onVideoComplete, then onAdClose) or skipped
// (onSkippedVideo, then onAdClose).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TTRewardVideoAd {

    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Only onAdShow, onVideoComplete, onSkippedVideo and onAdClose are ever called here; the SDK
     * also reports the reward through onRewardVerify or onRewardArrived, which this stub never
     * calls.
     */
    public void showRewardVideoAd(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        TextView text = new TextView(activity);
        text.setText("激励视频播放中");
        root.addView(text);
        Button watch = new Button(activity);
        watch.setText("看完视频");
        watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onVideoComplete();
                listener.onAdClose();
            }
        });
        root.addView(watch);
        Button skip = new Button(activity);
        skip.setText("跳过");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onSkippedVideo();
                listener.onAdClose();
            }
        });
        root.addView(skip);
        dialog.setContentView(root);
        dialog.show();
        listener.onAdShow();
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
