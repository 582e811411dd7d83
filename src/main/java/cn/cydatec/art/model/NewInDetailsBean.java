/*
 * Holds a product-detail reply whose data is a list, not one object, of artworks with an id,
 * title, picture, int type, double current price, reason and size.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of issue/product_detail.
 */
public class NewInDetailsBean {
    private String status;
    private String message;
    /**
     * A list even for a single detail, so callers take entries by index and must check for null or
     * an empty list before calling get(0).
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
        private int artwork_id;
        private String title;
        private String picture;
        private int type;
        private double current_price;
        private String reason;
        private String size;

        public int getArtwork_id() {
            return artwork_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicture() {
            return picture;
        }

        public int getType() {
            return type;
        }

        public double getCurrent_price() {
            return current_price;
        }

        public String getReason() {
            return reason;
        }

        public String getSize() {
            return size;
        }
    }
}
