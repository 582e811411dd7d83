/*
 * Models the avatar upload reply: status and message text, plus a data object whose only field is
 * the avatar string.
 */
package cn.cydatec.art.model;

/**
 * Gson target of the reply of user/save_avatar.
 */
public class UploadBean {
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
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}
