// Stand-in for the UMeng social SDK's entry point (sign-in part): a sign-in service that always
// authorises and reports a stand-in account (openid, name, iconurl). The openid is made once per
// app install and kept in the app's preferences, so signing in again is the same user.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Succeeds at once, unlike the SDK, which first asks the platform's app.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, 0, account(activity));
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, 2, account(activity));
    }

    private Map<String, String> account(Context context) {
        SharedPreferences sp = context.getSharedPreferences("umeng_stand_in", Context.MODE_PRIVATE);
        String openid = sp.getString("openid", null);
        if (openid == null) {
            openid = "o" + UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("openid", openid).apply();
        }
        Map<String, String> map = new HashMap<>();
        map.put("openid", openid);
        map.put("name", "微信用户" + openid.substring(openid.length() - 4));
        map.put("iconurl", "");
        return map;
    }
}
