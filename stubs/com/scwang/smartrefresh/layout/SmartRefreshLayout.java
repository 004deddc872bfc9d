// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves.
// A FrameLayout around one scrolling content view: pulling up when the content cannot scroll further
// starts a load-more, until the caller finishes it; after "no more data" it starts none. It draws no
// header or footer. Only the members the app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout {
    private final int touchSlop;
    /** Pull distance that starts a load-more when auto load-more is off. */
    private final float triggerDistance;
    private boolean enableAutoLoadMore = true;
    private OnLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean noMoreData;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    /** Pull-down refresh; this stand-in has no refresh header, so there is nothing to switch. */
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        return this;
    }

    /** When on, any pull-up past the touch slop at the end loads more; when off, a full pull is needed. */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /** Ends the running load-more; another pull may start the next one. */
    public SmartRefreshLayout finishLoadMore(boolean success) {
        loading = false;
        return this;
    }

    /** Ends the running load-more; no further load-more starts. */
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }

    private boolean canLoadMore() {
        if (loadMoreListener == null || loading || noMoreData) {
            return false;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(1)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && downY - ev.getY() > touchSlop && canLoadMore()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return canLoadMore();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && downY - ev.getY() > touchSlop && canLoadMore()) {
                    dragging = true;
                }
                return dragging;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    float pulled = downY - ev.getY();
                    if (pulled >= (enableAutoLoadMore ? touchSlop : triggerDistance) && canLoadMore()) {
                        loading = true;
                        loadMoreListener.onLoadMore(this);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return false;
            default:
                return dragging;
        }
    }
}
