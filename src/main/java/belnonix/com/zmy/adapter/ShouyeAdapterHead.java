/*
 * A vlayout section of exactly one row, inflated from item_shouye_head, that shows the first entry
 * of the location list. The constructor accepts only a StickyLayoutHelper, so the section is
 * always arranged by a sticky helper. The list is read at bind time, so an entry added later shows
 * on the next bind.
 */
package belnonix.com.zmy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;

import belnonix.com.zmy.R;

import java.util.List;

/**
 * The sticky head line of the home page, showing the current location.
 */
public class ShouyeAdapterHead extends DelegateAdapter.Adapter<ShouyeAdapterHead.ViewHolder> {
    private final Context context;
    /**
     * Kept by reference; only the first entry is ever shown.
     */
    private final List<String> location;
    private final StickyLayoutHelper layoutHelper;

    public ShouyeAdapterHead(Context context, List<String> location, StickyLayoutHelper layoutHelper) {
        this.context = context;
        this.location = location;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shouye_head, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // An empty list shows empty text instead of failing on get(0).
        holder.tvLocation.setText(location.isEmpty() ? "" : location.get(0));
    }

    @Override
    public int getItemCount() {
        // The section always has one item, whatever the list holds.
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLocation;

        public ViewHolder(View itemView) {
            super(itemView);
            tvLocation = itemView.findViewById(R.id.tv_location);
        }
    }
}
