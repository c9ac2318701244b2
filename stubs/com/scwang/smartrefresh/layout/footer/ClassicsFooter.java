/*
 * Stand-in for SmartRefreshLayout 1.0.x (not served): the classic text footer.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {
    public static String REFRESH_FOOTER_PULLUP = "上拉加载更多";
    /**
     * Never shown by this stub; the library shows it once pulled far enough.
     */
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_FINISH = "加载完成";

    public ClassicsFooter(Context context) {
        super(context);
        titleText.setText(REFRESH_FOOTER_PULLUP);
    }

    @Override
    public void onStateChanged(boolean working, boolean finished) {
        show(working, finished, REFRESH_FOOTER_LOADING, REFRESH_FOOTER_FINISH);
    }
}
