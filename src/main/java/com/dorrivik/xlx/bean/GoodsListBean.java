/*
 * A goods line item whose numeric fields, such as count and price, are Strings; callers must parse
 * a value like "544.00" before doing arithmetic with it.
 */
package com.dorrivik.xlx.bean;

public class GoodsListBean {

    /**
     * id : 0
     * image : http://mmbiz.qpic.cn/mmbiz_png/meRt7KebBrngQcuQPQVic8Q8iaT9eNHiaugXmMaYoZEdxL6steeWUuQWz6NsOgLDDiaMZRd4yJuDZKYiaybAsI6d0Rw/640?wx_fmt=png
     * name : 6666666666666666666666666666666666666
     * count : 4
     * price : 544.00
     * gid : 0
     * goodsSkuSpecs : [{"specNames":"yellow 55"}]
     */

    public String id;
    public String image;
    public String name;
    public String amount;
    public String count;
    public String price;
    public String gid;
    public String goodsSkuSpecs;
}
