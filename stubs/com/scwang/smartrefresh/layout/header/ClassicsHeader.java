/*
 * Stand-in for SmartRefreshLayout 1.0.x (not served): the classic text header.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {
    public static String REFRESH_HEADER_PULLDOWN = "下拉可以刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_LOADING = "正在加载...";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_FINISH = "刷新完成";

    private boolean enableLastTime = true;

    public ClassicsHeader(Context context) {
        super(context);
        titleText.setText(REFRESH_HEADER_PULLDOWN);
    }

    /**
     * Whether the title tells when the page was last refreshed.
     */
    public ClassicsHeader setEnableLastTime(boolean enable) {
        enableLastTime = enable;
        return this;
    }

    @Override
    public void onStateChanged(boolean working, boolean finished) {
        String finishText = REFRESH_HEADER_FINISH;
        if (enableLastTime) {
            // Appends the hour and minute to the finish text; the library shows the last-update
            // time on its own line instead.
            finishText += " " + android.text.format.DateFormat.format("HH:mm", System.currentTimeMillis());
        }
        show(working, finished, REFRESH_HEADER_REFRESHING, finishText);
    }
}
