/*
 * Installs MultiDex, sets the default pull-to-refresh header and footer for SmartRefreshLayout,
 * and exposes the application instance through static accessors. The logged-in user is kept in an
 * ACache disk cache under one key with a seven-day lifetime. Reads always go to the cache, so
 * expiry or deletion shows up on the next getUserInfo call. Activities are tracked in a shared
 * list so exitApp can finish them all before ending the process.
 */
package belnonix.com.zmy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.TypedValue;

import com.blankj.utilcode.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import belnonix.com.zmy.model.UserInfo;
import belnonix.com.zmy.utils.ACache;
import belnonix.com.zmy.utils.StringUtils;

import java.util.LinkedList;

public class MyApplication extends Application {

    /**
     * Created in attachBaseContext, which runs before onCreate and before any activity starts.
     */
    public static LinkedList<Activity> activityLinkedList;

    public static Context _context;
    /**
     * Cache lifetime in seconds: 7 * 24 * 3600 = 604800, i.e. seven days.
     */
    public static int userInfo_saveTime = 7 * 24 * 3600;
    private UserInfo userInfo = null;
    /**
     * application is set only while still null, and app is set on each onCreate; both are null
     * until onCreate runs.
     */
    private static MyApplication application;

    private static MyApplication app;

    public static MyApplication getInstance() {
        return app;
    }

    static {
        //设置默认的刷新Header
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // These ClassicsHeader texts are static, so setting them here changes them for
                // every header.
                ClassicsHeader.REFRESH_HEADER_PULLDOWN = "下拉刷新";
                ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在刷新...";
                ClassicsHeader.REFRESH_HEADER_LOADING = "正在加载...";
                ClassicsHeader.REFRESH_HEADER_RELEASE = "释放刷新";
                ClassicsHeader.REFRESH_HEADER_FINISH = "刷新完成";
                // Applied to each layout that gets this default header.
                layout.setEnableAutoLoadmore(false);
                layout.setEnableOverScrollBounce(false);
                ClassicsHeader classicsHeader = new ClassicsHeader(context);
                classicsHeader.setFinishDuration(100);
                classicsHeader.setProgressResource(R.drawable.ic_progress_hojder);
                classicsHeader.setArrowResource(R.drawable.ic_pull);
                classicsHeader.setTextSizeTitle(TypedValue.COMPLEX_UNIT_SP, 13);
                classicsHeader.setEnableLastTime(false);
                return classicsHeader;
            }
        });

        //设置默认的刷新Footer
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Static footer texts, set each time a footer is created, like the header texts.
                ClassicsFooter.REFRESH_FOOTER_PULLUP = "上拉加载";
                ClassicsFooter.REFRESH_FOOTER_RELEASE = "松开加载";
                return new ClassicsFooter(context).setFinishDuration(100).setTextSizeTitle(TypedValue.COMPLEX_UNIT_SP, 13).setArrowResource(R.drawable.ic_pull).setProgressResource(R.drawable.ic_progress_hojder);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        activityLinkedList = new LinkedList<>();
        // Loads the secondary dex files, and has to run here, before classes from them are used.
        MultiDex.install(this);
    }

    LinkedList<Activity> getActivityLinkedList() {
        return activityLinkedList;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (application == null) {
            application = this;
        }
        app = this;
        Utils.init(getApplicationContext());
    }

    public static MyApplication getApplication() {
        return application;
    }

    public UserInfo getUserInfo() {
        // Overwrites the field on each call; returns null when nothing is cached or the entry has
        // expired.
        userInfo = (UserInfo) ACache.get(this).getAsObject(StringUtils.userStr);
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        // Each put restarts the seven-day lifetime.
        ACache.get(this).put(StringUtils.userStr, userInfo, userInfo_saveTime);
    }

    public void updateUserInfo(UserInfo userInfo) {
        // Removes the old entry and then writes the new one, so the lifetime starts again from
        // now.
        ACache.get(this).remove(StringUtils.userStr);
        ACache.get(this).put(StringUtils.userStr, userInfo, userInfo_saveTime);
    }

    public void deleteUserInfo() {
        ACache.get(this).remove(StringUtils.userStr);
    }

    public void addBaseActivity(Activity activity) {
        activityLinkedList.add(activity);
    }

    public void removeBaseActivity(Activity activity) {
        // Removing from an empty list, or removing an activity that is not tracked, does nothing.
        if (activityLinkedList != null && activityLinkedList
                .size() > 0) {
            if (activityLinkedList.contains(
                    activity)) {
                activityLinkedList.remove(activity);
            }
        }
    }

    public void exitApp() {
        // Finishes each tracked activity, then ends the process with status 0.
        for (int i = 0; i < activityLinkedList.size(); i++) {
            activityLinkedList.get(i).finish();
        }
        System.exit(0);
    }




    public void addActivity(Activity activity) {
    }

    public void removeActivity(Activity activity) {
    }
}
