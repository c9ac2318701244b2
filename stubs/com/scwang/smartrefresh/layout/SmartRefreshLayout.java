/*
 * Stand-in for SmartRefreshLayout 1.0.x (not served). The support library's SwipeRefreshLayout
 * takes the pull and shows its spinner; this layout decides on refresh and load-more: a pull down
 * past the trigger distance refreshes, a pull up once the content is at its end loads more. Each
 * layout takes its header and footer from the default creators.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * The library's SmartRefreshLayout is a ViewGroup of its own that moves the header and content
 * with the finger during a pull; in this stub nothing moves, and the header and footer only
 * receive onStateChanged.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    private RefreshHeader refreshHeader;
    private RefreshFooter refreshFooter;
    private OnRefreshLoadmoreListener listener;
    private boolean enableLoadmore = true;
    private boolean enableAutoLoadmore = true;
    private boolean loading;
    private int pulled;
    private final int triggerDistance;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    /**
     * Added after the content, so SwipeRefreshLayout keeps the content as its target.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (sHeaderCreater != null) {
            refreshHeader = sHeaderCreater.createRefreshHeader(getContext(), this);
            addView(refreshHeader.getView());
        }
        if (sFooterCreater != null) {
            refreshFooter = sFooterCreater.createRefreshFooter(getContext(), this);
            addView(refreshFooter.getView());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (refreshHeader != null) {
            measureChild(refreshHeader.getView(), widthMeasureSpec, unspecified);
        }
        if (refreshFooter != null) {
            measureChild(refreshFooter.getView(), widthMeasureSpec, unspecified);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        if (refreshHeader != null) {
            View header = refreshHeader.getView();
            header.layout(0, 0, width, header.getMeasuredHeight());
        }
        if (refreshFooter != null) {
            View footer = refreshFooter.getView();
            footer.layout(0, bottom - top - footer.getMeasuredHeight(), width, bottom - top);
        }
    }

    @Override
    public RefreshLayout setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
        return this;
    }

    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    /**
     * Whether the content may scroll past its ends and spring back.
     */
    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enable) {
        // Maps bounce to the view's over-scroll mode. The library instead lets its content be
        // dragged past its ends and animates it back.
        setOverScrollMode(enable ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
        return this;
    }

    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Refreshes as soon as the layout is on screen, as if pulled down.
     */
    public boolean autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
                startRefresh();
            }
        });
        return true;
    }

    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    public RefreshLayout finishRefresh(boolean success) {
        setRefreshing(false);
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(false, success);
        }
        return this;
    }

    public RefreshLayout finishLoadmore() {
        return finishLoadmore(true);
    }

    public RefreshLayout finishLoadmore(boolean success) {
        loading = false;
        if (refreshFooter != null) {
            refreshFooter.onStateChanged(false, success);
        }
        return this;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        pulled = 0;
    }

    /**
     * A pull down at the top adds to the pulled distance; a pull up with the content at its end
     * (or, with auto load-more, a scroll that reaches the end) loads more.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyUnconsumed < 0 && !canChildScrollUp()) {
            pulled -= dyUnconsumed;
        }
        boolean atEnd = dyUnconsumed > 0 || (enableAutoLoadmore && dyConsumed > 0 && !target.canScrollVertically(1));
        if (atEnd && enableLoadmore && !loading && !isRefreshing()) {
            loading = true;
            if (refreshFooter != null) {
                refreshFooter.onStateChanged(true, false);
            }
            if (listener != null) {
                listener.onLoadmore(this);
            }
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        if (pulled > triggerDistance && !loading) {
            setRefreshing(true);
            startRefresh();
        }
        pulled = 0;
    }

    private void startRefresh() {
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(true, false);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }
}
