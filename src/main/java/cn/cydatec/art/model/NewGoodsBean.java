/*
 * Holds a new-artwork list reply: each entry has an int id, a title, a picture, a double current
 * price, size and pattern as text, and two nested objects holding only the artist name and the
 * category name. The nested classes are static, so a reflective binder can create them on their
 * own, and unset keys leave those objects null.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of home/new_artwork.
 */
public class NewGoodsBean {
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
        private String size;
        /**
         * A String here, while GoodsBean.DataBean holds pattern as an int.
         */
        private String pattern;
        /**
         * Null when the entry has no artist object, so getArtist().getName() needs a guard; the
         * same holds for classify.
         */
        private ArtistBean artist;
        private ClassifyBean classify;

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

        public String getSize() {
            return size;
        }

        public String getPattern() {
            return pattern;
        }

        public ArtistBean getArtist() {
            return artist;
        }

        public ClassifyBean getClassify() {
            return classify;
        }

        public static class ArtistBean {
            private String name;

            public String getName() {
                return name;
            }
        }

        public static class ClassifyBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
