/*
 * Holds a reply whose data object carries one mobile string, reached as getData().getMobile() once
 * data is checked for null.
 */
package cn.cydatec.art.model;

/**
 * Gson target of the reply of home/mobile.
 */
public class MobileBean {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
