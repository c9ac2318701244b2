package belnonix.com.zmy.model;

import belnonix.com.zmy.net.BaseResponse;

import java.io.Serializable;

/**
 * The login or registration answer. It is cached whole by ACache, so it and its data are
 * Serializable.
 */
public class UserInfo extends BaseResponse<UserInfo.DataBean> {

    public static class DataBean implements Serializable {
        private String uid;
        private String token;
        private String mobile;

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
