/*
 * Exercises the account screens: changing password, phone and email, the security centre, user
 * info and settings. Each test logs in a fresh user with registerAndLogin, whose second argument
 * picks the account kind: 1 gives an account that sees the email row, and 2 gives one that shows
 * company data. Verification codes come from backend.smsCode, keyed by mobile or email and by a
 * purpose string, so the tests type the code the server issued. The text helper reads a view's
 * text for the asserts.
 */
package belnonix.com.zmy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import belnonix.com.zmy.AppTestCase;
import belnonix.com.zmy.MyApplication;
import belnonix.com.zmy.R;
import belnonix.com.zmy.model.UserInfo;

import cn.cloudwalk.libproject.LiveStartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestCase {

    @Test
    public void changePasswordThenLogout() {
        UserInfo user = registerAndLogin(newMobile(), 1);
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        // The phone field is filled in from the logged-in user and is not typed by the test.
        assertEquals(user.getData().getMobile(), ((TextView) change.findViewById(R.id.et_phone)).getText().toString());
        click(change.findViewById(R.id.tv_getverification_code));
        assertEquals("验证码已发送", lastToast());

        type(change, R.id.et_old_password, "abc12345");
        type(change, R.id.et_new_password, "new12345");
        // With the code still empty, the completeness check answers first, before any rule about
        // the password is applied.
        click(change.findViewById(R.id.btn_changepassword));
        assertEquals("请将信息填写完整", lastToast());
        type(change, R.id.et_code, backend.smsCode(user.getData().getMobile(), "CHANGEPASSWORD"));
        // "new" is too short and has no digit, so once the form is complete the password rule
        // refuses it.
        type(change, R.id.et_new_password, "new");
        click(change.findViewById(R.id.btn_changepassword));
        assertEquals("密码必须是8-20位，且必须包含字母和数字", lastToast());
        type(change, R.id.et_new_password, "new12345");
        click(change.findViewById(R.id.btn_changepassword));
        assertEquals("密码修改成功", lastToast());
        assertTrue(change.isFinishing());
        // A successful change also logs out, so no user is stored afterwards.
        assertNull(MyApplication.getApplication().getUserInfo());
    }

    @Test
    public void changePhoneAndEmail() {
        registerAndLogin(newMobile(), 1);
        String mobile = newMobile();
        UpdatePhoneActivity phone = start(UpdatePhoneActivity.class);
        type(phone, R.id.et_registerphonenum, mobile);
        // Confirming before any code was requested is refused with a prompt to enter the code.
        click(phone.findViewById(R.id.btn_confirm));
        assertEquals("请输入验证码", lastToast());
        click(phone.findViewById(R.id.tv_getverification_code));
        assertEquals("验证码已发送", lastToast());
        type(phone, R.id.et_verification_code, backend.smsCode(mobile, "CHANGEPHONE"));
        click(phone.findViewById(R.id.btn_confirm));
        assertEquals("手机号修改成功", lastToast());
        assertTrue(phone.isFinishing());

        ModifyEmail_Activity email = start(ModifyEmail_Activity.class);
        // An address with no dot after the @ is refused before any code is sent.
        type(email, R.id.et_registerphonenum, "wang@example");
        click(email.findViewById(R.id.btn_confirm));
        assertEquals("请输入正确的邮箱", lastToast());
        type(email, R.id.et_registerphonenum, "wang@example.com");
        click(email.findViewById(R.id.tv_getverification_code));
        assertEquals("验证码已发送", lastToast());
        // Confirming with an empty code field gets the wrong-code toast.
        click(email.findViewById(R.id.btn_confirm));
        assertEquals("验证码错误", lastToast());
        // The email code is looked up under the same "CHANGEPHONE" purpose that the phone change
        // uses.
        type(email, R.id.et_verification_code, backend.smsCode("wang@example.com", "CHANGEPHONE"));
        click(email.findViewById(R.id.btn_confirm));
        assertEquals("修改成功", lastToast());
        assertTrue(email.isFinishing());

        UserInfoActivity info = start(UserInfoActivity.class);
        // The screen masks the middle four digits; for a mobile abcdefghijk it expects
        // abc****hijk.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(info, R.id.tv_mobilenum_value));
        // The email is shown in the view with id tv_gender_value.
        assertEquals("wang@example.com", text(info, R.id.tv_gender_value));
    }

    @Test
    public void securityCentreShowsEmailRowToPersonsOnly() {
        registerAndLogin(newMobile(), 1);
        SafeActivity safe = start(SafeActivity.class);
        assertEquals(View.VISIBLE, safe.findViewById(R.id.layout_change_youxiang).getVisibility());
        int[] rows = {R.id.layout_change_password, R.id.layout_change_phone, R.id.layout_change_youxiang};
        Class<?>[] screens = {ChangePasswordActivity.class, UpdatePhoneActivity.class, ModifyEmail_Activity.class};
        // Rows and screens are paired by index, so each tap must start the screen at the same
        // position.
        for (int i = 0; i < rows.length; i++) {
            click(safe.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
        }

        registerAndLogin(newMobile(), 2);
        safe = start(SafeActivity.class);
        // For an account of kind 2 the email row is hidden.
        assertEquals(View.GONE, safe.findViewById(R.id.layout_change_youxiang).getVisibility());
    }

    @Test
    public void userInfoShowsMaskedDataChangesNicknameAndFaceCheckIsRefused() {
        String mobile = newMobile();
        registerAndLogin(mobile, 2);
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
        // idle() lets the user-info answer arrive before the fields are read.
        idle();
        UserInfoActivity info = controller.get();
        // The 18-character ID keeps its first four and last four characters, with ten asterisks in
        // between.
        assertEquals("1506**********1238", text(info, R.id.tv_idcard_value));
        assertEquals("王小明", text(info, R.id.tv_name_value));
        assertEquals("单位信息", text(info, R.id.title_text));
        assertEquals("示例有限公司", text(info, R.id.tv_gender_value));
        assertEquals(View.VISIBLE, info.findViewById(R.id.shebao_relativelayout).getVisibility());
        // The expected credit code is a fixed prefix followed by the mobile from index 5, the same
        // form the forgotten-password test types.
        assertEquals("91150600MA0N" + mobile.substring(5), text(info, R.id.tv_gender_value2));
        assertEquals("去认证", text(info, R.id.tv_renzheng_value));

        click(info.findViewById(R.id.rl_nickname));
        Intent toNickname = shadowOf(info).getNextStartedActivity();
        UpdateUserinfoActvitiy nickname = Robolectric.buildActivity(UpdateUserinfoActvitiy.class, toNickname).setup().get();
        click(nickname.findViewById(R.id.btn_confirm));
        assertEquals("请输入昵称", lastToast());
        type(nickname, R.id.et_nickname, "小明");
        click(nickname.findViewById(R.id.btn_confirm));
        assertTrue(nickname.isFinishing());
        // Pausing and resuming makes the screen reload the user, so the new nickname appears.
        controller.pause().resume();
        idle();
        assertEquals("小明", text(info, R.id.tv_nickname_value));

        click(info.findViewById(R.id.tv_renzheng_value));
        Intent toFaceCheck = shadowOf(info).getNextStartedActivity();
        assertEquals(LiveStartActivity.class.getName(), toFaceCheck.getComponent().getClassName());
        // Setting up the face-check activity here ends in the failure toast, and the status stays
        // at its unverified label.
        Robolectric.buildActivity(LiveStartActivity.class, toFaceCheck).setup();
        assertEquals("认证失败，请重试", lastToast());
        assertEquals("去认证", text(info, R.id.tv_renzheng_value));
    }

    @Test
    public void settingsOfferLogoutOnlyWhenLoggedIn() throws Exception {
        SettingActivity settings = start(SettingActivity.class);
        // No user is logged in yet, so the logout button is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.btn_Logout).getVisibility());
        assertEquals("版本号：1.0", text(settings, R.id.tv_version));
        click(settings.findViewById(R.id.rl_version));
        assertEquals("已经是最新版本", lastToast());
        click(settings.findViewById(R.id.rl_User_Feedback));
        assertEquals(UserFeedbackListActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(settings.findViewById(R.id.rl_ChangePassword));
        Intent toChange = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), toChange.getComponent().getClassName());
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, toChange).setup().get();
        // Opened from settings with no user, the phone field starts empty.
        assertEquals("", text(change, R.id.et_phone));
        click(settings.findViewById(R.id.rl_Clear));
        View version = settings.findViewById(R.id.rl_version);
        // A second settings screen is opened so that it can be closed before its version answer
        // arrives.
        ActivityController<SettingActivity> left = Robolectric.buildActivity(SettingActivity.class).setup();
        withData("\"version\": \"1.0\"", "\"version\": \"1.1\"", () -> {
            // Left before the answer arrives: no dialog on the closed screen.
            left.get().findViewById(R.id.rl_version).performClick();
            left.pause().stop().destroy();
            idle();
            assertNull(ShadowDialog.getLatestDialog());
            // The still-open first screen does get the newer version, and its dialog is checked
            // after withData returns.
            click(version);
            return null;
        });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        registerAndLogin(newMobile(), 1);
        settings = start(SettingActivity.class);
        // Logout clears the stored user and closes settings.
        click(settings.findViewById(R.id.btn_Logout));
        assertNull(MyApplication.getApplication().getUserInfo());
        assertTrue(settings.isFinishing());
    }

    /**
     * Returns a view's text as a String; a view that is not a TextView throws ClassCastException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
