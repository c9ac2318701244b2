/*
 * A vlayout section of count rows, each holding an MZBannerView whose pages come from the banners
 * list, so every row shows the same list. On each bind the whole list goes to the banner together
 * with a creator, which makes a new BannerViewHolder whenever the banner asks for one. Each such
 * holder inflates its page, keeps the image and title views, and fills them when the banner binds
 * a Banner to it.
 */
package belnonix.com.zmy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import belnonix.com.zmy.R;
import belnonix.com.zmy.model.Banner;

import java.util.List;

/**
 * The home page's banner: one page for each banner from the server.
 */
public class ShouyeAdapterBanner extends DelegateAdapter.Adapter<ShouyeAdapterBanner.MainViewHolder> {
    private final Context context;
    private final LayoutHelper layoutHelper;
    private final int count;
    private final List<Banner> banners;

    public ShouyeAdapterBanner(Context context, LayoutHelper layoutHelper, int count, List<Banner> banners) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        // count is not tied to banners.size(); it only sets how many banner rows the section has.
        this.count = count;
        this.banners = banners;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shouye_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // setPages runs again on every bind and gives the banner the full list each time.
        holder.banner.setPages(banners, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {
        public MZBannerView banner;

        public MainViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
        }
    }

    static class BannerViewHolder implements MZViewHolder<Banner> {
        /**
         * These are set in createView and used in onBind, so onBind needs createView to have run
         * on the same holder first.
         */
        private ImageView imageView;
        private TextView titleView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner_page, null);
            imageView = view.findViewById(R.id.iv_banner);
            titleView = view.findViewById(R.id.tv_banner_title);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Banner data) {
            titleView.setText(data.getTitle());
            // Glide loads the image in the background and shows ic_placeholder until it arrives.
            Glide.with(context).load(data.getImageUrl()).placeholder(R.drawable.ic_placeholder).into(imageView);
        }
    }
}
