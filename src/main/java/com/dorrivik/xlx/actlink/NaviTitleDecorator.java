/*
 * Hands over the title TextView so implementers can restyle it or change its text.
 */
package com.dorrivik.xlx.actlink;

import android.widget.TextView;

/**
 * 导航条的标题特殊处理
 */
public interface NaviTitleDecorator {
    public void decorTitle(TextView title);
}
