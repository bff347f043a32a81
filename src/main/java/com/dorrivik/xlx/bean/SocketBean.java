/*
 * A message envelope that pairs a command string, SEND in the sample above, with a DataBean
 * payload holding one chat message's fields.
 */
package com.dorrivik.xlx.bean;

public class SocketBean {

    /**
     * command : SEND
     * data : {"id":"baf3dde3aacb46179a2d064e93fa4d25","msgType":"text","chatType":"single","from":"baf3dde3aacb46179a2d064e93fa4d25","content":"show またね！","to":"11e6ba46e2c7478283651a5fa3978a52","fromId":"6902b39f69d44a50979e383e5552cae0","toId":"26dbf0000b0f4b66aadb0e59ab2c30e6","createTime":"2021-02-01 16:54:51","chatDate":"2021-02-01","unreadCount":"1","soft_time":1612169691183}
     */

    public String command;
    public DataBean data;
}
