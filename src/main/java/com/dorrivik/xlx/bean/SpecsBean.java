/*
 * One spec dimension, with an id and a name, whose possible values are AttributesBean entries;
 * each entry carries its own name, a sort order held as a String, and an image.
 */
package com.dorrivik.xlx.bean;

import java.util.List;

public class SpecsBean {

    /**
     * id : 443b9158075a4c60b6dcbe7cb380d5bc
     * name : 尺码
     * attributes : [{"id":"27ce962c19324eacb31281fd9d26345c","shop":"Nike官方商城","name":"4100","sort":"10","createBy":"","createDate":"2020-08-13 16:40:34","updateBy":"","updateDate":"2020-08-13 16:40:34","beginCreateDate":"","endCreateDate":"","remarks":"","image":"http://192.168.2.225:8080/resources/common/nopicture.svg"}]
     */

    public String id;
    public String name;
    public List<AttributesBean> attributes;

}
