/*
 * Stand-in for SmartRefreshLayout 1.0.x (not served): the view shown below the content while it
 * loads more.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    void onStateChanged(boolean working, boolean finished);
}
