/*
 * Holds a collection-list reply whose entries carry an int artwork id, a title, a picture, a
 * double current price, an int status and a count_down string. ObjectSellBean holds the same first
 * five fields but has audit and reason in place of count_down.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of user/collection_list.
 */
public class ObjectNoSellBean {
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
        private int artwork_id;
        private String title;
        private String picture;
        private double current_price;
        private int status;
        /**
         * Kept as a String and not parsed here, so any numeric or time use needs a parse by the
         * caller.
         */
        private String count_down;

        public int getArtwork_id() {
            return artwork_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicture() {
            return picture;
        }

        public double getCurrent_price() {
            return current_price;
        }

        public int getStatus() {
            return status;
        }

        public String getCount_down() {
            return count_down;
        }
    }
}
