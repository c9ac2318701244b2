package belnonix.com.zmy.common;

import belnonix.com.zmy.model.UserInfo;

/**
 * The in-memory session: the user that logged in or registered, until logout.
 */
public class UserInstance {
    private static UserInstance instance;
    private UserInfo userInfo;

    public static synchronized UserInstance getInstance() {
        if (instance == null) {
            instance = new UserInstance();
        }
        return instance;
    }

    public void login(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void logout() {
        userInfo = null;
    }
}
