/*
 * Stand-in for SmartRefreshLayout 1.0.x (not served): the layout as its creators and listeners
 * see it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout setEnableAutoLoadmore(boolean enable);

    RefreshLayout setEnableOverScrollBounce(boolean enable);
}
