/*
 * Holds a login reply whose data object carries a single token string; callers reach it as
 * getData().getToken(), which throws a NullPointerException when data is absent.
 */
package cn.cydatec.art.model;

/**
 * Gson target of the reply of login/username_login, login/mobile_login.
 */
public class LoginBean {
    private String status;
    private String message;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
