package com.dorrivik.xlx.bean;

import java.util.List;

/**
 * A single SKU. Prices and inventory are strings.
 */
public class SkusBean {

    /**
     * id : c4253c4fee7d45b6956483afc12c5a1a
     * image : http://192.168.2.225:8080/resources/virtual/img/g0.png
     * specs : ["yellow","4100"]
     * specNames : yellow 4100
     * price : 1.00
     * teamPrice : 1.00
     * inventory : 10
     */

    public String id;
    public String image;
    public String specNames;
    public String price;
    public String teamPrice;
    public String inventory;
    /**
     * Spec values in order; specNames holds the same values joined by spaces.
     */
    public List<String> specs;

}
