/*
 * Holds a balance reply whose data object carries a double balance and a password string, reached
 * as getData().getBalance() and getData().getPassword() once data is checked for null.
 */
package cn.cydatec.art.model;

/**
 * Gson target of the reply of trading/auction_detail.
 */
public class BalanceBean {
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
        private double balance;
        private String password;

        public double getBalance() {
            return balance;
        }

        public String getPassword() {
            return password;
        }
    }
}
