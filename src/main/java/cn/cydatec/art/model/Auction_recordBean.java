/*
 * Holds one auction-record reply: a status, a message and a list of entries, each read through
 * getters only. Nothing in the class writes a field, so values come from a reflective binder or
 * stay at Java defaults: null for references and zero for numbers.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of user/auction_record.
 */
public class Auction_recordBean {
    private String status;
    private String message;
    /**
     * Null, not empty, when the reply has no data key, so callers must check it before iterating.
     */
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
        private int count;
        private double price;
        private int status;
        private String time;
        private String title;

        public int getCount() {
            return count;
        }

        public double getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }
    }
}
