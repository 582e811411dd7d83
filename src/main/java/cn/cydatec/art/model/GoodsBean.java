/*
 * Holds an artwork-detail reply whose data carries the pricing fields (current price, range, buy
 * brokerage, buy deposit), int fields such as pattern, attention, payment, auction, type and
 * status, an int uid, and a list of auction records giving a name, a price and a time. Every field
 * is read-only through a getter, and unset keys default to null or zero, so a zero int cannot be
 * told apart from a missing one.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of trading/artwork_detail.
 */
public class GoodsBean {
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
        private String picture;
        /**
         * Kept as text; code that compares it with the clock must parse it first.
         */
        private String deadline_time;
        private double range;
        private double current_price;
        private double buy_brokerage;
        /**
         * An int here, while NewGoodsBean.DataBean holds pattern as a String.
         */
        private int pattern;
        private double buy_deposit;
        private int attention;
        private String title;
        private int payment;
        private int auction;
        private int type;
        private int status;
        private int uid;
        /**
         * Null when the reply has no auction_record key and empty when it holds an empty array, so
         * callers must handle both.
         */
        private List<AuctionRecordBean> auction_record;

        public String getPicture() {
            return picture;
        }

        public String getDeadline_time() {
            return deadline_time;
        }

        public double getRange() {
            return range;
        }

        public double getCurrent_price() {
            return current_price;
        }

        public double getBuy_brokerage() {
            return buy_brokerage;
        }

        public int getPattern() {
            return pattern;
        }

        public double getBuy_deposit() {
            return buy_deposit;
        }

        public int getAttention() {
            return attention;
        }

        public String getTitle() {
            return title;
        }

        public int getPayment() {
            return payment;
        }

        public int getAuction() {
            return auction;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public int getUid() {
            return uid;
        }

        public List<AuctionRecordBean> getAuction_record() {
            return auction_record;
        }

        /**
         * Static, so a binder can build entries without a GoodsBean.DataBean instance.
         */
        public static class AuctionRecordBean {
            private String name;
            private double price;
            private String create_time;

            public String getName() {
                return name;
            }

            public double getPrice() {
                return price;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
