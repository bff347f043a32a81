/*
 * A Serializable server reply extending BaseBean that collects fields for several kinds of
 * response: a token and phone binding, version information, paging counts, a money total, a
 * dataList of DataListBean rows and a nested Info profile. Callers read only the fields that their
 * response fills.
 */
package com.dorrivik.xlx.bean;

import java.io.Serializable;
import java.util.List;

public class ResultBean extends BaseBean implements  Serializable{

    public String bindPhone;
    public String apptoken;
    public Info info;
    /**
     * content : 版本{4}提交新布局都什么都没发
     * number : 3
     */

    public String content;
    public String number;

    public String url;
    public String version;
    /**
     * Has the same three fields as DataListBean.Subs but is a separate type, so values cannot be
     * assigned from one to the other.
     */
    public Subs subs;

    /**
     * Serializable like ResultBean, so a filled reply can be serialized whole.
     */
    public class Subs implements Serializable {
        public String yesNo;
        public String title;
        public String subId;
    }

    public String totalCount;

    public String money;
    public String pageSize;
    public String totalPage;

    public List<DataListBean> dataList;

    /**
     * Info and Subs are inner classes, not static ones, so serializing an Info also writes its
     * Subs entries and the ResultBean that encloses them.
     */
    public class Info implements Serializable {
        public String id;
        public String nickName;
        public String img;
        public String balance;
        public String phone;
        public String isYou;
        public String headImg;
        public String duiNum;
        public String manMoney;
        public String lianNum;
        public String dayAdNum;
        public String daNum;
        public String uadNum;
        public String daySy;
        public String monthSy;
        public String yearSy;
        public String title;
        public List<Subs> subs;

        public String yxinfo;
        public String kfImg;
        public String kfPhone;
        public String isqb;
        public String gzContent;
        public String zhenglv;
        public String yxMoney;
        public String issy;
        public String isgg;
        public String isrw;
    }
}
