package com.dorrivik.xlx.bean;

import java.util.List;

/**
 * Used both for a single chat message and for a paged list of entries, so only some fields are
 * filled in each use.
 */
public class DataBean {

    /**
     * id : baf3dde3aacb46179a2d064e93fa4d25
     * msgType : text
     * chatType : single
     * from : baf3dde3aacb46179a2d064e93fa4d25
     * content : show またね！
     * to : 11e6ba46e2c7478283651a5fa3978a52
     * fromId : 6902b39f69d44a50979e383e5552cae0
     * toId : 26dbf0000b0f4b66aadb0e59ab2c30e6
     * createTime : 2021-02-01 16:54:51
     * chatDate : 2021-02-01
     * unreadCount : 1
     */

    public String id;
    public String msgType;
    public String chatType;
    public String from;
    public String content;
    public String to;
    public String fromId;
    public String toId;
    public String createTime;
    public String chatDate;
    /**
     * The unread count is a string and needs parsing before any arithmetic.
     */
    public String unreadCount;
    public String extras;
    public String selfAvatar;


    /**
     * dataList : [{"id":"6d4f7aa03e8744acb78dce50f9b74742","msgType":"text","chatType":"single","from":"6d4f7aa03e8744acb78dce50f9b74742","content":"ghgj","to":"baf3dde3aacb46179a2d064e93fa4d25","fromId":"992aa290a6374467b561c853ca75ca2f","toId":"364ff82ec47a4b13bf91fb4cd8e685e9","createTime":"2021-02-01 16:53:28","chatDate":"2021-02-01","unreadCount":"1"}]
     * totalPage : 1
     * totalCount : 1
     */

    public String totalPage;
    public String totalCount;
    public List<DataListBean> dataList;

}
