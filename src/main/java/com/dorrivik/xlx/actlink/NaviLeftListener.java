package com.dorrivik.xlx.actlink;

/**
 * 导航条的左边图标监听器
 */
public interface NaviLeftListener {
    /**
     * @return true 表示已经处理过了
     * false 表示没处理
     */
    public boolean onLeftClicked();
}
