/*
 * Holds a finance-record reply as a list of entries, each with an int type, an int status, a
 * double amount and a creation time kept as text.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of user/finance.
 */
public class FinanceBean {
    private String status;
    private String message;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private int status;
        private double money;
        /**
         * Left as a String and never parsed here, so ordering by time or date arithmetic needs a
         * parse by the caller.
         */
        private String create_time;

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public double getMoney() {
            return money;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
