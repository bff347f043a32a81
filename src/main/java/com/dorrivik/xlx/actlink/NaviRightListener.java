/*
 * Pairs the right button's literal label text with its click handler.
 */
package com.dorrivik.xlx.actlink;

import android.view.View;

/**
 * 导航条的右边按钮监听器
 */
public interface NaviRightListener {
    public String rightText();
    public void onRightClicked(View rightBtn);
}
