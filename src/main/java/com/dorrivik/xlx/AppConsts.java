/*
 * Holds app-wide values in public static fields: four integer request codes, the logged-in user's
 * profile, identifiers for outside services, key names for stored settings, and the text and link
 * used when sharing. The fields without final, such as userId, userName, userIcon and type, can be
 * reassigned by any class, and every reader sees whatever value was last written.
 */
package com.dorrivik.xlx;

public class AppConsts {
    public static final int PMS_LOCATION = 1003;
    public static final int PMS_TELL = 1004;
    public static final int PMS_LOCATION_VIDEO = 1005;
    public static final int PMS_IMAGE = 1007;

    public static String userId = "";  //登陆用户的id
    public static String userName = "用户"; //登陆用户的昵称
    public static String userIcon = "";  //登陆用户的头像地址

    public static String WXAPPID = "YOUR_WX_APP_ID";
    public static String WXAPPSECRET = "YOUR_WX_APP_SECRET";

    public static String WEBAPPID = "YOUR_WEB_APP_ID";
    public static String QQAPPID = "YOUR_QQ_APP_ID";
    public static String QQAPPKEY = "YOUR_QQ_APP_KEY";

    public static final String RMB = "¥";

    public final static String UID = "uid";
    public final static String TOKEN = "apptoken";
    public final static String ISGUIDE = "isguide";//引导页
    public final static String TYPE = "type";
    public final static String ISAGREE = "isAgree";//隐私协议
    /**
     * The key text is "shopIp", not "shopId", so values stored under this key must be read back
     * through this same constant.
     */
    public final static String SHOPID = "shopIp";
    public final static String PHONE = "phone";
    public static String type = "0";
    public static String MSGSIGN = "YOUR_MSG_SIGN";
    public static String SHAREURL = "https://www.baidu.com";
    public static String SHAREDES = "欢迎使用新利祥";

    /**
     * Begins with '?', so it is meant to be appended to a video URL that has no query string yet.
     */
    public static String ViDEOEND = "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast"; //获取视频封面的后缀

}
