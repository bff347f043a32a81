/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), a replacement for the
 * library, which is not served: the refresh layout as its listeners see it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** true: pulls up at the end no longer fire onLoadMore; false: they do again. */
    void setNoMoreData(boolean noMoreData);
}
