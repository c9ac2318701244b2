/*
 * Covers login, registration and password reset through their screens, checking which toast each
 * invalid input produces and in what order. Logged-in state is read back from MyApplication. Codes
 * are fetched from backend.smsCode with the purpose each screen uses. Accounts 13800000001 and
 * 13800000002, both with password abc12345, serve as a personal and a legal-person login. fill()
 * completes the registration form so that each case changes only the field under test.
 */
package belnonix.com.zmy.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import belnonix.com.zmy.AppTestCase;
import belnonix.com.zmy.MyApplication;
import belnonix.com.zmy.R;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginRegisterTest extends AppTestCase {

    @Test
    public void loginAsPersonOrLegalPersonStoresTheUser() {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.btn_login));
        // Checks run in this order: phone, then password, then the server's answer.
        assertEquals("请输入手机号码", lastToast());
        type(login, R.id.edit_phone, "13800000001");
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入密码", lastToast());
        type(login, R.id.edit_password, "wrong123");
        click(login.findViewById(R.id.btn_login));
        assertEquals("用户名或密码错误", lastToast());
        assertNull(MyApplication.getApplication().getUserInfo());
        // The personal account is not a legal person.
        click(login.findViewById(R.id.login_faren_text));
        type(login, R.id.edit_password, "abc12345");
        click(login.findViewById(R.id.btn_login));
        assertEquals("用户名或密码错误", lastToast());
        click(login.findViewById(R.id.login_geren_text));
        click(login.findViewById(R.id.btn_login));
        // A successful login closes the screen and stores the returned user.
        assertTrue(login.isFinishing());
        assertEquals("13800000001", MyApplication.getApplication().getUserInfo().getData().getMobile());

        // The second account only logs in after switching to legal-person mode.
        login = start(LoginActivity.class);
        click(login.findViewById(R.id.login_faren_text));
        type(login, R.id.edit_phone, "13800000002");
        type(login, R.id.edit_password, "abc12345");
        click(login.findViewById(R.id.btn_login));
        assertTrue(login.isFinishing());
        assertEquals("13800000002", MyApplication.getApplication().getUserInfo().getData().getMobile());

        login = start(LoginActivity.class);
        click(login.findViewById(R.id.tv_forgetpassword));
        assertEquals(ForgetPassActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerLogsInAndClosesLogin() {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.tv_register));
        // The register intent is kept so that its result can be handed back to login further down.
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        String mobile = newMobile();
        TextView getCode = (TextView) register.findViewById(R.id.tv_getverification_code);

        type(register, R.id.et_registerphonenum, mobile);
        click(getCode);
        assertEquals("验证码已发送", lastToast());
        // Requesting a code disables the button for a countdown; 61 seconds later it is enabled
        // again and shows its first label.
        assertFalse(getCode.isEnabled());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        fill(register, backend.smsCode(mobile, "REGISTER"), "abc12345", "abc12345", "150602199001011238");
        click(register.findViewById(R.id.btn_nextstep));
        // Registering sets RESULT_OK, which is what makes the login screen close.
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertTrue(register.isFinishing());
        assertEquals(mobile, MyApplication.getApplication().getUserInfo().getData().getMobile());

        // Login receives RESULT_OK for the register request and finishes too.
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void legalPersonRegistersWithCompany() {
        RegisterActivity register = start(RegisterActivity.class);
        View company = register.findViewById(R.id.layout_company);
        assertEquals(View.GONE, company.getVisibility());
        ((Spinner) register.findViewById(R.id.sp_type)).setSelection(1);
        idle();
        assertEquals(View.VISIBLE, company.getVisibility());
        ((Spinner) register.findViewById(R.id.qiye_type)).setSelection(2);
        idle();

        String mobile = newMobile();
        type(register, R.id.et_registerphonenum, mobile);
        click(register.findViewById(R.id.tv_getverification_code));
        // In this mode no code is sent until a credit code has been typed.
        assertEquals("法人必须输入社会信用代码", lastToast());
        type(register, R.id.et_company_code, "91150600MA0N777777");
        click(register.findViewById(R.id.tv_getverification_code));
        assertEquals("验证码已发送", lastToast());

        fill(register, backend.smsCode(mobile, "REGISTER"), "abc12345", "abc12345", "150602199001011238");
        click(register.findViewById(R.id.btn_nextstep));
        // The form is otherwise valid, so only the missing company name is refused.
        assertEquals("请将企业信息填写完整", lastToast());
        type(register, R.id.et_company_name, "示例有限公司");
        click(register.findViewById(R.id.btn_nextstep));
        assertTrue(register.isFinishing());
        assertEquals(mobile, MyApplication.getApplication().getUserInfo().getData().getMobile());
    }

    @Test
    public void registerRefusesBadInputBeforeAnyRequest() {
        RegisterActivity register = start(RegisterActivity.class);
        // A password of letters only breaks the rule.
        fill(register, "123456", "abcdefgh", "abcdefgh", "150602199001011238");
        click(register.findViewById(R.id.btn_nextstep));
        assertEquals("密码必须是8-20位，且必须包含字母", lastToast());

        fill(register, "123456", "abc12345", "abc12346", "150602199001011238");
        click(register.findViewById(R.id.btn_nextstep));
        assertEquals("两次密码输入不一致", lastToast());

        // This ID differs from the valid one only in its last character, and the ID check refuses
        // it.
        fill(register, "123456", "abc12345", "abc12345", "150602199001011239");
        click(register.findViewById(R.id.btn_nextstep));
        assertEquals("身份证无效，不是合法的身份证号码", lastToast());

        fill(register, "", "abc12345", "abc12345", "150602199001011238");
        click(register.findViewById(R.id.btn_nextstep));
        assertEquals("请输入验证码", lastToast());

        fill(register, "123456", "abc12345", "abc12345", "150602199001011238");
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(false);
        click(register.findViewById(R.id.btn_nextstep));
        assertEquals("请先同意用户协议", lastToast());
        // None of the cases above got past the local checks, so the screen is still open.
        assertFalse(register.isFinishing());

        click(register.findViewById(R.id.tv_user_agreement));
        Intent agreement = shadowOf(register).getNextStartedActivity();
        // The agreement link opens the web page whose path ends in registerLicense.html.
        assertTrue(agreement.getStringExtra("pageUrl").endsWith("/ssoServer/assets/lib/registerLicense.html"));
    }

    @Test
    public void forgottenPasswordIsReset() {
        String mobile = newMobile();
        registerAndLogin(mobile, 2);
        ForgetPassActivity forget = start(ForgetPassActivity.class);
        click(forget.findViewById(R.id.btn_confirm));
        assertEquals("请输入手机号码", lastToast());
        // Legal-person mode shows the credit-code row.
        click(forget.findViewById(R.id.login_faren_text));
        assertEquals(View.VISIBLE, forget.findViewById(R.id.tv_shebao_linearlayout).getVisibility());
        type(forget, R.id.et_registerphonenum, mobile);
        click(forget.findViewById(R.id.tv_getverification_code));
        assertEquals("法人必须输入社会信用代码", lastToast());
        // The credit code here has the same form the user-info test expects for an account of kind
        // 2.
        type(forget, R.id.et_shebaohao, "91150600MA0N" + mobile.substring(5));
        click(forget.findViewById(R.id.tv_getverification_code));
        assertEquals("验证码已发送", lastToast());

        type(forget, R.id.et_verification_code, backend.smsCode(mobile, "FORGETPASSWORD"));
        type(forget, R.id.et_password, "short");
        click(forget.findViewById(R.id.btn_confirm));
        // "short" is below eight characters and has no digit.
        assertEquals("密码必须是8-20位，且必须包含字母和数字", lastToast());
        type(forget, R.id.et_password, "new12345");
        click(forget.findViewById(R.id.btn_confirm));
        assertEquals("密码重置成功", lastToast());
        assertTrue(forget.isFinishing());

        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.login_faren_text));
        type(login, R.id.edit_phone, mobile);
        type(login, R.id.edit_password, "new12345");
        // The new password now logs in the legal-person account.
        click(login.findViewById(R.id.btn_login));
        assertTrue(login.isFinishing());
    }

    /**
     * Keeps a phone number the test already typed and falls back to 13900000000 when the field is
     * empty. It always re-ticks the agreement box, so a case that needs the box unticked must
     * clear it after calling this.
     */
    private static void fill(RegisterActivity register, String code, String password, String confirm, String idCard) {
        type(register, R.id.et_registerphonenum, register.etRegisterPhonenum.getText().length() > 0 ? register.etRegisterPhonenum.getText().toString() : "13900000000");
        type(register, R.id.et_verification_code, code);
        type(register, R.id.et_password, password);
        type(register, R.id.et_password_confirm, confirm);
        type(register, R.id.et_card_num, idCard);
        type(register, R.id.et_name, "王小明");
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
    }
}
