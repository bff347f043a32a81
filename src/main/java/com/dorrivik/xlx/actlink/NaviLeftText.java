/*
 * An implementer supplies the id by returning a constant from this method.
 */
package com.dorrivik.xlx.actlink;

/**
 * 导航条的左边文字资源id,表示左边有个文字按钮
 */
public interface NaviLeftText {
    public int leftText();
}
