package com.dorrivik.xlx.http;

/**
 * Endpoint URLs for the app's HTTP calls, each built once from IP when the class is initialized.
 */
public class Url {

    /**
     * Must end with "/" because every endpoint name is appended directly. Reassigning IP later
     * does not change the endpoint fields below, since they were already concatenated. The system
     * property "xlx.ip", when set, replaces the given address (e.g. to use the backend replacement).
     */
    public static String IP = System.getProperty("xlx.ip", "https://backend.example/prod-api/api/");
    /**
     * Host root without the "/prod-api/api/" path, kept separate from IP; the system property
     * "xlx.webip", when set, replaces it.
     */
    public static String WebIP = System.getProperty("xlx.webip", "https://backend.example");

    public static String sendCode = IP+"sendCode";
    public static String userPasswdLogin = IP+"userPasswdLogin";
    public static String userCodeLogin = IP+"userCodeLogin";
    public static String userWxLogin = IP+"userWxLogin";
    public static String userBindPhone = IP+"userBindPhone";
    public static String userRegistration = IP+"userRegistration";
    public static String userUpdPhone = IP+"userUpdPhone";
    public static String getUserInfo = IP+"getUserInfo";
    public static String uploadFile = IP+"uploadFile";
    public static String editUserInfo = IP+"editUserInfo";
    public static String editUserPhone = IP+"editUserPhone";
    public static String findUserSyInfoList = IP+"findUserSyInfoList";
    public static String findUserTxList = IP+"findUserTxList";
    public static String getSetConfig = IP+"getSetConfig";
    public static String getUserDatiInfo = IP+"getUserDatiInfo";
    public static String getTiMuList = IP+"getTiMuList";
    public static String getTiMuResult = IP+"getTiMuResult";
    public static String saveUserDati = IP+"saveUserDati";
    public static String savelingAdXianj = IP+"savelingAdXianj";
    public static String findUserBankList = IP+"findUserBankList";
    public static String saveUserBankInfo = IP+"saveUserBankInfo";
    public static String applyUsertixian = IP+"applyUsertixian";
    public static String versionUpdate = IP+"versionUpdate";
    public static String getAdMoney = IP+"getAdMoney";
    public static String logoffUser = IP+"logoffUser";

}
