/*
 * Drives the personal-center tab: it shows the app version, loads a list of booth entries into a
 * vertical RecyclerView, and fills a header whose name lines depend on whether the application
 * currently holds user info. The header is refreshed in onResume, after any activity result and
 * after logout, and getPersonInfo is requested only while user info is present. Each network call
 * registers its Subscription in RxApiManager under a key, and the lifecycle methods cancel by
 * those same keys before the view fields are unbound. Clicks on the header and menu rows all route
 * through one onClick, which sends logged-out users to the login screen for the guarded rows.
 */
package belnonix.com.zmy.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.hdodenhof.circleimageview.CircleImageView;

import belnonix.com.zmy.MainActivity;
import belnonix.com.zmy.MyApplication;
import belnonix.com.zmy.R;
import belnonix.com.zmy.activity.LoginActivity;
import belnonix.com.zmy.activity.MessageActivity;
import belnonix.com.zmy.activity.SafeActivity;
import belnonix.com.zmy.activity.SettingActivity;
import belnonix.com.zmy.activity.UserInfoActivity;
import belnonix.com.zmy.activity.WebviewAcitivity;
import belnonix.com.zmy.adapter.UserInfoAppAdapter;
import belnonix.com.zmy.common.UserInstance;
import belnonix.com.zmy.model.HomeBooth;
import belnonix.com.zmy.model.PersonInfoBean;
import belnonix.com.zmy.model.UpdateBean;
import belnonix.com.zmy.net.RetrofitUtils;
import belnonix.com.zmy.net.RxApiManager;
import belnonix.com.zmy.utils.TextUtil;
import belnonix.com.zmy.utils.ToastUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 个人中心
 */

public class UserInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These view fields are package-private rather than private because the binding class in the
     * same package assigns them directly; they are null before binding and again after unbind.
     */
    ImageView mImMessage;
    ImageView mImSetting;
    CircleImageView mImUserPic;
    LinearLayout mLlLogin;
    TextView mTvUserName;
    TextView mTvRealName;
    RecyclerView mUserinfoRecyclerView;

    RelativeLayout rlIntegral;
    LinearLayout llUserinfo;
    /**
     * Holds the logout dialog builder; a new one replaces it each time showDialog runs.
     */
    private AlertDialog.Builder builder;
    /**
     * A new adapter replaces this one on each non-empty booth load.
     */
    UserInfoAppAdapter mUserInfoAppAdapter;

    LinearLayout layoutPerson;  //我的信息
    LinearLayout layoutSafe;	//安全中心
    LinearLayout layoutCode;    //检查更新
    TextView tvCode;    //版本号
    TextView tvExit;    //退出登录
    LinearLayout layoutExit;    //退出登录
    LinearLayout layoutSelf;    //隐私政策
    /**
     * Set in onCreateView and released in onDestroyView; the two must stay paired, because
     * unbinding the same binding twice throws.
     */
    Unbinder unbinder;

    /**
     * Keys for RxApiManager: add and cancel must use the same key, and the update request uses its
     * own string literal in both places instead of a field.
     */
    private static int TAG_GETHOMEBOOTH = 1002;
    private static String TAG_GETPERSONINFO = "getPersonInfo";

    @Override
    protected void initView(View view) {
        initOnclickListen();
        String version = getVersion(getActivity());
        // If getVersion fails it returns an empty string, so the label then shows only its prefix.
        tvCode.setText("版本号："+version);
        // Only the booth list is loaded here; the header lines are filled by initUserInfo from
        // onResume.
        requestData();

    }
    //获取版本名字
    public static String getVersion(Context context) {
        String version = "";
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // 获取当前应用包的信息，flags 为 0
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
    @Override
    public void requestData() {
        // The second argument to getHomeBooth is passed through as given, and the subscription is
        // kept under TAG_GETHOMEBOOTH so onPause and onDestroyView can cancel it.
        Subscription subscription = RetrofitUtils.getInstance(getActivity()).createBaseApi()
                .getHomeBooth(new Subscriber<List<HomeBooth>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showError(e);
                    }

                    @Override
                    public void onNext(List<HomeBooth> response) {
                        //获取到服务器的数据
                        if (response == null || response.size() == 0)
                            return;

                        initUserInfoApp(response);

                    }
                },"我的");

        RxApiManager.getInstance().add(TAG_GETHOMEBOOTH,subscription);
    }


    /**
     * 获取到用户相关信息
     */
    private void getPersonInfo() {
        // Only onNext changes the header; an error shows a toast and leaves the name lines as
        // initUserInfo set them.
        Subscriber<PersonInfoBean> personInfoBeanSubscriber = new Subscriber<PersonInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showError(e);
            }

            @Override
            public void onNext(PersonInfoBean response) {
                // Any non-null response swaps the login prompt for the real-name line, whether or
                // not the user is authenticated.
                if (response != null) {
                    mTvUserName.setVisibility(View.GONE);
                    mTvRealName.setVisibility(View.VISIBLE);
                    if (response.isHasAuthc()) {
                        // Levels 1 and 2 each append their own suffix; any other level shows the
                        // processed name with an empty suffix. Example: authLevel 2 gives the
                        // replaceNameX result followed by the second suffix.
                        String level = "";
                        if (1 == response.getAuthLevel()) {
                            level = "（实名认证）";
                        } else if (2 == response.getAuthLevel()) {
                            level = "（实人认证）";
                        }
                        mTvRealName.setText(TextUtil.replaceNameX(response.getRealName()) + level);
                    } else {
                        mTvRealName.setText("未实名");
                    }
                }
            }
        };
        // Each header refresh while logged in issues a new request stored under the same
        // TAG_GETPERSONINFO key.
        Subscription subscription = RetrofitUtils.getInstance(getActivity()).createBaseApi().getPersonMessage(personInfoBeanSubscriber);
        RxApiManager.getInstance().add(TAG_GETPERSONINFO, subscription);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the tab resumes, so a login completed in another activity shows up on
        // return.
        initUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs whatever the requestCode and resultCode, so any activity returning to this fragment
        // refreshes the header.
        initUserInfo();
    }

    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        // When logged in, the message icon and exit row appear at once, while the name lines
        // change only when getPersonInfo's response arrives.
        if (MyApplication.getApplication().getUserInfo() != null) {
            getPersonInfo();
            mImMessage.setVisibility(View.VISIBLE);
            layoutExit.setVisibility(View.VISIBLE);
        } else {
            mTvUserName.setVisibility(View.VISIBLE);
            mTvUserName.setText("登录/注册");
            mTvRealName.setVisibility(View.GONE);
            // INVISIBLE keeps the icon's space in the layout, whereas GONE removes the exit row
            // entirely.
            mImMessage.setVisibility(View.INVISIBLE);
            layoutExit.setVisibility(View.GONE);
        }
    }

    /**
     * 加载用户界面的应用列表
     *
     */
    private void initUserInfoApp(List<HomeBooth> response) {
        // Each call builds a new adapter and layout manager, so a repeated load replaces the list
        // rather than appending to it.
        mUserInfoAppAdapter = new UserInfoAppAdapter(getActivity(), response);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mUserinfoRecyclerView.setLayoutManager(linearLayoutManager);
        mUserinfoRecyclerView.setAdapter(mUserInfoAppAdapter);
    }


    private void initOnclickListen() {
        // rlIntegral, llUserinfo and tvExit are never registered here, so taps on them reach no
        // handler in this class.
        mImUserPic.setOnClickListener(this);
        mLlLogin.setOnClickListener(this);
        mImMessage.setOnClickListener(this);
        mImSetting.setOnClickListener(this);
        layoutPerson.setOnClickListener(this);
        layoutSafe.setOnClickListener(this);
        layoutCode.setOnClickListener(this);
        layoutExit.setOnClickListener(this);
        layoutSelf.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent cIntent = new Intent();
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException here, before the switch runs.
        MainActivity mainActivity = (MainActivity) getActivity();
        switch (v.getId()) {
            case R.id.im_message:   //消息
                cIntent = new Intent(getActivity(), MessageActivity.class);
                mainActivity.enterActivity(cIntent);
                break;
            case R.id.im_setting:   //设置
                cIntent = new Intent(getActivity(), SettingActivity.class);
                mainActivity.enterActivity(cIntent);
                break;
            // The avatar and name area act only when logged out; when logged in a tap does
            // nothing.
            case R.id.im_user_pic:
            case R.id.ll_name:
                if (MyApplication.getApplication().getUserInfo() == null) {
                    cIntent = new Intent(getActivity(), LoginActivity.class);
                    mainActivity.enterActivity(cIntent);
                }
                break;
            case R.id.layout_person://我的信息
                // Without user info this row opens login instead of its target screen; the safety
                // row below follows the same rule.
                if (MyApplication.getApplication().getUserInfo() == null) {
                    cIntent = new Intent(getActivity(), LoginActivity.class);
                    mainActivity.enterActivity(cIntent);
                }else {
                    cIntent = new Intent(getActivity(), UserInfoActivity.class);
                    mainActivity.enterActivity(cIntent);
                }
                break;
            case R.id.layout_safe:
                if(MyApplication.getApplication().getUserInfo() == null){
                    cIntent = new Intent(getActivity(),LoginActivity.class);
                    mainActivity.enterActivity(cIntent);
                }else {
                    cIntent = new Intent(getActivity(),SafeActivity.class);
                    mainActivity.enterActivity(cIntent);
                }
                break;
            case R.id.layout_code://检查更新
                    // Runs whether or not the user is logged in.
                    getUpdateMessage();
                break;
            case R.id.layout_exit://退出登录
                showDialog();
                break;
            case R.id.layout_self://隐私政策
                // Unlike the other cases, this starts the activity directly instead of through
                // enterActivity, passing the page title and address as extras.
                cIntent = new Intent(getActivity(), WebviewAcitivity.class);
                cIntent.putExtra("pageTitle", "隐私政策");
                cIntent.putExtra("pageUrl", "http://portal.example/app/ysxy");
                startActivity(cIntent);
                break;
        }
    }
    private void showDialog(){
        builder = new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("您是否要退出登录")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // User info and the session instance are cleared before initUserInfo runs,
                        // so the redraw reads the state left after logout.
                        mTvUserName.setVisibility(View.VISIBLE);
                        MyApplication.getApplication().deleteUserInfo();
                        UserInstance.getInstance().logout();
                        initUserInfo();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create();
        builder.show();
    }
    private void getUpdateMessage(){
        Subscriber<UpdateBean> subscriber = new Subscriber<UpdateBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showError(e);
            }

            @Override
            public void onNext(UpdateBean bean) {
                // A missing bean or an empty version ends quietly, with no toast.
                if (bean == null) return;
                if (TextUtils.isEmpty(bean.getVersion())) return;
                String version = bean.getVersion();
                String appVersion = getVersion(getActivity());
                final String downUrl = bean.getUrl();
                // Plain string equality decides: any server version that differs from the
                // installed one, for example "1.2.0" against "1.2", brings up the update prompt.
                if (!version.equals(appVersion)){
                    new android.support.v7.app.AlertDialog.Builder(getActivity())
                            .setTitle("检测到新版本,是否更新?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Hands the server's url to ACTION_VIEW, so whichever app
                                    // handles that address performs the download.
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(downUrl));
                                    startActivity(intent);

                                }
                            })
                            .setNegativeButton("取消",null)
                            .create().show();
                }else {
                    ToastUtils.show("已经是最新版本");
                }

            }
        };
        // This key must match the literal cancelled in onDestroyView.
        Subscription subscription = RetrofitUtils.getInstance(getActivity()).createBaseApi().getUpateMessage(subscriber);
        RxApiManager.getInstance().add("userUpdateSub", subscription);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reloading the list needs another requestData call, so a pause keeps the booth request
        // in flight, and only closing the screen drops it.
        if (getActivity().isFinishing()) {
            RxApiManager.getInstance().cancel(TAG_GETHOMEBOOTH);
        }
    }

    @Override
    protected int provideContentViewId() {
        // This layout must contain every id that the binding class looks up, or binding throws.
        return R.layout.fragment_userinfo;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancel the requests before unbinding. Their onNext writes to the views, and unbind sets
        // those fields to null.
        RxApiManager.getInstance().cancel(TAG_GETHOMEBOOTH);
        RxApiManager.getInstance().cancel(TAG_GETPERSONINFO);
        RxApiManager.getInstance().cancel("userUpdateSub");
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by super.onCreateView, and the Unbinder is kept so
        // onDestroyView can clear the fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
}
