package com.dorrivik.xlx.bean;

/**
 * 发送消息参数
 */
public class SendmessageBean {
    /**
     * content : 110.jpg
     * from : http://192.168.2.29:8080//userfiles/20200619/d150557aa28b7d0ca87d8005ff891b10.jpg
     * pageNo : 334610
     * extras : 个人
     * type : 1
     * userId : 1
     * msgType : image
     * fromUserId : 1
     * to :
     */

    public String content;
    public String from;
    public String pageNo;
    public String extras;
    public String type;
    public String userId;
    public String msgType;
    public String fromUserId;
    public String to;

}
