/*
 * Models the withdraw record reply as status, message and a list of records, each with an id, a
 * double amount, an int status, an explain text and a creation time string.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of user/withdraw_deposit_record.
 */
public class Withdraw_recordBean {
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
        private int deposit_id;
        /**
         * The amount is a double; UiUtils.df shows it with two decimals, so 1200.5 becomes
         * 1200.50.
         */
        private double price;
        private int status;
        private String explain;
        private String create_time;

        public int getDeposit_id() {
            return deposit_id;
        }

        public double getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }

        public String getExplain() {
            return explain;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
