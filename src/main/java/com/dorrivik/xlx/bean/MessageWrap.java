/*
 * An immutable string holder that only getInstance can create; each call returns a new object.
 */
package com.dorrivik.xlx.bean;

public class MessageWrap {
    final public String message;

    public static MessageWrap getInstance(String message) {
        return new MessageWrap(message);
    }

    private MessageWrap(String message) {
        this.message = message;
    }
}
