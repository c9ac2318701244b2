/*
 * Gives BaseFragment the fragment_wechart layout to inflate and bind; initView sets nothing else
 * up.
 */
package belnonix.com.zmy.fragment;

import android.view.View;

import belnonix.com.zmy.R;

/**
 * The third tab's page.
 */
public class WeChartFragment extends BaseFragment {

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_wechart;
    }

    @Override
    protected void initView(View mContentView) {
    }
}
