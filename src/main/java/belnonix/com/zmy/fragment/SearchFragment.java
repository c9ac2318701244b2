/*
 * Gives BaseFragment the fragment_search layout to inflate and bind; initView sets nothing else
 * up.
 */
package belnonix.com.zmy.fragment;

import android.view.View;

import belnonix.com.zmy.R;

/**
 * The second tab's page.
 */
public class SearchFragment extends BaseFragment {

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initView(View mContentView) {
    }
}
