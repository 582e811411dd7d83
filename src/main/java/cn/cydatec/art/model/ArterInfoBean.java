/*
 * Holds the parsed home/artist_list reply for one artist. Unlike most replies here, data is a
 * single object rather than a list, so getData() returns one DataBean with the artist's name,
 * avatar, excerpt and artworks.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of home/artist_list.
 */
public class ArterInfoBean {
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
        private String name;
        private String avatar;
        private String excerpt;
        /**
         * Each ArtworkBean carries an id, title, picture URL and a double current_price. An absent
         * artwork key leaves this list null rather than empty.
         */
        private List<ArtworkBean> artwork;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public List<ArtworkBean> getArtwork() {
            return artwork;
        }

        public static class ArtworkBean {
            private int artwork_id;
            private String title;
            private String picture;
            private double current_price;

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
        }
    }
}
