/*
 * Both hooks take no arguments and return nothing, so implementers work through their own state.
 */
package com.dorrivik.xlx.actlink;

/**
 * 在设置内容视图前后执行的回调
 */
public interface ActDecorator {
    public void beforeContentView();
    public void afterContentView();

}
