package belnonix.com.zmy.utils;

/**
 * Keys of the ACache entries.
 */
public class StringUtils {
    /**
     * The logged-in user.
     */
    public static final String userStr = "userInfo";
}
