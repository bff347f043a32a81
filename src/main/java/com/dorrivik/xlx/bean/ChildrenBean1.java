package com.dorrivik.xlx.bean;

/**
 * Leaf category with no children list.
 */
public class ChildrenBean1 {
    /**
     * id : bde216946c8746a2b93eade106196f69
     * name : 军训短袖
     * image : http://192.168.2.225:8080/resources/common/nopicture.svg
     */

    public String id;
    public String name;
    public String image;
}
