/*
 * Passes in the right button as a TextView, so implementers can restyle it directly.
 */
package com.dorrivik.xlx.actlink;

import android.widget.TextView;

/**
 * 导航条的右边按钮的特殊处理
 */
public interface NaviRightDecorator {
    public void decorRightBtn(TextView rightBtn);
}
