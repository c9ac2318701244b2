/*
 * Builds the settings screen: logout, back, clearing Glide's memory cache, feedback, password
 * change and an on-demand version check. ButterKnife only fills the view fields. onCreate then
 * registers the activity itself as click listener, so every tap goes through onClick's switch on
 * view id. The version row calls getUpdateMessage, which fetches the server's version and download
 * address and compares it with the installed versionName from getVersion. It then either offers
 * the download in a dialog or reports that the app is current, and the request is kept under a tag
 * that onDestroy cancels.
 */
package belnonix.com.zmy.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import belnonix.com.zmy.BaseActivity;
import belnonix.com.zmy.MyApplication;
import belnonix.com.zmy.R;
import belnonix.com.zmy.common.UserInstance;
import belnonix.com.zmy.model.UpdateBean;
import belnonix.com.zmy.net.RetrofitUtils;
import belnonix.com.zmy.net.RxApiManager;
import belnonix.com.zmy.utils.ToastUtils;

import rx.Subscriber;
import rx.Subscription;

/**
 * 设置界面的activity
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    Unbinder unbinder;
    Context mContext;
    Button btnLogout;
    ImageView imBack;
    RelativeLayout rlRegisterTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The returned Unbinder is kept in a field. Binding must come before the visibility and
        // listener setup below, which dereference the bound views.
        unbinder = ButterKnife.bind(this);
        mContext = this;
        // Logout is shown and clickable only when a user is cached. Otherwise the button is hidden
        // and gets no listener, so its onClick case cannot fire.
        if (MyApplication.getApplication().getUserInfo() != null) {
            btnLogout.setVisibility(View.VISIBLE);
            btnLogout.setOnClickListener(this);
        } else {
            btnLogout.setVisibility(View.GONE);
        }
        imBack.setOnClickListener(this);
        rlClear.setOnClickListener(this);
        rlUserFeedback.setOnClickListener(this);
        rlChangePassword.setOnClickListener(this);
        rlVersion.setOnClickListener(this);
        String version = getVersion(this);
        // When getVersion fails, this shows the label followed by an empty version.
        tvVersion.setText("版本号：" + version);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxApiManager.getInstance().cancel("settingUpdateSub");
    }

    private void getUpdateMessage() {
        Subscription subscription = RetrofitUtils.getInstance(this)
                .createBaseApi().getUpateMessage(new Subscriber<UpdateBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showError(e);
                    }

                    @Override
                    public void onNext(UpdateBean response) {
                        // A missing body or an empty version is dropped silently, with no toast.
                        if (response == null || TextUtils.isEmpty(response.getVersion())) {
                            return;
                        } else {
                            String version = response.getVersion();
                            String localVersion = getVersion(SettingActivity.this);
                            //地址
                            final String downUrl = response.getUrl();
                            // The check is plain string equality, not an ordering. Server 1.2
                            // against local 1.3 still opens the dialog, and only an exact match
                            // such as 1.3 against 1.3 shows the up-to-date toast.
                            if (!version.equals(localVersion)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                                builder.setTitle("检测到新版本,是否更新?");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // downUrl is final so this listener can capture it. The
                                        // URL is handed to ACTION_VIEW, so whichever installed app
                                        // handles that URI opens it.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl)));
                                    }
                                }).setNegativeButton("取消", null).create().show();
                            } else {
                                ToastUtils.show("已经是最新版本");
                            }
                        }
                    }
                });
        RxApiManager.getInstance().add("settingUpdateSub", subscription);
    }

    /**
     * 获取版本号
     */
    public static String getVersion(Context context) {
        String versionName;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }

    /**
     * One handler for all the listeners registered in onCreate; ids not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Logout clears the stored user through MyApplication, then the in-memory user
            // manager, before leaving through outActivity.
            case R.id.btn_Logout:
                //删除本地信息
                MyApplication.getApplication().deleteUserInfo();
                //删除用户信息管理器里面的信息
                UserInstance.getInstance().logout();
                outActivity();
                break;
            case R.id.im_Back:
                outActivity();
                break;
            case R.id.rl_ChangePassword:
                //修改密码
                enterActivity(new Intent(mContext, ChangePasswordActivity.class));
                break;
            case R.id.rl_Clear:
                //清除缓存
                Glide.get(this).clearMemory();
                break;
            case R.id.rl_User_Feedback:
                enterActivity(new Intent(mContext, UserFeedbackListActivity.class));
                break;
            case R.id.rl_version:
                getUpdateMessage();
                break;
        }
    }

    /**
     * Filled by the generated binding along with the fields above. rlClear, rlUserFeedback,
     * rlChangePassword, rlVersion and tvVersion are used in onCreate, so the layout must contain
     * them.
     */
    ImageView imClear;
    RelativeLayout rlClear;
    ImageView imUserFeedback;
    RelativeLayout rlUserFeedback;
    ImageView imChangePassword;
    RelativeLayout rlChangePassword;
    ImageView imVersion;
    TextView tvVersion;
    RelativeLayout rlVersion;
}
