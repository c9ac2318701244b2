/*
 * A vlayout section with one row per app, stacked by a linear helper and inflated from
 * item_shouye_oneimage. Rows are filled by ShouyeAdapterGrid.bindApp, so the layout must contain
 * the iv_icon and tv_name views that method looks up. A tap opens the app's page the same way it
 * does in the grid.
 */
package belnonix.com.zmy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import belnonix.com.zmy.R;
import belnonix.com.zmy.model.HomeBooth;

import java.util.List;

/**
 * "style1": each app of the booth as one wide picture with its name below.
 */
public class ShouyeAdapterOneImage extends DelegateAdapter.Adapter<ShouyeAdapterOneImage.ViewHolder> {
    private final Context context;
    private final List<HomeBooth.AppListBean> appList;
    /**
     * The helper is typed as linear, so the section always lists its rows one above another.
     */
    private final LinearLayoutHelper layoutHelper;

    public ShouyeAdapterOneImage(Context context, List<HomeBooth.AppListBean> appList, LinearLayoutHelper layoutHelper) {
        this.context = context;
        this.appList = appList;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shouye_oneimage, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShouyeAdapterGrid.bindApp(context, holder.itemView, appList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty section instead of throwing.
        return appList == null ? 0 : appList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
