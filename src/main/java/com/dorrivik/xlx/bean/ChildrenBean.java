/*
 * A category node with id, name and image, plus a children list of ChildrenBean1 leaves; those
 * leaves carry no list of their own.
 */
package com.dorrivik.xlx.bean;

import java.util.List;

public class ChildrenBean {

    /**
     * id : 7bc02b8eb8af450cb139c38b2836222f
     * name : 衬衫
     * image : http://192.168.2.225:8080/resources/common/nopicture.svg
     * children : [{"id":"bde216946c8746a2b93eade106196f69","name":"军训短袖","image":"http://192.168.2.225:8080/resources/common/nopicture.svg"}]
     */

    public String id;
    public String name;
    public String image;
    public List<ChildrenBean1> children;

}
