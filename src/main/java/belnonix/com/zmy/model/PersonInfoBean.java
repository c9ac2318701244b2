package belnonix.com.zmy.model;

/**
 * Auth state of the logged-in user: level 1 is 实名认证, level 2 实人认证.
 */
public class PersonInfoBean {
    private boolean hasAuthc;
    private int authLevel;
    private String realName;

    public boolean isHasAuthc() {
        return hasAuthc;
    }

    public int getAuthLevel() {
        return authLevel;
    }

    public String getRealName() {
        return realName;
    }
}
