/*
 * Holds the parsed reply of an artwork detail request as a list of DataBean records, with a status
 * but no message field. Prices and the deposit are doubles, while pattern, status and uid are
 * ints.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of trading/artwork and trading/auction_artwork (which adds deadline_time).
 */
public class ArtInfoBean {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int artwork_id;
        private String title;
        private String picture;
        private double current_price;
        private int pattern;
        private String size;
        private int status;
        private int uid;
        private double buy_deposit;
        /**
         * Gson leaves this null for trading/artwork replies, which lack the key, so code using
         * this bean for both requests should test it before use.
         */
        private String deadline_time;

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

        public int getPattern() {
            return pattern;
        }

        public String getSize() {
            return size;
        }

        public int getStatus() {
            return status;
        }

        public int getUid() {
            return uid;
        }

        public double getBuy_deposit() {
            return buy_deposit;
        }

        public String getDeadline_time() {
            return deadline_time;
        }
    }
}
