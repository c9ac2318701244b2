/*
 * Lists booths, one row each, with the booth's name above an inner four-column grid of its apps.
 * Each bind gives the row's inner list a new grid layout manager and a new ShouyeAdapterGrid with
 * style4 and no layout helper. The cells therefore use the small icon layout at a fixed 90dp width
 * and open an app's page when tapped.
 */
package belnonix.com.zmy.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belnonix.com.zmy.R;
import belnonix.com.zmy.model.HomeBooth;

import java.util.List;

/**
 * The user centre's booths: each booth's name over a four-column grid of its apps, which open as
 * on the home page.
 */
public class UserInfoAppAdapter extends RecyclerView.Adapter<UserInfoAppAdapter.ViewHolder> {
    private final Context context;
    private final List<HomeBooth> homeBooths;

    public UserInfoAppAdapter(Context context, List<HomeBooth> homeBooths) {
        this.context = context;
        this.homeBooths = homeBooths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_userinfo_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The grid's apps come from the booth itself; a booth with a null app list shows an empty
        // grid, because the grid adapter counts null as zero.
        HomeBooth homeBooth = homeBooths.get(position);
        holder.tvBoothName.setText(homeBooth.getName());
        holder.rvApps.setLayoutManager(new GridLayoutManager(context, 4));
        // Any style except style3 picks the small cell layout, and style4 is one such value.
        holder.rvApps.setAdapter(new ShouyeAdapterGrid(context, homeBooth.getAppList(), "style4", null));
    }

    @Override
    public int getItemCount() {
        return homeBooths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvBoothName;
        RecyclerView rvApps;

        ViewHolder(View itemView) {
            super(itemView);
            tvBoothName = itemView.findViewById(R.id.tv_booth_name);
            rvApps = itemView.findViewById(R.id.rv_apps);
        }
    }
}
