/*
 * The validation helpers return true when input passes; otherwise they toast the reason through
 * check and return false, so callers can chain them with &&. IDCardValidate instead returns the
 * reason as text. The hide methods share mask, which stars out the middle of a value.
 */
package belnonix.com.zmy.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Input rules and the masked forms of personal data. Each check that refuses toasts why.
 */
public class TextUtil {

    /**
     * Eleven digits: 1, then 3 to 9, then nine more. 12345678901 fails on its second digit.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 8 to 20 characters with at least one digit and one letter, as on the register screen.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[a-zA-Z])[\\da-zA-Z~!@#$%^&*]{8,20}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * The province codes that start a resident ID number.
     */
    private static final List<String> AREAS = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52",
            "53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean isPhone(Context context, String phone) {
        return check(context, PHONE.matcher(phone).matches(), "请输入正确的手机号码");
    }

    public static boolean isPassword(Context context, String password) {
        return check(context, PASSWORD.matcher(password).matches(), "密码必须是8-20位，且必须包含字母和数字");
    }

    public static boolean yoxiang(Context context, String email) {
        return check(context, EMAIL.matcher(email).matches(), "请输入正确的邮箱");
    }

    /**
     * Toasts the hint of the first empty field.
     */
    public static boolean validateEditText(Context context, EditText... editTexts) {
        for (EditText editText : editTexts) {
            // The text is trimmed, so a field holding only spaces counts as empty. Fields after
            // the first empty one are not checked.
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                return check(context, false, String.valueOf(editText.getHint()));
            }
        }
        return true;
    }

    /**
     * Checks an 18-character resident ID: province code, birth date and check digit. Returns "YES",
     * or the reason it is refused.
     */
    public static String IDCardValidate(String idCard) {
        // Upper-casing lets a lower-case x pass as the check character.
        String id = idCard.trim().toUpperCase();
        if (id.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        if (!id.matches("^\\d{17}[\\dX]$")) {
            return "身份证号码除最后一位外都应为数字";
        }
        if (!AREAS.contains(id.substring(0, 2))) {
            return "身份证地区编码错误";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing refuses dates like 19900230 instead of rolling them into March.
        format.setLenient(false);
        try {
            Date birthday = format.parse(id.substring(6, 14));
            if (birthday.after(new Date()) || birthday.before(format.parse("19000101"))) {
                return "身份证生日不在有效范围";
            }
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        int sum = 0;
        // Each of the first 17 digits is multiplied by its weight, and the sum mod 11 picks the
        // expected last character from CHECK_CODES. For 15060219900101123 the sum is 191, 191 % 11
        // is 4, and CHECK_CODES index 4 is 8, so the ID must end in 8.
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
            return "身份证无效，不是合法的身份证号码";
        }
        return "YES";
    }

    /**
     * 150602199001011234 shows as 1506**********1234.
     */
    public static String hideId(String id) {
        return mask(id, 4, 4);
    }

    /**
     * 13800001234 shows as 138****1234.
     */
    public static String hidePhoneNum(String phone) {
        return mask(phone, 3, 4);
    }

    /**
     * Keeps the surname: 张三丰 shows as 张**.
     */
    public static String replaceNameX(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return mask(name, 1, 0);
    }

    private static String mask(String text, int head, int tail) {
        // A value no longer than head plus tail has nothing left to hide and comes back unchanged,
        // so a one-character name stays as it is.
        if (text.length() <= head + tail) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.substring(0, head));
        // There is one star for each hidden character: 11 digits with head 3 and tail 4 give 4
        // stars. With tail 0, the final substring is empty.
        for (int i = head; i < text.length() - tail; i++) {
            builder.append('*');
        }
        return builder.append(text.substring(text.length() - tail)).toString();
    }

    private static boolean check(Context context, boolean ok, String reason) {
        if (!ok) {
            Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
        }
        return ok;
    }
}
