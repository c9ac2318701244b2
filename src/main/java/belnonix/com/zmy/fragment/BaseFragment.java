package belnonix.com.zmy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tab pages: inflates the page's layout, binds its views and then lets it set itself
 * up in initView.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder baseUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(provideContentViewId(), container, false);
        baseUnbinder = ButterKnife.bind(this, mContentView);
        initView(mContentView);
        return mContentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        baseUnbinder.unbind();
    }

    protected abstract int provideContentViewId();

    protected abstract void initView(View mContentView);

    /**
     * Loads the page's data from the server; pages without any keep this empty one.
     */
    public void requestData() {
    }
}
