/*
 * Holds an artwork-list reply with only status and data; each entry has an int artwork id, a
 * title, a double index and an int percentage.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of market/artwork.
 */
public class MaketArtsBean {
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
        /**
         * Named title, where BazaarBean's artwork entry uses name.
         */
        private String title;
        private double index;
        private int percentage;

        public int getArtwork_id() {
            return artwork_id;
        }

        public String getTitle() {
            return title;
        }

        public double getIndex() {
            return index;
        }

        public int getPercentage() {
            return percentage;
        }
    }
}
