// Stand-in for the UMeng social SDK's ShareAction: no WeChat/QQ here, so share() records and logs the share
// ("platform url description" in SHARED) and reports it done to the listener's onResult.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    public static final List<String> SHARED = new ArrayList<>();

    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        String entry = platform + " " + web.getUrl() + " " + web.getDescription();
        SHARED.add(entry);
        Log.i("ShareAction", "share " + entry);
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
