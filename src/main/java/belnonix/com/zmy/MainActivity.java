/*
 * Hosts the app's four bottom-navigation tabs as fragments in one container. Each tab's fragment
 * is added under a tag from "0" to "3" the first time that tab is chosen. After that, switching
 * tabs hides the others and shows the chosen one, so hidden tabs keep their state. On creation the
 * activity makes an image folder on external storage, fetches update info and asks for runtime
 * permissions, and on its first resume it refreshes a cached login token. Both network
 * subscriptions are registered with RxApiManager under string keys so they can be cancelled by
 * key.
 */
package belnonix.com.zmy;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import belnonix.com.zmy.activity.WebviewAcitivity;
import belnonix.com.zmy.common.UserInstance;
import belnonix.com.zmy.fragment.SearchFragment;
import belnonix.com.zmy.fragment.ShouYeWinManFragment;
import belnonix.com.zmy.fragment.UserInfoFragment;
import belnonix.com.zmy.fragment.WeChartFragment;
import belnonix.com.zmy.model.UpdateBean;
import belnonix.com.zmy.model.UserInfo;
import belnonix.com.zmy.net.BaseResponse;
import belnonix.com.zmy.net.RetrofitUtils;
import belnonix.com.zmy.net.RxApiManager;
import belnonix.com.zmy.utils.ToastUtils;

import java.io.File;

import rx.Subscriber;
import rx.Subscription;

public class MainActivity extends BaseActivity {

    /**
     * Makes onResume refresh the token only once per activity instance, not on each return from
     * another screen.
     */
    private boolean isFirst = true;
/**
 * Folder under the external storage root, created in onCreate if absent; mkdirs also creates
 * missing parent folders.
 */
private String sdFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/eeds_image/";
    /**
     * Tab fragments stay null until their tab is first chosen, except the home tab, which onCreate
     * creates; showFragment hides every one that is not null.
     */
    Fragment shouYeWinManFragment, searchFragment, userInfoFrgament, weChatFragmengt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        File file = new File(sdFile);
        if (!file.exists()) {
            file.mkdirs();
        }
        final BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        if (savedInstanceState != null) {
            // A recreated activity gets its tabs back from the fragment manager, each still shown
            // or hidden as the restored navigation expects.
            FragmentManager fm = getSupportFragmentManager();
            // findFragmentByTag returns null for a tab that was never opened before recreation, so
            // that tab is created fresh on its first selection.
            shouYeWinManFragment = fm.findFragmentByTag("0");
            searchFragment = fm.findFragmentByTag("1");
            weChatFragmengt = fm.findFragmentByTag("2");
            userInfoFrgament = fm.findFragmentByTag("3");
        } else if (shouYeWinManFragment == null) {
            shouYeWinManFragment = new ShouYeWinManFragment();
            addFragment(shouYeWinManFragment, "0");
            showFragment(shouYeWinManFragment);
            // posInt is static, so the current tab index is shared by all instances and outlives
            // the activity.
            posInt = 0;
        } else {
            showFragment(shouYeWinManFragment);
        }
        getUpdateMessage();
        requestPermissions();
    }

    /**
     * Location, camera and storage permissions, requested together at startup with request code 0.
     */
    private static String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    protected void requestPermissions() {
        // Runtime permissions exist only from Android 6.0 (API 23); on older versions they are
        // granted at install, so nothing is requested.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, permissions, 0);
        }
    }


    private static int posInt = 0;

    /**
     * Each case sets posInt, creates and adds its fragment on first use, and shows it while hiding
     * the rest. Reselecting a visible tab runs no transaction. Returning true lets the bar mark
     * the item selected; an unknown id returns false and leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    posInt = 0;
                    if (shouYeWinManFragment == null) {
                        shouYeWinManFragment = new ShouYeWinManFragment();
                        addFragment(shouYeWinManFragment, "0");
                        showFragment(shouYeWinManFragment);
                    } else {
                        if (shouYeWinManFragment.isHidden())
                            showFragment(shouYeWinManFragment);
                    }
                    return true;
                case R.id.navigation_notifications:
                    posInt = 1;
                    if (searchFragment == null) {
                        searchFragment = new SearchFragment();
                        addFragment(searchFragment, "1");
                        showFragment(searchFragment);
                    } else {
                        if (searchFragment.isHidden())
                            showFragment(searchFragment);
                    }
                    return true;
                case R.id.navigation_chart:
                    posInt = 2;
                    if (weChatFragmengt == null) {
                        weChatFragmengt = new WeChartFragment();
                        addFragment(weChatFragmengt, "2");
                        showFragment(weChatFragmengt);
                    } else {
                        if (weChatFragmengt.isHidden())
                            showFragment(weChatFragmengt);
                    }
                    return true;
                case R.id.navigation_userinfo:
                    posInt = 3;
                    if (userInfoFrgament == null) {
                        userInfoFrgament = new UserInfoFragment();
                        addFragment(userInfoFrgament, "3");
                        showFragment(userInfoFrgament);
                    } else {
                        if (userInfoFrgament.isHidden())
                            showFragment(userInfoFrgament);
                    }
                    return true;
            }
            return false;
        }
    };


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20007) {
            if (resultCode == RESULT_OK) {
                String string = data.getStringExtra("SCAN_RESULT");
                if (string.contains("http")) {
                    Intent intent = new Intent(this, WebviewAcitivity.class);
                    intent.putExtra("pageUrl", string);
                    intent.putExtra("pageTitle", "网页");
                    startActivity(intent);
                } else
                    ToastUtils.show("扫码结果：" + string);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("onresume", "onresumeActivity");
        if (isFirst) {
            isFirst = false;
            // Refreshes only when a cached user with a token exists; each getUserInfo call reads
            // the cache again.
            if (MyApplication.getApplication().getUserInfo() != null && MyApplication.getApplication().getUserInfo().getData().getToken() != null) {
                // Cancels any refresh still registered under "refresh" before starting a new one,
                // so only one refresh subscription is tracked under that key.
                RxApiManager.getInstance().cancel("refresh");
                synchronized (MainActivity.this) {
                    refreshToken(MyApplication.getApplication().getUserInfo());
                }
            }
        }
    }

    @Override
    public boolean isShowGray() {
        return false;
    }


    /**
     * Fetches the latest version info. If its version string differs in any way from this app's
     * versionName, a dialog's confirm button opens the download URL with ACTION_VIEW. The
     * comparison is plain string equality, so "1.2" against "1.2.0" also counts as new. An empty
     * server version shows nothing.
     */
    private void getUpdateMessage() {
        Subscription subscription = RetrofitUtils.getInstance(MainActivity.this).createBaseApi().getUpateMessage(new Subscriber<UpdateBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Errors are logged and shown as a toast; no dialog appears.
                ToastUtils.showError(e);
            }

            @Override
            public void onNext(UpdateBean updateBean) {
                if (updateBean != null) {
                    if (!TextUtils.isEmpty(updateBean.getVersion())) {
                        String version = updateBean.getVersion();
                        String localVersion = getVersion(MainActivity.this);
                        final String downUrl = updateBean.getUrl();
                        if (!version.equals(localVersion)) {//版本号不同
                            new AlertDialog.Builder(MainActivity.this).setTitle("检测到新版本,是否更新?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl)));
                                }
                            }).setNegativeButton("取消", null).create().show();
                        }
                    }
                }
            }
        });
        // Kept under a key so onDestroy can cancel it by that key.
        RxApiManager.getInstance().add("mainUpdateSub", subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxApiManager.getInstance().cancel("mainUpdateSub");
    }


    /**
     * Returns this package's versionName, or "" if the package lookup fails; "" then differs from
     * any non-empty server version.
     */
    public static String getVersion(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * Asks the server for a new token. On success it stores the string form of the response data
     * as the user's token and writes the user back to the cache with a new seven-day lifetime. Any
     * error, including network failure, deletes the cached user and logs out, so the user has to
     * sign in again.
     */
    public void refreshToken(final UserInfo userInfo) {
        Subscription subscription = RetrofitUtils.getInstance(MainActivity.this).createBaseApi().refreshToken(new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                MyApplication.getApplication().deleteUserInfo();
                UserInstance.getInstance().logout();
            }

            @Override
            public void onNext(BaseResponse response) {
                // A response that is not OK leaves the cached user unchanged.
                if (response != null && response.isOk()) {
                    String token = response.getData().toString();
                    userInfo.getData().setToken(token);
                    Log.d("get-token", token);
                    MyApplication.getApplication().updateUserInfo(userInfo);
                }
            }
        });
        RxApiManager.getInstance().add("refresh", subscription);
    }

    public void addFragment(Fragment fragment, String tag) {
        // An instance that is already added is skipped, so the same fragment is never added twice
        // to the container.
        if (fragment.isAdded())
            return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.item_detail_container, fragment, tag);
        ft.commit();
    }

    public void removeFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(fragment);
        ft.commit();
    }

    /**
     * Hides every existing tab fragment and shows the given one in a single transaction, so only
     * that tab is visible. commitAllowingStateLoss lets this run after state is saved, but the
     * change is then lost if the activity is restored.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (shouYeWinManFragment != null)
            ft.hide(shouYeWinManFragment);
        if (searchFragment != null)
            ft.hide(searchFragment);
        if (userInfoFrgament != null)
            ft.hide(userInfoFrgament);
        if (weChatFragmengt != null)
            ft.hide(weChatFragmengt);
        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }

    private boolean mIsExit;

    // 监听系统的退出键  点击两次则退出
    @Override
    public void onBackPressed() {
        // A second press within 2000 ms finishes all tracked activities and ends the process.
        // Otherwise the flag is set, and the delayed runnable clears it after 2 s, so a slower
        // second press only shows the hint again.
        if (mIsExit) {
            MyApplication.getApplication().exitApp();
        } else {
            ToastUtils.show("再按一次退出");
            mIsExit = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsExit = false;
                }
            }, 2000);
        }
    }


}
