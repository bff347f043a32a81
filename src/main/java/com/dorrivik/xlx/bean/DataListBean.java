/*
 * A Serializable record read by the three list adapters. Wallet and withdrawal rows use content,
 * date and money, withdrawal rows also use status, and bank rows use bankname and cardno.
 */
package com.dorrivik.xlx.bean;

import java.io.Serializable;

public class DataListBean implements Serializable {

    public String id;

    /**
     * status : 2
     * title : 银联
     * money : -24
     * date : 2020-06-24 13:38:15
     */

    public String status;
    public String img;
    public String title;
    public String money;
    public String date;

    public String content;

    public Subs subs;
    public class Subs implements Serializable{
        public String yesNo;
        public String title;
        public String subId;
    }

    public String idcard;
    public String phone;

    public String cardno;
    public String bankname;
    public String cardname;
}
