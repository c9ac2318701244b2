/*
 * Drives MainActivity under Robolectric against the server answers the tests log in to: start-up
 * (list adapter, image directory, home tab, permission request, version check and token refresh),
 * tab switching across recreation, the double-back exit, scan results and the expiry of the cached
 * user. Most tests first log a fresh user in with registerAndLogin, which leaves that user in
 * MyApplication for the activity to read. They call idle() to run the queued main-looper work,
 * such as network callbacks, before they assert.
 */
package belnonix.com.zmy;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import belnonix.com.zmy.activity.WebviewAcitivity;
import belnonix.com.zmy.fragment.SearchFragment;
import belnonix.com.zmy.fragment.ShouYeWinManFragment;
import belnonix.com.zmy.fragment.UserInfoFragment;
import belnonix.com.zmy.fragment.WeChartFragment;
import belnonix.com.zmy.model.UserInfo;

import java.io.File;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    @Test
    public void startShowsHomeAsksPermissionsAndRefreshesToken() {
        UserInfo user = registerAndLogin(newMobile(), 1);
        // The permission prompt pauses the screen before the home page's answers arrive.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        // idle() runs between pause and resume, so the queued callbacks are delivered while the
        // activity is paused; the asserts below check that their results still reach the screen.
        controller.pause();
        idle();
        controller.resume().visible();
        MainActivity activity = controller.get();

        assertNotNull(((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter());
        // Start-up creates this folder under external storage, so the test looks for it as a real
        // directory and not just as a path.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "eeds_image").isDirectory());
        // Each tab fragment is tagged with its index as a string, and "0" is the home page.
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("0");
        assertTrue(home instanceof ShouYeWinManFragment);
        assertTrue(home.isVisible());
        // The camera permission sits at index 2 of the last request, so this assert depends on the
        // order in which the activity lists its permissions.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[2]);
        // The server's version is the app's own: no update dialog.
        assertNull(ShadowDialog.getLatestDialog());
        // After start-up the stored token differs from the one login returned, which shows that a
        // refresh ran and its answer replaced the user's token.
        String refreshed = MyApplication.getApplication().getUserInfo().getData().getToken();
        assertNotEquals(user.getData().getToken(), refreshed);
    }

    @Test
    public void startOffersUpdateWhenServerVersionDiffers() throws Exception {
        // withData swaps the first version text for the second in the server's data while the
        // lambda runs, so the server reports 2.0 against the app's 1.0.
        withData("\"version\": \"1.0\"", "\"version\": \"2.0\"", () -> start(MainActivity.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void refusedTokenRefreshLogsOut() {
        UserInfo user = registerAndLogin(newMobile(), 1);
        // The server refuses this token, so the refresh on start-up fails and the activity drops
        // the stored user.
        user.getData().setToken("expired");
        MyApplication.getApplication().setUserInfo(user);

        start(MainActivity.class);

        assertNull(MyApplication.getApplication().getUserInfo());
    }

    @Test
    public void tabsAreCreatedOnceAndShownOrHidden() {
        // setup() runs the activity through create, start, resume and visible in one call.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        BottomNavigationView navigation = (BottomNavigationView) activity.findViewById(R.id.navigation);

        Class<?>[] pages = {ShouYeWinManFragment.class, SearchFragment.class, WeChartFragment.class, UserInfoFragment.class};
        int[] items = {R.id.navigation_home, R.id.navigation_notifications, R.id.navigation_chart, R.id.navigation_userinfo};
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("0");
        // The loop walks from the last tab to the first, so tabs 3, 2 and 1 are each created by
        // their own selection, and home, which exists from start-up, is visited last.
        for (int i = items.length - 1; i >= 0; i--) {
            navigation.setSelectedItemId(items[i]);
            idle();
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            assertTrue(pages[i].isInstance(page));
            assertTrue(page.isVisible());
            for (Fragment other : activity.getSupportFragmentManager().getFragments()) {
                // Only tab fragments have one-character tags; untagged fragments and those with
                // longer tags are skipped.
                if (other != page && other.getTag() != null && other.getTag().length() == 1) {
                    assertTrue(other.isHidden());
                }
            }
        }
        // Returning to home reuses the first instance instead of creating a new one.
        assertSame(home, activity.getSupportFragmentManager().findFragmentByTag("0"));

        // Turned sideways, the activity takes its restored tabs back.
        activity = controller.recreate().get();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_userinfo);
        idle();
        // Each entry joins a tag with its hidden flag; for example, the user-info tab shown on top
        // gives "3false".
        List<String> shown = new ArrayList<>();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.getTag() != null && page.getTag().length() == 1) {
                shown.add(page.getTag() + page.isHidden());
            }
        }
        // Four entries that contain all four expected strings mean the recreated activity kept
        // exactly one fragment per tab and added none.
        assertEquals(4, shown.size());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("0true", "1true", "2true", "3false")));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity activity = start(MainActivity.class);
        activity.onBackPressed();
        // The first press only shows the "press again to exit" toast.
        assertEquals("再按一次退出", lastToast());
        // 2.1 seconds is past the two-second window, so the next press counts as a first press
        // again and the activity stays open.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // The third press comes inside the window and ends the process with System.exit. A
        // SecurityManager that throws from checkExit turns that call into an exception, so the JVM
        // running the tests survives; the empty checkPermission lets every other check pass.
        SecurityManager securityManager = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            activity.onBackPressed();
            fail("the app did not exit");
        } catch (SecurityException exited) {
            assertTrue(activity.isFinishing());
        } finally {
            // The earlier manager is put back even when an assert fails, so later tests run with
            // normal exit rules.
            System.setSecurityManager(securityManager);
        }
    }

    @Test
    public void scanResultOpensLinksAndToastsText() {
        MainActivity activity = start(MainActivity.class);
        // Start-up may have queued started activities; the empty loop drains them so the next
        // getNextStartedActivity only sees what the scan result starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission request
        }
        // A scan result that is a link opens the web view with that link as its pageUrl.
        shadowOf(activity).callOnActivityResult(20007, MainActivity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://portal.example/x"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewAcitivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://portal.example/x", opened.getStringExtra("pageUrl"));

        // A result that is not a link is only shown in a toast, and no activity is started.
        shadowOf(activity).callOnActivityResult(20007, MainActivity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "ABC-123"));
        assertEquals("扫码结果：ABC-123", lastToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cachedUserExpiresUnlessUpdatedInTime() throws Exception {
        // The cache lifetime is cut to 3 seconds. Login happens at about t=0 and the update at t≈2
        // restarts the clock; at t≈4, only 2 s after the update, the user is still there; at
        // t≈5.5, 3.5 s after the update, the user has expired.
        MyApplication.userInfo_saveTime = 3;
        try {
            UserInfo user = registerAndLogin(newMobile(), 1);
            Thread.sleep(2000);
            MyApplication.getApplication().updateUserInfo(user);
            Thread.sleep(2000);
            assertEquals(user.getData().getUid(), MyApplication.getApplication().getUserInfo().getData().getUid());
            Thread.sleep(1500);
            assertNull(MyApplication.getApplication().getUserInfo());
        } finally {
            // The default lifetime is restored (seven days in seconds, 604800) so that later tests
            // do not see users expire.
            MyApplication.userInfo_saveTime = 7 * 24 * 3600;
        }
    }
}
