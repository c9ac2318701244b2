/*
 * A vlayout section of exactly one row whose view holds an inner RecyclerView laid out left to
 * right. Each bind gives that inner list a new ShouyeAdapterGrid over the same apps with a null
 * layout helper. With no helper, the grid gives each small cell a fixed width so that several fit
 * side by side. The style is mapped before it is passed on, and that decides which cell layout the
 * grid uses.
 */
package belnonix.com.zmy.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import belnonix.com.zmy.R;
import belnonix.com.zmy.model.HomeBooth;

import java.util.List;

/**
 * "style2", "style5" and "style7": the booth's apps in one row that scrolls sideways. style5 shows
 * the large cells, the others the small icon cells. A given pool is shared by the rows' lists.
 */
public class ShouyeAdapterHorizontal extends DelegateAdapter.Adapter<ShouyeAdapterHorizontal.ViewHolder> {
    private final Context context;
    private final List<HomeBooth.AppListBean> appList;
    private final LayoutHelper layoutHelper;
    private final String style;
    /**
     * May be null, in which case each inner list keeps its own pool.
     */
    private final RecyclerView.RecycledViewPool viewPool;

    public ShouyeAdapterHorizontal(Context context, List<HomeBooth.AppListBean> appList, LayoutHelper layoutHelper,
                                   String style, RecyclerView.RecycledViewPool viewPool) {
        this.context = context;
        this.appList = appList;
        this.layoutHelper = layoutHelper;
        this.style = style;
        this.viewPool = viewPool;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shouye_horizontal, parent, false));
        // Set once per holder at creation, since a RecyclerView needs a layout manager to show any
        // items.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        if (viewPool != null) {
            // With a shared pool, the inner lists of different rows can reuse each other's cell
            // holders.
            holder.recyclerView.setRecycledViewPool(viewPool);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // style5 becomes style3, the only value that makes the grid use its large cells; style2
        // and style7 pass through unchanged and get the small ones.
        holder.recyclerView.setAdapter(new ShouyeAdapterGrid(context, appList, "style5".equals(style) ? "style3" : style, null));
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_horizontal);
        }
    }
}
