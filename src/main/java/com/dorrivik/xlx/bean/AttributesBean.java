package com.dorrivik.xlx.bean;

/**
 * One attribute value of a spec. All fields are kept as strings, including sort.
 */
public class AttributesBean {

    /**
     * id : 8a17b10e51b14320aa68bfe7baf141c7
     * shop : Nike官方商城
     * name : 颜色
     * sort : 10
     * createBy :
     * createDate : 2020-08-13 16:40:15
     * updateBy :
     * updateDate : 2020-08-13 16:40:15
     * beginCreateDate :
     * endCreateDate :
     * remarks :
     * image : http://192.168.2.225:8080/resources/common/nopicture.svg
     */

    public String id;
    public String shop;
    public String name;
    /**
     * Sort is a string, so comparing it as text puts "10" before "9".
     */
    public String sort;
    public String createBy;
    public String createDate;
    public String updateBy;
    public String updateDate;
    public String beginCreateDate;
    public String endCreateDate;
    public String remarks;
    public String image;
}
