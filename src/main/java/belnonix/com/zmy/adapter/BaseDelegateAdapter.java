/*
 * Describes one vlayout section. vlayout asks onCreateLayoutHelper how to arrange the section and
 * getItemCount how many items it has. It calls onCreateViewHolder for each item view, which is
 * always inflated from layoutId into a BaseViewHolder. All settings are fixed at construction.
 * Binding does nothing here, so items show the layout as inflated unless a subclass overrides
 * onBindViewHolder.
 */
package belnonix.com.zmy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

/**
 * A vlayout section of count items of one layout; callers fill the items in onBindViewHolder.
 */
public class BaseDelegateAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private final Context context;
    private final LayoutHelper layoutHelper;
    private final int layoutId;
    private final int count;
    private final int viewType;

    public BaseDelegateAdapter(Context context, LayoutHelper layoutHelper, int layoutId, int count, int viewType) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.layoutId = layoutId;
        this.count = count;
        this.viewType = viewType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored, so every holder comes from the one layout.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the type passed to the constructor.
        return viewType;
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
