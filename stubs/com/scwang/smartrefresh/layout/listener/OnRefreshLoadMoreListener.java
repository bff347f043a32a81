/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), a replacement for the
 * library, which is not served: the listener for both pulls.
 */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
