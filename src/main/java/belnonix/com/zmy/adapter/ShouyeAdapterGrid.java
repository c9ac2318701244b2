package belnonix.com.zmy.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;

import belnonix.com.zmy.R;
import belnonix.com.zmy.activity.WebviewAcitivity;
import belnonix.com.zmy.model.HomeBooth;

import java.util.List;

/**
 * One cell for each app of a booth: "style3" shows large cells for the one-plus-n layout, any
 * other style the small icon cells of a grid. A tap opens the app's page.
 */
public class ShouyeAdapterGrid extends DelegateAdapter.Adapter<ShouyeAdapterGrid.ViewHolder> {
    private final Context context;
    private final List<HomeBooth.AppListBean> appList;
    private final String style;
    private final LayoutHelper layoutHelper;

    public ShouyeAdapterGrid(Context context, List<HomeBooth.AppListBean> appList, String style, LayoutHelper layoutHelper) {
        this.context = context;
        this.appList = appList;
        this.style = style;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = "style3".equals(style) ? R.layout.item_shouye_grid_big : R.layout.item_shouye_grid;
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        if (layoutHelper == null && layoutId == R.layout.item_shouye_grid) {
            // A sideways row: a fixed width, so that several cells stand beside each other.
            view.getLayoutParams().width = SizeUtils.dp2px(90);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindApp(context, holder.itemView, appList.get(position));
    }

    @Override
    public int getItemCount() {
        return appList == null ? 0 : appList.size();
    }

    /**
     * Shows an app's icon and name in a view with iv_icon and tv_name; a tap opens its page in the
     * web view.
     */
    public static void bindApp(final Context context, View view, final HomeBooth.AppListBean app) {
        ((TextView) view.findViewById(R.id.tv_name)).setText(app.getName());
        Glide.with(context).load(app.getIcon()).placeholder(R.drawable.ic_placeholder).into((ImageView) view.findViewById(R.id.iv_icon));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebviewAcitivity.class);
                intent.putExtra("pageUrl", app.getUrl());
                intent.putExtra("pageTitle", app.getName());
                context.startActivity(intent);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
