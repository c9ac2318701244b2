/*
 * Robolectric tests of TextUtil's validators and masks. Each refusing check is expected to show a
 * toast naming the reason, which is read back through ShadowToast. The ID check returns either YES
 * or the text of the first rule broken.
 */
package belnonix.com.zmy.utils;

import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * No backend or activity is started here; only the application context is used.
 */
@RunWith(RobolectricTestRunner.class)
public class TextUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void phonePasswordAndEmailRulesToastWhyTheyRefuse() {
        assertTrue(TextUtil.isPhone(context, "13912345678"));
        // A second digit of 2 is expected to be refused, and the next case, with 10 digits, is
        // refused too.
        assertFalse(TextUtil.isPhone(context, "12912345678"));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(TextUtil.isPhone(context, "1391234567"));

        assertTrue(TextUtil.isPassword(context, "abc12345"));
        // Letters only, a space, and four characters are each refused.
        assertFalse(TextUtil.isPassword(context, "abcdefgh"));
        assertEquals("密码必须是8-20位，且必须包含字母和数字", ShadowToast.getTextOfLatestToast());
        assertFalse(TextUtil.isPassword(context, "abc 1234"));
        assertFalse(TextUtil.isPassword(context, "ab12"));

        assertTrue(TextUtil.yoxiang(context, "li.si@example.com"));
        // A domain with no dotted suffix is refused.
        assertFalse(TextUtil.yoxiang(context, "li.si@example"));
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldToastsItsHint() {
        EditText phone = new EditText(context);
        phone.setText("13912345678");
        EditText code = new EditText(context);
        code.setHint("请输入验证码");
        // The filled phone field passes, but the empty code field fails and its hint becomes the
        // toast.
        assertFalse(TextUtil.validateEditText(context, phone, code));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        code.setText("123456");
        assertTrue(TextUtil.validateEditText(context, phone, code));
    }

    @Test
    public void idCardNeedsRegionBirthDateAndCheckDigit() {
        // The standard weights 7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2 applied to the first 17 digits
        // sum to 167. 167 mod 11 is 2, which maps to X, so X or x passes and a final 1 fails
        // below.
        assertEquals("YES", TextUtil.IDCardValidate("11010519491231002X"));
        assertEquals("YES", TextUtil.IDCardValidate("11010519491231002x"));
        assertEquals("身份证号码长度应该为18位", TextUtil.IDCardValidate("110105194912310"));
        assertEquals("身份证号码除最后一位外都应为数字", TextUtil.IDCardValidate("1101051949123100AX"));
        assertEquals("身份证地区编码错误", TextUtil.IDCardValidate("99010519491231002X"));
        // Month 13 is not a valid birth date; year 2999 forms a valid date but lies outside the
        // allowed range.
        assertEquals("身份证生日无效", TextUtil.IDCardValidate("110105194913310020"));
        assertEquals("身份证生日不在有效范围", TextUtil.IDCardValidate("110105299912310020"));
        assertEquals("身份证无效，不是合法的身份证号码", TextUtil.IDCardValidate("110105194912310021"));
    }

    @Test
    public void masksKeepOnlyTheEnds() {
        // The 18-character ID keeps 4 characters at each end with 10 stars between; the phone
        // keeps 3 at the start and 4 at the end; the name keeps its first character; null gives an
        // empty string.
        assertEquals("1506**********1238", TextUtil.hideId("150602199001011238"));
        assertEquals("139****5678", TextUtil.hidePhoneNum("13912345678"));
        assertEquals("张**", TextUtil.replaceNameX("张三丰"));
        assertEquals("", TextUtil.replaceNameX(null));
    }
}
