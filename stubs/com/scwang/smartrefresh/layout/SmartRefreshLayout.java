/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), a small working
 * replacement for the library, which is not served. Holds one content child; a pull down while
 * the content is at its top fires onRefresh, a pull up while it is at its end fires onLoadMore,
 * each once the drag passes a threshold and the finger is lifted.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshLoadMoreListener listener;
    private boolean refreshing, loading, noMoreData;
    private final int slop;
    private final float threshold;
    private float downY;
    /** 1 while pulling down for a refresh, -1 while pulling up for more, 0 otherwise. */
    private int pull;

    /**
     * Only the XML constructor exists here; the library also offers a one-argument constructor for
     * views built in code.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Only clears the flag; the library's finishRefresh also animates its header closed, while
     * this stub draws no header or footer and only shifts the content.
     */
    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadMore() {
        loading = false;
    }

    /**
     * Here this only blocks pull-ups; the library also switches its footer to a no-more-data
     * state.
     */
    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    private boolean track(MotionEvent ev) {
        View content = getChildAt(0);
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0 && content != null && Math.abs(dy) > slop) {
                    if (dy > 0 && !refreshing && !canScroll(content, -1)) {
                        pull = 1;
                    } else if (dy < 0 && !loading && !noMoreData && !canScroll(content, 1)) {
                        pull = -1;
                    }
                }
                if (pull != 0) {
                    content.setTranslationY(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null && pull * dy > threshold) {
                    if (pull > 0) {
                        refreshing = true;
                        listener.onRefresh(this);
                    } else {
                        loading = true;
                        listener.onLoadMore(this);
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                pull = 0;
                return false;
        }
        return pull != 0;
    }

    private static boolean canScroll(View v, int direction) {
        if (v.getVisibility() != VISIBLE) {
            return false;
        }
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
