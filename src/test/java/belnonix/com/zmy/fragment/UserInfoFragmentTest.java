/*
 * Robolectric tests of the user-centre tab of MainActivity in three cases: logged out, logged in,
 * and leaving before server answers arrive. openUserCentre builds and resumes the activity,
 * switches the bottom navigation to the user tab and empties the queue of started intents. It
 * stores the activity in a field that tap reads, so it must run before any tap. tap clicks a view
 * and reports which activity, if any, the click started. The returned controller lets a test
 * pause, resume or destroy the activity around login and data changes made through AppTestCase
 * helpers.
 */
package belnonix.com.zmy.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import belnonix.com.zmy.AppTestCase;
import belnonix.com.zmy.MainActivity;
import belnonix.com.zmy.MyApplication;
import belnonix.com.zmy.R;
import belnonix.com.zmy.activity.LoginActivity;
import belnonix.com.zmy.activity.MessageActivity;
import belnonix.com.zmy.activity.SafeActivity;
import belnonix.com.zmy.activity.SettingActivity;
import belnonix.com.zmy.activity.UserInfoActivity;
import belnonix.com.zmy.activity.WebviewAcitivity;

import android.content.Intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoFragmentTest extends AppTestCase {

    /**
     * Set by openUserCentre; read by tap and by the assertions.
     */
    private MainActivity activity;

    private ActivityController<MainActivity> openUserCentre() {
        // setup() runs create, start, resume and visible, so the views can be found and clicked
        // straight away.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_userinfo);
        // idle runs the posted work so that the tab switch takes effect before any view is read.
        idle();
        // getNextStartedActivity removes the intent it returns, so this loop drains the queue.
        // Later tap calls then see only the intent their own click started.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission request
        }
        return controller;
    }

    private String tap(int id) {
        click(activity.findViewById(id));
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Gives null when the click started no activity, otherwise the started class name, which
        // the tests compare with Class.getName.
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void loggedOutLeadsToLogin() {
        openUserCentre();
        assertEquals("登录/注册", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.im_message).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_exit).getVisibility());
        // While logged out, each of these four views is expected to lead to the login screen.
        for (int id : new int[]{R.id.ll_name, R.id.im_user_pic, R.id.layout_person, R.id.layout_safe}) {
            assertEquals(LoginActivity.class.getName(), tap(id));
        }
        assertEquals(SettingActivity.class.getName(), tap(R.id.im_setting));
        click(activity.findViewById(R.id.layout_code));
        // With the served version, the update check is expected to report through a toast that no
        // update exists.
        assertEquals("已经是最新版本", lastToast());
        click(activity.findViewById(R.id.layout_self));
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewAcitivity.class.getName(), privacy.getComponent().getClassName());
        // The page title travels as the pageTitle extra of the intent.
        assertEquals("隐私政策", privacy.getStringExtra("pageTitle"));
    }

    @Test
    public void loggedInShowsNameListAndMessagesThenLogsOut() {
        ActivityController<MainActivity> controller = openUserCentre();
        login("13800000001", "abc12345");
        // Pausing and resuming shows the tab again with the user now logged in; idle lets any work
        // this triggers run before the checks.
        controller.pause().resume();
        idle();

        // The real name is expected in masked form, and the plain name label hidden.
        assertEquals("张*（实名认证）", ((TextView) activity.findViewById(R.id.tv_real_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_user_name).getVisibility());
        RecyclerView apps = (RecyclerView) activity.findViewById(R.id.recyclerview_userinfo);
        // One app is expected in the user's list from the served data.
        assertEquals(1, apps.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.im_message).getVisibility());
        assertEquals(MessageActivity.class.getName(), tap(R.id.im_message));
        assertEquals(UserInfoActivity.class.getName(), tap(R.id.layout_person));
        assertEquals(SafeActivity.class.getName(), tap(R.id.layout_safe));
        // Once logged in, tapping the name row is expected to start no activity.
        assertEquals(null, tap(R.id.ll_name));

        click(activity.findViewById(R.id.layout_exit));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog is expected to clear the stored user and return the tab to its
        // logged-out look.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(MyApplication.getApplication().getUserInfo());
        assertEquals("登录/注册", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_exit).getVisibility());
    }

    @Test
    public void leavingBeforeTheAnswersArriveIsQuiet() throws Exception {
        // A fresh number is registered and logged in before the activity opens, so the tab starts
        // in the logged-in state.
        registerAndLogin(newMobile(), 1);
        ActivityController<MainActivity> controller = openUserCentre();
        // With the version pair swapped, an update check would find a newer version. Destroying
        // the activity before idle delivers the answers checks that nothing is shown once the
        // screen is gone.
        withData("\"version\": \"1.0\"", "\"version\": \"1.1\"", () -> {
            controller.pause().resume();
            activity.findViewById(R.id.layout_code).performClick();
            controller.pause().stop().destroy();
            idle();
            return null;
        });
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(lastToast());
    }
}
