/*
 * Holds an order-list reply: each entry has an int order id, order-number text, an artwork id, an
 * int status, an int entrust, a double price, a creation time and a nested artwork object that
 * repeats the artwork id along with a title and a picture. The artwork id thus appears twice per
 * entry, filled from separate keys, so the two can differ if the reply sends different values.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of user/buy_order, user/sell_order.
 */
public class OrderBean {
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
        private int order_id;
        /**
         * A String, so leading zeros survive; order_id beside it is the int id.
         */
        private String order_number;
        private int artwork_id;
        private int status;
        private int entrust;
        private double price;
        private String create_time;
        /**
         * Null when the entry has no artwork object, so getArtwork().getTitle() needs a guard.
         */
        private ArtworkBean artwork;

        public int getOrder_id() {
            return order_id;
        }

        public String getOrder_number() {
            return order_number;
        }

        public int getArtwork_id() {
            return artwork_id;
        }

        public int getStatus() {
            return status;
        }

        public int getEntrust() {
            return entrust;
        }

        public double getPrice() {
            return price;
        }

        public String getCreate_time() {
            return create_time;
        }

        public ArtworkBean getArtwork() {
            return artwork;
        }

        public static class ArtworkBean {
            private String title;
            private int artwork_id;
            private String picture;

            public String getTitle() {
                return title;
            }

            public int getArtwork_id() {
                return artwork_id;
            }

            public String getPicture() {
                return picture;
            }
        }
    }
}
