/*
 * Shows the signed-in user's messages in a paged RecyclerView inside a SmartRefreshLayout. A
 * pull-down sets pageNum to 1 and reloads, and load-more raises pageNum before requesting. A
 * failed load-more, and a later page that comes back empty, lowers pageNum again, so the next try
 * asks for the same page. Page 1 replaces the list and switches between the list and an empty-view
 * image. Later pages append to it. Tapping an item reports it as read, redraws that row on an ok
 * reply, and opens the web view screen. Requests are tracked in RxApiManager by key and cancelled
 * on destroy.
 */
package belnonix.com.zmy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import belnonix.com.zmy.BaseActivity;
import belnonix.com.zmy.MyApplication;
import belnonix.com.zmy.R;
import belnonix.com.zmy.adapter.MessageListAdapter;
import belnonix.com.zmy.model.MessageModel;
import belnonix.com.zmy.net.BaseResponse;
import belnonix.com.zmy.net.RetrofitUtils;
import belnonix.com.zmy.net.RxApiManager;
import belnonix.com.zmy.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.recyclerview_message)
    RecyclerView recyclerViewMessage;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.im_Back)
    ImageView imBack;
    @BindView(R.id.empty_view)
    ImageView emptyView;
    /**
     * The adapter is given this same list instance. loadData and savenotify change it in place and
     * then notify the adapter, so it must never be replaced by a new list.
     */
    List<MessageModel.MessageItem> messageModelList = new ArrayList<>();
    MessageListAdapter messageListAdapter;
    /**
     * Page numbers start at 1 and are sent as "pageNum" together with a page length of 10.
     */
    int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        messageListAdapter = new MessageListAdapter(messageModelList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewMessage.setLayoutManager(linearLayoutManager);
        recyclerViewMessage.setAdapter(messageListAdapter);
        recyclerViewMessage.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerViewMessage.setItemAnimator(new DefaultItemAnimator());
        setRefreshAndLoad();
        messageListAdapter.setOnItemClickListener(new MessageListAdapter.ListenClick() {
            @Override
            public void onItemClickPosition(int position) {
                // The tap position selects the id sent to the server. savenotify keeps the same
                // position to mark and redraw that row when the reply arrives.
                savenotify(position, messageModelList.get(position).getId());
                enterActivity(new Intent(MessageActivity.this, WebviewAcitivity.class));
            }
        });
        imBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                outActivity();
            }
        });
    }

    private void setRefreshAndLoad() {
        //进入该界面就自动刷新
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setEnableAutoLoadmore(false);//关闭自动加载功能
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // Raised before the request and lowered again on failure or an empty page. For
                // example, after page 3 a load-more asks for 4. If page 4 is empty, pageNum goes
                // back to 3.
                pageNum++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                loadData();
            }
        });
    }

    private void loadData() {
        Map<String, Object> param = new HashMap<>();
        // With no user info, no request is sent, but the running refresh or load-more is still
        // finished and pageNum rolled back, so the indicator never hangs.
        if (MyApplication.getApplication().getUserInfo() != null) {
            param.put("uid", MyApplication.getApplication().getUserInfo().getData().getUid());
            param.put("pageNum", pageNum);
            param.put("length", 10);
            Subscription subscription = RetrofitUtils.getInstance(MessageActivity.this).createBaseApi().getMessageList(param, new Subscriber<MessageModel>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    ToastUtils.showError(e);
                    // On error, page 1 leaves the current list as it is. A later page is rolled
                    // back so the next load-more retries it.
                    if (pageNum == 1) {
                        smartRefreshLayout.finishRefresh();
                    } else {
                        pageNum--;
                        smartRefreshLayout.finishLoadmore();
                    }
                }

                @Override
                public void onNext(MessageModel messageModel) {
                    if (messageModel != null) {
                        List<MessageModel.MessageItem> messageItemList = messageModel.getList();
                        // Page 1 clears the old items before the new ones are appended, and shows
                        // the list again in case an earlier empty result had hidden it.
                        if (pageNum == 1) {
                            messageModelList.clear();
                            smartRefreshLayout.finishRefresh(true);
                            recyclerViewMessage.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            smartRefreshLayout.finishLoadmore(true);
                        }
                        if (messageItemList != null) {
                            messageModelList.addAll(messageItemList);
                        }
                        messageListAdapter.notifyDataSetChanged();
                        // An empty or missing item list overrides the visibility set above. On
                        // page 1 the empty image replaces the list. On later pages pageNum is
                        // rolled back and a toast reports there is nothing more.
                        if (messageItemList == null || messageItemList.size() == 0) {
                            if (pageNum == 1) {
                                smartRefreshLayout.finishRefresh(true);
                                recyclerViewMessage.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                pageNum--;
                                smartRefreshLayout.finishLoadmore(true);
                                ToastUtils.show("没有更多内容了");
                            }
                        }
                    } else {
                        // A null reply is treated the same as an empty page.
                        if (pageNum == 1) {
                            smartRefreshLayout.finishRefresh(true);
                            recyclerViewMessage.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            pageNum--;
                            smartRefreshLayout.finishLoadmore(true);
                            ToastUtils.show("没有更多内容了");
                        }
                    }
                }
            });
            RxApiManager.getInstance().add("messagelist", subscription);


        } else {
            if (pageNum == 1) {
                smartRefreshLayout.finishRefresh();
            } else {
                pageNum--;
                smartRefreshLayout.finishLoadmore();
            }
        }

    }

    /**
     * Reports Id as read under "notifyIds" for the current uid. It sends nothing when no user info
     * is stored.
     */
    private void savenotify(int position, String Id) {
        Map<String, Object> param = new HashMap<>();
        if (MyApplication.getApplication().getUserInfo() != null) {
            param.put("uid", MyApplication.getApplication().getUserInfo().getData().getUid());
            param.put("notifyIds", Id);
            Subscription subscription_save = RetrofitUtils.getInstance(MessageActivity.this).createBaseApi().saveNotify(param
                    , new Subscriber<BaseResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            ToastUtils.showError(e);
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if (baseResponse.isOk()) {
                                // Only an ok reply marks the row read. Errors just show a toast
                                // and leave the row unchanged.
                                messageModelList.get(position).setRead(true);
                                messageListAdapter.notifyItemChanged(position);
                            }
                        }
                    });
            // Registered under the key that onDestroy cancels. Opening the web view pauses this
            // screen, so onPause cancels it only when the screen is closing.
            RxApiManager.getInstance().add("savenotity", subscription_save);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            RxApiManager.getInstance().cancel("savenotity");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the application before the pending requests are
        // cancelled.
        MyApplication.getApplication().removeBaseActivity(this);
        RxApiManager.getInstance().cancel("savenotity");
        // The list request is cancelled only here, so a page load still running when another
        // screen opens on top keeps going.
        RxApiManager.getInstance().cancel("messagelist");
    }
}
