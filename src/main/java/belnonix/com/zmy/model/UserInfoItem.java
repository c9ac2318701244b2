/*
 * Data of an api/user/detail answer. Gson fills the private fields by their names, so each name
 * must match the server's JSON key.
 */
package belnonix.com.zmy.model;

/**
 * Detail info of one user. userType 1 is a personal user, 2 a legal person with a company.
 */
public class UserInfoItem {
    private String identityNumber;
    private String displayName;
    private String username;
    private String mobile;
    private boolean hasAuthc;
    private int authLevel;
    private int userType;
    private String email;
    /**
     * The two corporate fields are the ones AppTestCase.registerAndLogin sends only when userType
     * is 2.
     */
    private String corporateName;
    private String corporateCode;

    public String getIdentityNumber() {
        return identityNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Named getHasAuthc, unlike isHasAuthc in PersonInfoBean, so callers must use this exact name.
     */
    public boolean getHasAuthc() {
        return hasAuthc;
    }

    public int getAuthLevel() {
        return authLevel;
    }

    public int getUserType() {
        return userType;
    }

    public String getEmail() {
        return email;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public String getCorporateCode() {
        return corporateCode;
    }
}
