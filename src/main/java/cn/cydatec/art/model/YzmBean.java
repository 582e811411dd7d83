/*
 * Models the SMS code reply: status and message, and a data object whose only field is the int
 * second.
 */
package cn.cydatec.art.model;

/**
 * Gson target of the reply of login/sms.
 */
public class YzmBean {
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
        private int second;

        public int getSecond() {
            return second;
        }
    }
}
