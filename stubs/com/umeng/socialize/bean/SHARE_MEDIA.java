// Stand-in for the UMeng social SDK's platform list: the platforms this app signs in or shares with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ
}
