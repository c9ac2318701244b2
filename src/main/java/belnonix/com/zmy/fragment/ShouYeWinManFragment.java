/*
 * Builds a home screen inside a pull-to-refresh RecyclerView whose sections are chosen by server
 * data. initView sets up a VirtualLayoutManager and the refresh listener, then requestData starts
 * two independent requests. The first fills the banners list. The second returns booth
 * definitions, which installAdapters turns into a new DelegateAdapter holding a header, a banner
 * and one section per booth. The location and banners lists are handed to the header and banner
 * adapters, and later changes to them are shown by notifying positions 0 and 1 instead of
 * rebuilding. Both subscriptions are registered under tags so that pause and view teardown can
 * cancel them.
 */
package belnonix.com.zmy.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhouwei.mzbanner.MZBannerView;

import butterknife.BindView;
import belnonix.com.zmy.R;
import belnonix.com.zmy.adapter.BaseDelegateAdapter;
import belnonix.com.zmy.adapter.BaseViewHolder;
import belnonix.com.zmy.adapter.ShouyeAdapterBanner;
import belnonix.com.zmy.adapter.ShouyeAdapterGrid;
import belnonix.com.zmy.adapter.ShouyeAdapterHead;
import belnonix.com.zmy.adapter.ShouyeAdapterHorizontal;
import belnonix.com.zmy.adapter.ShouyeAdapterOneImage;
import belnonix.com.zmy.model.Banner;
import belnonix.com.zmy.model.HomeBooth;
import belnonix.com.zmy.net.RetrofitUtils;
import belnonix.com.zmy.net.RxApiManager;
import belnonix.com.zmy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class ShouYeWinManFragment extends BaseFragment {

    /**
     * Key under which the banner subscription is stored in RxApiManager; the same key is passed to
     * cancel in onPause and onDestroyView, so adding and cancelling must use the same value.
     */
    private static int TAG_GETBANNER = 1001;
    /**
     * Key for the booth subscription, used the same way as TAG_GETBANNER but with its own value.
     */
    private static int TAG_GETHOMEBOOTH = 1002;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Filled by the banner request and handed to the banner adapter when sections are built; it is
     * cleared at the start of each requestData.
     */
    List<Banner> banners = new ArrayList<>();
    List<HomeBooth> homeBooths = new ArrayList();
    /**
     * Content of the sticky header; initView seeds it with one entry and the button's click
     * handler replaces it.
     */
    List<String> location=new ArrayList<>();

    Context context;
    VirtualLayoutManager layoutManager;
    /**
     * Section adapters in display order; installAdapters clears and refills it on each booth
     * response, then hands it to a new DelegateAdapter.
     */
    List<DelegateAdapter.Adapter> adapters;
    RecyclerView.RecycledViewPool viewPool;
    @BindView(R.id.buttonPanel)
    Button button;



    @Override
    protected void initView(View mContentView) {
        context = getActivity();
        // The DelegateAdapter built later takes this same layout manager, so it must be set on the
        // RecyclerView before any adapter.
        layoutManager = new VirtualLayoutManager(context);
        recyclerview.setLayoutManager(layoutManager);
        adapters = new LinkedList<>();
        location.add("sh");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing before adding keeps the list at exactly one entry, so the header shows
                // only the new value.
                location.clear();
                location.add("示例村");
                // Before the first booth response no adapter is set, so there is nothing to
                // notify; the new value still appears once installAdapters passes location to the
                // header adapter.
                if (recyclerview.getAdapter()!=null){
                    // Position 0 is the header, the first adapter added in installAdapters, so
                    // only that row rebinds.
                    recyclerview.getAdapter().notifyItemChanged(0);
                }

            }
        });
        setRefreshAndLoad();
        requestData();


    }

    private void setRefreshAndLoad() {
        // Load-more is switched off both automatically and manually, leaving pull-to-refresh as
        // the only gesture that triggers requests.
        smartRefreshLayout.setEnableAutoLoadmore(false);
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // A pull reissues both requests. Only the booth subscriber stops the spinner, in
                // onNext or onError, so a banner failure on its own does not end the refresh.
                requestData();
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_shouye_one;
    }



    @Override
    public void requestData() {
        // The list is cleared without notifying. If the banner response arrives before the booth
        // response, the banner adapter built next reads the refilled list; if it arrives after,
        // onNext notifies position 1.
        banners.clear();
        Subscription subscription = RetrofitUtils.getInstance(context).createBaseApi().getBanners(new Subscriber<List<Banner>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showError(e);
            }

            @Override
            public void onNext(List<Banner> banner) {
                // A null or empty response leaves banners empty after the clear above, and nothing
                // is notified.
                if (banner != null && banner.size() != 0) {
                    banners.addAll(banner);
                    // No adapter exists until the first booth response; banners that arrive
                    // earlier are picked up when installAdapters builds the banner adapter from
                    // this list.
                    if (recyclerview.getAdapter() != null) {
                        // Position 1 is the banner row, which installAdapters adds directly after
                        // the header.
                        recyclerview.getAdapter().notifyItemChanged(1);
                    }
                }

            }
        });
        RxApiManager.getInstance().add(TAG_GETBANNER, subscription);

        Subscription boothSubscription = RetrofitUtils.getInstance(context).createBaseApi().getHomeBooth(new Subscriber<List<HomeBooth>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showError(e);
                // Without this the refresh indicator would keep spinning after a failed booth
                // request.
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onNext(List<HomeBooth> homeBooths) {
                // A null or empty list leaves the current adapters untouched. The refresh ends
                // either way.
                if (homeBooths != null && homeBooths.size() != 0) {
                    installAdapters(homeBooths);
                }
                smartRefreshLayout.finishRefresh(true);
            }
        }, "首页");
        RxApiManager.getInstance().add(TAG_GETHOMEBOOTH, boothSubscription);
    }

    private void installAdapters(List<HomeBooth> homeBooths) {
        // Each booth response rebuilds every section from scratch; the old DelegateAdapter is
        // dropped when setAdapter replaces it below.
        adapters.clear();

        //location
        final StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
        // The sticky header is added first, which is why the location button notifies position 0.
        adapters.add(new ShouyeAdapterHead(context,location,stickyLayoutHelper){
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }
        });

        //广告图 ADAPTER
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // The banner section comes second, which matches notifyItemChanged(1), and it is built
        // even when banners is still empty.
        adapters.add(new ShouyeAdapterBanner(context, linearLayoutHelper, 1, banners) {
            @Override
            public void onBindViewHolder(MainViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int position) {

                    }
                });
            }
        });

        // Ten dp converted to pixels, for example 20 px on a screen with density 2.0; used as the
        // bottom margin of the grid sections.
        int spacing = SizeUtils.dp2px(10);
        // Booths are laid out in response order. Each known style adds a title row and then a
        // content section, except style8, which adds content only; a style that matches no case
        // adds nothing. For [style1, style8] the list becomes header, banner, title, one-image and
        // four-column grid: five adapters.
        for (int index = 0; index < homeBooths.size(); index++) {
            HomeBooth homeBooth = homeBooths.get(index);
            // A switch on a String compares with equals, so style names must match exactly,
            // including case.
            String style = homeBooth.getStyle();
            switch (style) {
                case "style1":
                    adapters.add(initTitle(homeBooth.getName()));
                    LinearLayoutHelper linearLayoutHelper1 = new LinearLayoutHelper();
                    adapters.add(new ShouyeAdapterOneImage(context, homeBooth.getAppList(), linearLayoutHelper1) {
                        @Override
                        public void onBindViewHolder(ViewHolder holder, int position) {
                            super.onBindViewHolder(holder, position);
                        }
                    });
                    break;
                case "style2":
                    adapters.add(initTitle(homeBooth.getName()));
                    LinearLayoutHelper linearLayoutHelper2 = new LinearLayoutHelper();
                    linearLayoutHelper2.setBgColor(context.getResources().getColor(R.color.dividercolor));
                    ShouyeAdapterHorizontal shouyeAdapterHorizontal = new ShouyeAdapterHorizontal(context,
                            homeBooth.getAppList(), linearLayoutHelper2, "style2", viewPool);
                    adapters.add(shouyeAdapterHorizontal);
                    break;
                case "style3":
                    adapters.add(initTitle(homeBooth.getName()));
                    final OnePlusNLayoutHelper onePlusNLayoutHelper3 = new OnePlusNLayoutHelper();
                    onePlusNLayoutHelper3.setBgColor(context.getResources().getColor(R.color.dividercolor));
                    // These margin and padding values are raw pixels, unlike spacing, which is
                    // converted from dp.
                    onePlusNLayoutHelper3.setMargin(0,0,0,20);
                    onePlusNLayoutHelper3.setPadding(10,20,10,10);
                    adapters.add(new ShouyeAdapterGrid(context, homeBooth.getAppList(), "style3", onePlusNLayoutHelper3) {
                        @Override
                        public void onBindViewHolder(ViewHolder holder, int position) {
                            super.onBindViewHolder(holder, position);
                        }
                    });
                    break;
                case "style4":
                    adapters.add(initTitle(homeBooth.getName()));
                    // Two columns. With autoExpand off, a short last row keeps single-cell widths
                    // instead of stretching, and the 1 px gap lets the background color show
                    // between cells as lines.
                    GridLayoutHelper gridLayoutHelper4 = new GridLayoutHelper(2);
                    gridLayoutHelper4.setMarginBottom(spacing);
                    gridLayoutHelper4.setGap(1);
                    gridLayoutHelper4.setBgColor(context.getResources().getColor(R.color.dividercolor));
                    gridLayoutHelper4.setAutoExpand(false);
                    adapters.add(new ShouyeAdapterGrid(context, homeBooth.getAppList(), "style4", gridLayoutHelper4) {
                        @Override
                        public void onBindViewHolder(ViewHolder holder, int position) {
                            super.onBindViewHolder(holder, position);
                        }
                    });
                    break;
                case "style5":
                    adapters.add(initTitle(homeBooth.getName()));
                    LinearLayoutHelper linearLayoutHelper5 = new LinearLayoutHelper();
                    adapters.add(new ShouyeAdapterHorizontal(context, homeBooth.getAppList(), linearLayoutHelper5, "style5", viewPool) {
                        @Override
                        public void onBindViewHolder(ViewHolder holder, int position) {
                            super.onBindViewHolder(holder, position);
                        }
                    });
                    break;
                case "style6":
                    adapters.add(initTitle(homeBooth.getName()));
                    // Three columns, set up like style4 but with line_color behind the gaps.
                    GridLayoutHelper gridLayoutHelper6 = new GridLayoutHelper(3);
                    gridLayoutHelper6.setGap(1);
                    gridLayoutHelper6.setBgColor(context.getResources().getColor(R.color.line_color));
                    gridLayoutHelper6.setAutoExpand(false);
                    gridLayoutHelper6.setMarginBottom(spacing);
                    adapters.add(new ShouyeAdapterGrid(context, homeBooth.getAppList(), "style4", gridLayoutHelper6) {
                        @Override
                        public void onBindViewHolder(ViewHolder holder, int position) {
                            super.onBindViewHolder(holder, position);
                        }
                    });
                    break;
                case "style7":
                    adapters.add(initTitle(homeBooth.getName()));
                    LinearLayoutHelper linearLayoutHelper7 = new LinearLayoutHelper();
                    linearLayoutHelper7.setBgColor(context.getResources().getColor(R.color.dividercolor));
                    adapters.add(new ShouyeAdapterHorizontal(context, homeBooth.getAppList(), linearLayoutHelper7, "style7", viewPool) {
                        @Override
                        public void onBindViewHolder(ViewHolder holder, int position) {
                            super.onBindViewHolder(holder, position);
                        }
                    });
                    break;
                case "style8":
                    // Four columns with no title row above them.
                    GridLayoutHelper gridLayoutHelper8 = new GridLayoutHelper(4);
                    gridLayoutHelper8.setGap(1);
                    gridLayoutHelper8.setBgColor(context.getResources().getColor(R.color.dividercolor));
                    gridLayoutHelper8.setAutoExpand(false);
                    gridLayoutHelper8.setMarginBottom(spacing);
                    adapters.add(new ShouyeAdapterGrid(context, homeBooth.getAppList(), "style4", gridLayoutHelper8) {
                        @Override
                        public void onBindViewHolder(ViewHolder holder, int position) {
                            super.onBindViewHolder(holder, position);
                        }
                    });
                    break;
            }
        }

        // 最后添加Delegate到DelegateAdapter中
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);
        // Setting the new adapter rebinds every row, including the header and banner, from the
        // current location and banners lists.
        recyclerview.setAdapter(delegateAdapter);
    }

    /**
     * Returns a one-row section that shows the booth name; title is captured as final so each bind
     * sets the same text.
     */
    public BaseDelegateAdapter initTitle(final String title) {
        BaseDelegateAdapter titleAdapter = new BaseDelegateAdapter(context, new LinearLayoutHelper(), R.layout.base_view_title, 1, 1) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.setText(R.id.tv_title, title);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        };
        return titleAdapter;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts the image loads that onPause paused.
        Glide.with(context).resumeRequests();
    }

    /**
     * A pause, such as the permission prompt at start, keeps the requests in flight, as onResume
     * doesn't reissue them. They are cancelled only when the screen is closing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getActivity().isFinishing()) {
            RxApiManager.getInstance().cancel(TAG_GETBANNER);
            RxApiManager.getInstance().cancel(TAG_GETHOMEBOOTH);
        }
        // Pauses image loading while the fragment is not in front; onResume resumes it.
        Glide.with(context).pauseRequests();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled every time the view is torn down, because the subscribers' callbacks touch
        // smartRefreshLayout and recyclerview, which belong to this view.
        RxApiManager.getInstance().cancel(TAG_GETBANNER);
        RxApiManager.getInstance().cancel(TAG_GETHOMEBOOTH);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
