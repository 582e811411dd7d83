/*
 * Models a search reply as status and message text plus one data object that splits the hits into
 * two lists, artworks and consult items, each entry holding an id, a title and a picture.
 */
package cn.cydatec.art.model;

import java.util.List;

/**
 * Gson target of the reply of home/search.
 */
public class SeekBean {
    private String status;
    private String message;
    /**
     * Null when the reply has no data key, because Gson leaves absent fields at their defaults.
     */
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
        /**
         * Either list is null if the reply omits it, so check before iterating.
         */
        private List<ArtworkBean> artwork;
        private List<ConsultBean> consult;

        public List<ArtworkBean> getArtwork() {
            return artwork;
        }

        public List<ConsultBean> getConsult() {
            return consult;
        }

        public static class ArtworkBean {
            /**
             * Reads 0 when the key is absent, since an int field defaults to zero.
             */
            private int artwork_id;
            private String title;
            private String picture;

            public int getArtwork_id() {
                return artwork_id;
            }

            public String getTitle() {
                return title;
            }

            public String getPicture() {
                return picture;
            }
        }

        public static class ConsultBean {
            private int consult_id;
            private String title;
            private String picture;

            public int getConsult_id() {
                return consult_id;
            }

            public String getTitle() {
                return title;
            }

            public String getPicture() {
                return picture;
            }
        }
    }
}
